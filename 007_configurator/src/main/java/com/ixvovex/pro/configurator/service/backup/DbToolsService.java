package com.ixvovex.pro.configurator.service.backup;

import java.util.Optional;

/**
 * Dump, restore and vacuum of the configurator DB. Reported errors come back as a message in the
 * Optional, and other problems are thrown. BackupServiceImpl treats both as failure.
 */
public interface DbToolsService {

    /**
     * Creates a SQL dump of current configurator DB.
     *
     * @param sqlDumpFile full path to file where to store the dump
     * @param timeout     timeout in minutes
     * @return error message, or empty if no errors
     */
    Optional<String> dumpDatabase(String sqlDumpFile, int timeout) throws Exception;

    /**
     * Restores a previously created SQL dump to current configurator DB
     *
     * @param sqlDumpFile full path to file with the dump
     * @param timeout     timeout in minutes
     * @return error message, or empty if no errors
     */
    Optional<String> restoreDatabase(String sqlDumpFile, int timeout) throws Exception;

    /**
     * Vacuum current configurator DB
     *
     * @param timeout timeout in minutes
     * @return error message, or empty if no errors
     */
    Optional<String> vacuumDatabase(int timeout) throws Exception;
}
