/*
 * Bean of the connection settings posted by the connection form; its toString prints the password
 * as [hidden], so the object can be logged without it.
 */
package com.ixvovex.pro.configurator.dto.connection;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

/**
 * Database connection settings, kept in connection.properties.
 */
public class ConnectionConfig {

    @NotEmpty
    private String url;

    @NotEmpty
    private String username;

    /**
     * Carries no constraint, so an empty password is accepted, as the connection form posts in the
     * test.
     */
    private String password;

    @NotEmpty
    private String schema;

    /**
     * Stays POSTGRES when the form sends no dbType; NotNull fails only if null is set explicitly.
     */
    @NotNull
    private DBTypes dbType = DBTypes.POSTGRES;

    /**
     * Connection attempts of the pool; 30 is the pool's own default.
     */
    private int maxAttempts = 30;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public DBTypes getDbType() {
        return dbType;
    }

    public void setDbType(DBTypes dbType) {
        this.dbType = dbType;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    /**
     * No range check is made here, so 0 or a negative value is stored as given.
     */
    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    @Override
    public String toString() {
        return "ConnectionConfig{" +
                "url='" + url + '\'' +
                ", username='" + username + '\'' +
                ", password='[hidden]'" +
                ", schema='" + schema + '\'' +
                ", dbType=" + dbType +
                ", maxAttempts=" + maxAttempts +
                '}';
    }
}
