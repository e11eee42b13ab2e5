/*
 * Base for services that write parts of the stored configuration to files; subclasses supply
 * persistWithException. The no-argument persist loads the current tree through ConfigService and
 * delegates to it. Both persist methods rethrow any failure as RuntimeException, which is how
 * saveConfig's forEach call reaches its rollback.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.configurator.service.DirectoryStructureService;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

import jakarta.annotation.Resource;

public abstract class FileConfigService {

    @Resource
    protected DirectoryStructureService directoryStructureService;
    @Resource
    private ConfigService configService;

    public void persist() {
        try {
            persist(configService.getConfiguration());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void persist(ConfigurationParameterObject config){
        try {
            persistWithException(config);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected abstract void persistWithException(ConfigurationParameterObject config) throws Exception;
}
