/*
 * Starts the managed services automatically at bean initialization, but only when the database
 * connection is valid and the PRO configuration, after a subclass-specific decoration step, passes
 * validation. The decorated configuration is saved only on that path, right before startAll is
 * called.
 */
package com.ixvovex.pro.configurator.service.services;

import com.ixvovex.pro.configurator.db.DbHolder;
import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.service.config.ConfigService;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.BindingResult;
import org.springframework.validation.Validator;

public abstract class AbstractServicesStarter {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractServicesStarter.class);

    @Resource
    private ServicesService servicesService;
    @Resource
    private ConfigService configService;
    @Resource
    private Validator configValidator;
    @Resource
    private DbHolder dbHolder;

    /**
     * Every failure is logged and swallowed, so a broken config or a failed start never aborts
     * application startup; the method simply returns without starting anything.
     */
    @PostConstruct
    public void startServicesIfConfigIsCorrect() {
        try {
            if (!dbHolder.isValid()) {
                LOG.info("Connection config is invalid, not starting services.");
                return;
            }

            PROConfig proConfig = configService.getPROConfig();

            decoratePROConfig(proConfig);

            // Validation errors are collected into this binding result instead of being thrown;
            // the object name is only the label under which the errors are recorded.
            BindingResult result = new BeanPropertyBindingResult(proConfig, "proConfig");
            configValidator.validate(proConfig, result);

            if (result.hasErrors()) {
                LOG.info("PRO config is invalid, not starting services.");
                return;
            }

            // persist the decorated config
            configService.saveConfig(proConfig);

            LOG.info("Configuration is valid, starting the services...");

            servicesService.startAll();

        } catch (Exception e) {
            LOG.error("Error while trying to check whether services should be started", e);
        }
    }

    /**
     * Hook that may change the loaded config in place; its changes are validated and, if valid,
     * persisted.
     */
    protected abstract void decoratePROConfig(PROConfig proConfig);
}
