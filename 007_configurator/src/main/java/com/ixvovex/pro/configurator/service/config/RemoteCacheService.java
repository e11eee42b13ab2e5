/*
 * Refreshes caches after a configuration is saved; an exception thrown here aborts the caller's
 * save.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

public interface RemoteCacheService {
    void refreshConfigCaches(ConfigurationParameterObject config) throws Exception;
}
