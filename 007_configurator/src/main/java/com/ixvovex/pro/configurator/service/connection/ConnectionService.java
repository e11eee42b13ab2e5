package com.ixvovex.pro.configurator.service.connection;

import com.ixvovex.pro.configurator.dto.connection.ConnectionConfig;
import com.ixvovex.pro.configurator.dto.connection.ConnectionResult;
import com.ixvovex.pro.configurator.exception.ConnectionConfigManagementException;

/**
 * Reads, writes and tests the database connection settings kept in a properties file. Validation
 * reports failures in its result rather than throwing.
 */
public interface ConnectionService {

    /**
     * A connection to the database is created and validity of the values are checked.
     * In case of failure a message is included in the return value.
     *
     * @return a ConnectionResult object that contains the result of the validation.
     */
    ConnectionResult validateConnection(ConnectionConfig connectionConfig);

    /**
     * Saves the connection infos to the file
     */
    void saveConnection(ConnectionConfig configObj) throws ConnectionConfigManagementException;

    /**
     * Reads the connection config from the file.
     */
    ConnectionConfig readConfig() throws ConnectionConfigManagementException;
}
