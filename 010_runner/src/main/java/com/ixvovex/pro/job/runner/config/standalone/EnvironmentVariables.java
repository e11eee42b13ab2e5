/*
 * Reads standalone runner settings from process environment variables named exactly like each
 * constant.
 */
package com.ixvovex.pro.job.runner.config.standalone;

public enum EnvironmentVariables {
    DB_URI,
    DB_USERNAME,
    DB_PASSWORD,
    BROKER_URI,
    BROKER_USERNAME,
    BROKER_PASSWORD,
    COMPONENT_VERSION;

    public String get() {
        return System.getenv(this.name());
    }
}
