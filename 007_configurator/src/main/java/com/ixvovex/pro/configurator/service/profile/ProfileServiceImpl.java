/*
 * Maps the active Spring profiles onto the Profiles enum: constants are checked in declaration
 * order and the first one the Environment accepts wins, so with several active the earliest
 * declared is returned; none active raises IllegalArgumentException.
 */
package com.ixvovex.pro.configurator.service.profile;

import com.ixvovex.pro.configurator.dto.profile.Profiles;

import jakarta.annotation.Resource;

import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

@Component
public class ProfileServiceImpl implements ProfileService {

    @Resource
    private Environment env;

    @Override
    public Profiles getCurrentProfile() {
        for(Profiles profile : Profiles.values()) {
            if (env.acceptsProfiles(profile.name())) {
                return profile;
            }
        }
        throw new IllegalArgumentException("Could not figure our active profile");
    }
}
