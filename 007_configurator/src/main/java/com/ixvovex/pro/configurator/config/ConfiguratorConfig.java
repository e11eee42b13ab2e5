/*
 * Loads the configurator's own listening settings from Config/configurator.properties under the
 * directory named by a required system property. Everything is read and checked once in the
 * constructor and then exposed through getters. A file that still uses the legacy web.port key is
 * migrated on disk before reading: its value moves to http.port, the HTTPS keys are written empty,
 * and the file is rewritten. After that, at least one of the HTTP and HTTPS ports must be set, the
 * two ports must differ, and HTTPS requires a keystore file; every failed check surfaces as
 * IllegalArgumentException.
 */
package com.ixvovex.pro.configurator.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads configurator information from properties file
 */
public class ConfiguratorConfig {
    public static final String PRO_DATA_DIRECTORY_PARAM = "com.ixvovex.pro.PRODataDirectory";
    public static final String PRO_INSTALL_DIRECTORY_PARAM = "com.ixvovex.pro.PROInstallDirectory";
    private static final String OLD_PROPERTY_HTTP_PORT = "web.port";
    private static final String PROPERTY_HTTP_PORT = "http.port";
    private static final String PROPERTY_HTTPS_PORT = "https.port";
    private static final String PROPERTY_KEYSTORE_FILE = "https.keyStoreFile";
    private static final String PROPERTY_KEYSTORE_PASSWORD = "https.keyStorePassword";
    private static final String PROPERTY_LOGGER_PORT = "logger.port";
    private static final Logger LOG = LoggerFactory.getLogger(ConfiguratorConfig.class);

    private final Integer httpPort;
    private final Integer httpsPort;
    /**
     * Defaults to 9192 and is replaced only when logger.port holds a non-empty value.
     */
    private int loggerPort=9192;
    private final String keyStoreType = "PKCS12";
    private final String keyStoreFile;
    private final String keyStorePassword;

    public ConfiguratorConfig() {
        String proDataDir = System.getProperty(PRO_DATA_DIRECTORY_PARAM);
        if (proDataDir == null) {
            throw new IllegalArgumentException("Could not find required property " + PRO_DATA_DIRECTORY_PARAM);
        }

        String proInstallDir = System.getProperty(PRO_INSTALL_DIRECTORY_PARAM);
        if (proInstallDir == null) {
            throw new IllegalArgumentException("Could not find required property " + PRO_INSTALL_DIRECTORY_PARAM);
        }

        // The path is built from the data directory, e.g. a data directory named data resolves to
        // data/Config/configurator.properties on a Unix system.
        String configuratorConfig = proDataDir + File.separator + "Config" + File.separator + "configurator.properties";

        Properties prop = new Properties();
        // A missing or unreadable file is reported as IllegalArgumentException, carrying the path
        // and the cause.
        try (InputStream is = new FileInputStream(configuratorConfig)) {
            prop.load(is);
        } catch (Exception e) {
            throw new IllegalArgumentException("Error while reading " + configuratorConfig, e);
        }
        String oldWebPort = prop.getProperty(OLD_PROPERTY_HTTP_PORT);
        // Migration overwrites any existing http.port with the legacy value and blanks the HTTPS
        // keys, so the file is read afterwards as an HTTP-only setup.
        if (!StringUtils.isEmpty(oldWebPort)) {
            LOG.info("Old config is found, going to change it with new one");
            prop.setProperty(PROPERTY_HTTP_PORT, oldWebPort);
            prop.setProperty(PROPERTY_HTTPS_PORT, "");
            prop.setProperty(PROPERTY_KEYSTORE_FILE, "");
            prop.setProperty(PROPERTY_KEYSTORE_PASSWORD, "");
            prop.remove(OLD_PROPERTY_HTTP_PORT);

            try (FileOutputStream fos = new FileOutputStream(configuratorConfig)) {
                // store rewrites the whole file, and because Properties keeps no comments or key
                // order, the file's original layout is lost.
                prop.store(fos, "");
            } catch (Exception e) {
                throw new IllegalArgumentException("Error while updating " + configuratorConfig, e);
            }
        }
        LOG.debug("Reading configurator config from {}", configuratorConfig);
        keyStoreFile = prop.getProperty(PROPERTY_KEYSTORE_FILE);
        keyStorePassword = prop.getProperty(PROPERTY_KEYSTORE_PASSWORD);

        String httpPortString = prop.getProperty(PROPERTY_HTTP_PORT);
        String loggerPortString = prop.getProperty(PROPERTY_LOGGER_PORT);
        String httpsPortString = prop.getProperty(PROPERTY_HTTPS_PORT);

        // Empty means null or "", so a key that is present with no value counts as unset.
        if (StringUtils.isEmpty(httpPortString) && StringUtils.isEmpty(httpsPortString)) {
            throw new IllegalArgumentException("You need to set " + PROPERTY_HTTP_PORT + " or " + PROPERTY_HTTPS_PORT + " in " + configuratorConfig);
        }

        if (StringUtils.isNotEmpty(httpPortString)) {
            // A non-numeric value throws NumberFormatException, which is itself an
            // IllegalArgumentException.
            httpPort = Integer.parseInt(httpPortString);
        } else {
            httpPort = null;
        }

        if (StringUtils.isNotEmpty(httpsPortString)) {
            httpsPort = Integer.parseInt(httpsPortString);
            // equals returns false when httpPort is null, so an HTTPS-only setup passes;
            // http.port=8443 together with https.port=8443 fails.
            if (httpsPort.equals(httpPort)) {
                throw new IllegalArgumentException(PROPERTY_HTTP_PORT + " should be different from " + PROPERTY_HTTPS_PORT + " in " + configuratorConfig);
            }
            // Only the keystore file is required; the password may stay empty.
            if (StringUtils.isEmpty(keyStoreFile)) {
                throw new IllegalArgumentException("You need to provide " + PROPERTY_KEYSTORE_FILE + " in order to use https");
            }
        } else {
            httpsPort = null;
        }

        if (StringUtils.isNotEmpty(loggerPortString)) {
            loggerPort = Integer.parseInt(loggerPortString);
        }

    }

    public Integer getHttpPort() {
        return httpPort;
    }

    public Integer getHttpsPort() { return httpsPort; }


    public Integer getLoggerPort() {
        return loggerPort;
    }

    public String getKeyStoreType() { return keyStoreType; }

    public String getKeyStoreFile() { return keyStoreFile; }

    public String getKeyStorePassword() { return keyStorePassword; }

    @Override
    public String toString() {
        // The password is masked so that logging this object, as the launcher does at startup,
        // never prints it.
        return "ConfiguratorConfig" + "{" +
                "httpPort=" + httpPort +
                ", loggerPort=" + loggerPort +
                ", httpsPort=" + httpsPort +
                ", keyStoreType='" + keyStoreType + '\'' +
                ", keyStoreFile='" + keyStoreFile + '\'' +
                ", keyStorePassword='" + "[hidden]" + '\'' +
                '}';
    }
}
