package com.ixvovex.pro.configurator.service;

/**
 * File locations of the installation, derived from the data and install directories.
 */
public interface DirectoryStructureService {

    /**
     * @return absolute path to storage dir.
     */
    String getStorageDirPath();

    /**
     * @return absolute file path to connection properties file.
     */
    String getConnPropsFilePath();

    /**
     * @return absolute file path to web config file.
     */
    String getWebConfigFilePath();

    /**
     * @return absolute path to data dir.
     */
    String getDataDirPath();

    /**
     * @return absolute path to config dir.
     */
    String getConfigDir();

    /**
     * @return absolute path to componentVersions.txt.
     */
    String getComponentVersionsFilePath();

    /**
     * @return absolute dir path where backups are stored
     */
    String getBackupDirPath();

    /**
     * @return PostgreSQL bin folder
     */
    String getPostgresBinDirPath();

    String getProxyConfigFilePath();

     String getWarLauncherConfigFilePath();
}
