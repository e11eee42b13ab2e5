/*
 * Reads the suite version once at startup from the component versions properties file located by
 * DirectoryStructureService, then serves it from the loaded Properties. postConstruct must succeed
 * for the bean to exist. A missing file, an unreadable one or a file without the suiteVersion key
 * aborts initialisation with an IllegalStateException.
 */
package com.ixvovex.pro.configurator.service.version;

import com.ixvovex.pro.configurator.service.DirectoryStructureService;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Component;

@Component
public class VersionServiceImpl implements VersionService {

    private static final Logger LOG = LoggerFactory.getLogger(VersionServiceImpl.class);
    private static final String PROPERTY_SUITE_VERSION = "suiteVersion";

    @Resource
    private DirectoryStructureService directoryStructureService;

    @Resource
    private MessageSourceAccessor messages;

    private Properties properties = new Properties();

    @PostConstruct
    public void postConstruct() {
        File versionsFile = new File(directoryStructureService.getComponentVersionsFilePath());
        try (FileInputStream fis = new FileInputStream(versionsFile)) {
            properties.load(fis);

            // This exception is caught just below and wrapped again, so callers see the
            // versionNotInitialized message with the versionMissing one as its cause.
            if (!properties.containsKey(PROPERTY_SUITE_VERSION)) {
                throw new IllegalStateException(messages.getMessage("init.error.versionMissing", PROPERTY_SUITE_VERSION));
            }

            LOG.info("IXVOVEX PRO Suite version: {}", getProSuiteVersion());
        } catch (Exception e) {
            throw new IllegalStateException(messages.getMessage("init.error.versionNotInitialized"), e);
        }
    }

    @Override
    public String getProSuiteVersion() {
        // Once initialisation has succeeded the key is known to exist, so this does not return
        // null.
        return properties.getProperty(PROPERTY_SUITE_VERSION);
    }

}
