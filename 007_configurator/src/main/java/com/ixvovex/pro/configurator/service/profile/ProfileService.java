/*
 * Declares a lookup of the application's currently active profile.
 */
package com.ixvovex.pro.configurator.service.profile;

import com.ixvovex.pro.configurator.dto.profile.Profiles;

public interface ProfileService {
    Profiles getCurrentProfile();
}
