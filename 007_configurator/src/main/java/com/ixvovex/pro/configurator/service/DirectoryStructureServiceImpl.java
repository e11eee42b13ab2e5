/*
 * Builds absolute paths for the product's folders and files from two JVM system properties: the
 * data root and the install root. Data, Config and Backup sit under the data root, and config
 * files sit under Config. The version file and the bundled PostgreSQL binaries sit under the
 * install root. Paths are computed on each call and nothing is cached.
 */
package com.ixvovex.pro.configurator.service;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class DirectoryStructureServiceImpl implements DirectoryStructureService {

    private static final Logger LOG = LoggerFactory.getLogger(DirectoryStructureServiceImpl.class);

    /**
     * SpEL reads the JVM system property; if it is not set the field stays null and every path
     * derived from it starts with the text "null".
     */
    @Value("#{systemProperties['com.ixvovex.pro.PRODataDirectory']}")
    private String proDataDir;

    @Value("#{systemProperties['com.ixvovex.pro.PROInstallDirectory']}")
    private String proInstallDir;

    @Override
    public String getStorageDirPath() {
        return getDataDirPath() + File.separator + "Storage";
    }

    @Override
    public String getConnPropsFilePath() {
        return getConfigDir() + File.separator + "connection.properties";
    }

    @Override
    public String getWebConfigFilePath() {
        return getConfigDir() + File.separator + "IxvovexPROWeb.json";
    }

    @Override
    public String getDataDirPath() {
        return getProDataDir() + File.separator + "Data";
    }

    @Override
    public String getConfigDir() {
        return getProDataDir() + File.separator + "Config";
    }

    private String getProDataDir() {
        LOG.trace("proDataDir is " + proDataDir);
        return proDataDir;
    }

    @Override
    public String getComponentVersionsFilePath() {
        return proInstallDir + File.separator + "componentVersions.txt";
    }

    @Override
    public String getBackupDirPath() {
        // Reads the field directly and so skips the trace log; with a data root of D on Linux this
        // gives D/Backup.
        return proDataDir + File.separator + "Backup";
    }

    @Override
    public String getPostgresBinDirPath() {
        return proInstallDir + File.separator + "pgsql16" + File.separator + "bin";
    }

    @Override
    public String getProxyConfigFilePath() {
        return getConfigDir() + File.separator + "tunnelConfig.cfg";
    }

    @Override
    public String getWarLauncherConfigFilePath() {
        return getConfigDir() + File.separator + "warlauncher.properties";
    }
}
