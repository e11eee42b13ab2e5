/*
 * Services starter used only when the LINUX Spring profile is active; its starting logic is
 * inherited from AbstractServicesStarter.
 */
package com.ixvovex.pro.configurator.service.services;

import static com.ixvovex.pro.configurator.spring.SpringConfig.PROFILE_LINUX;

import com.ixvovex.pro.configurator.dto.config.PROConfig;

import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

@Component
@Profile({PROFILE_LINUX})
public class ServicesStarterLinuxImpl extends AbstractServicesStarter {

    // Left empty, so on Linux the configuration passes through this hook unchanged.
    @Override
    protected void decoratePROConfig(PROConfig proConfig) {

    }

}
