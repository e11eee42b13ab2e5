package com.ixvovex.pro.data.db.dao;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DelegatingDataSource;

/**
 * Hands out the connections of another DataSource with their schema set to one schema; on
 * PostgreSQL that is the search path, so unqualified SQL works on that schema.
 */
public class DataSourceWithForcedSchema extends DelegatingDataSource {
    private final String schema;

    public DataSourceWithForcedSchema(DataSource dataSource, String schema) {
        super(dataSource);
        this.schema = schema;
    }

    @Override
    public Connection getConnection() throws SQLException {
        return forceSchema(super.getConnection());
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLException {
        return forceSchema(super.getConnection(username, password));
    }

    private Connection forceSchema(Connection connection) throws SQLException {
        connection.setSchema(schema);
        return connection;
    }
}
