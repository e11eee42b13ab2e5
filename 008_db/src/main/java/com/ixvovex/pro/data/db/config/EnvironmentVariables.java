/*
 * Names the mandatory environment variables; get returns System.getenv's value, null when unset.
 */
package com.ixvovex.pro.data.db.config;

public enum EnvironmentVariables {
    DB_URI, DB_USERNAME, DB_PASSWORD, WEB_PORT, BROKER_URI, BROKER_USERNAME, BROKER_PASSWORD;

    public String get() {
        return System.getenv(this.name());
    }
}
