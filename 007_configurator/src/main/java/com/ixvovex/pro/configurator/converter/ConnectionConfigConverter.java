/*
 * Maps database connection settings between a ConnectionConfig and Properties under the jdbc.*
 * keys, with one method for each direction. fromProperties copies the URL, username, password and
 * schema, while toProperties also writes the driver class name taken from the connection's
 * database type.
 */
package com.ixvovex.pro.configurator.converter;

import com.ixvovex.pro.configurator.dto.connection.ConnectionConfig;

import java.util.Properties;

public final class ConnectionConfigConverter {

    private ConnectionConfigConverter() {
        throw new IllegalStateException("An utility class should never be initiated.");
    }

    static final String DRIVER = "jdbc.driverClassName";
    static final String URL = "jdbc.url";
    static final String USERNAME = "jdbc.username";
    static final String PASSWORD = "jdbc.password";
    static final String SCHEMA = "jdbc.defaultSchema";

    public static ConnectionConfig fromProperties(Properties prop) {
        ConnectionConfig connectionConfig = new ConnectionConfig();
        // getProperty returns null for an absent key, so a missing entry leaves the matching field
        // null.
        connectionConfig.setUrl(prop.getProperty(URL));
        connectionConfig.setUsername(prop.getProperty(USERNAME));
        connectionConfig.setPassword(prop.getProperty(PASSWORD));
        connectionConfig.setSchema(prop.getProperty(SCHEMA));
        return connectionConfig;
    }

    public static Properties toProperties(ConnectionConfig connection) {
        Properties prop = new Properties();
        // Properties is a Hashtable and rejects null values, so the database type and every field
        // must be non-null or a NullPointerException is thrown.
        prop.setProperty(DRIVER, connection.getDbType().getDriverClassName());
        prop.setProperty(URL, connection.getUrl());
        prop.setProperty(USERNAME, connection.getUsername());
        prop.setProperty(PASSWORD, connection.getPassword());
        prop.setProperty(SCHEMA, connection.getSchema());
        return prop;
    }
}
