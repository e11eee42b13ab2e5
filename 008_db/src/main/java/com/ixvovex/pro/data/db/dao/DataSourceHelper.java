/*
 * Builds one c3p0 pool for PostgreSQL from the DB_URI, DB_USERNAME and DB_PASSWORD variables,
 * proves it with a live connection, and keeps it in a static field for the whole process. init
 * must be called before getDataSource, which otherwise throws IllegalStateException. Calling init
 * again replaces the stored pool.
 */
package com.ixvovex.pro.data.db.dao;

import com.ixvovex.pro.data.db.config.EnvironmentVariables;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.Connection;

import javax.sql.DataSource;

public class DataSourceHelper {
    private static final int DB_MAX_ATTEMPTS = 5;
    private static final String DB_DRIVER_CLASS = "org.postgresql.Driver";

    private static DataSource DATASOURCE = null;

    public static void init() {
        DATASOURCE = createDataSourceFromEnv();
    }

    public static DataSource getDataSource() {
        if (DATASOURCE == null) {
            throw new IllegalStateException("DataSource is not initialized, call init method first");
        }
        return DATASOURCE;
    }

    /**
     * Every failure, including a bad URL, wrong credentials or an invalid first connection, is
     * wrapped in IllegalStateException, so startup stops here rather than at the first query.
     */
    private static DataSource createDataSourceFromEnv() {
        try {
            String url = EnvironmentVariables.DB_URI.get();
            String username = EnvironmentVariables.DB_USERNAME.get();
            String password = EnvironmentVariables.DB_PASSWORD.get();

            ComboPooledDataSource dataSource = new ComboPooledDataSource();
            dataSource.setDriverClass(DB_DRIVER_CLASS);
            dataSource.setJdbcUrl(url);
            dataSource.setUser(username);
            dataSource.setPassword(password);

            // Must test the connection:
            dataSource.setTestConnectionOnCheckin(true);
            dataSource.setTestConnectionOnCheckout(true);

            // DataSource will have 2 to 64 connections in pool.
            // 2 connections are immediately created
            dataSource.setMinPoolSize(2);
            dataSource.setMaxPoolSize(64);
            dataSource.setInitialPoolSize(2);

            // When a user request a connection and the pool is full,
            // we start 2 connections and block max 15 seconds
            dataSource.setAcquireIncrement(2);
            dataSource.setNumHelperThreads(4);
            // c3p0 takes these two values in different units: max idle time is 60 seconds, while
            // checkout timeout is 15*1000 = 15000 milliseconds, which is also 15 seconds.
            dataSource.setMaxIdleTime(60);
            dataSource.setCheckoutTimeout(15*1000);
            dataSource.setAcquireRetryAttempts(DB_MAX_ATTEMPTS);

            // Borrowing one connection forces the pool to reach the database now;
            // try-with-resources hands it back to the pool, and isValid waits at most 15 seconds.
            try (Connection connection = dataSource.getConnection()) {
                if (!connection.isValid(15)) {
                    throw new IllegalArgumentException("Could not get valid connection");
                }
            }

            return dataSource;
        } catch (Exception e) {
            throw new IllegalStateException("Could not create data source", e);
        }
    }
}
