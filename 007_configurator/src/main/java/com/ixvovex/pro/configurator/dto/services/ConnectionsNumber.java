/*
 * Immutable result comparing a configured connection limit, read from the named config file, with
 * the limit the product requires.
 */
package com.ixvovex.pro.configurator.dto.services;

public class ConnectionsNumber {

    private final Integer maxConnections;

    private final String configFile;

    private final Integer requiredMaxConnections;

    public ConnectionsNumber() {
        // With defaults of 0 and 0 the check passes, since 0 >= 0.
        this(0, "", 0);
    }

    public ConnectionsNumber(Integer maxConnections, String configFile, Integer requiredMaxConnections) {
        this.maxConnections = maxConnections;
        this.configFile = configFile;
        this.requiredMaxConnections = requiredMaxConnections;
    }

    public Integer getMaxConnections() {
        return maxConnections;
    }

    public String getConfigFile() {
        return configFile;
    }

    public Integer getRequiredMaxConnections() {
        return requiredMaxConnections;
    }

    public boolean isGoodEnough() {
        // Both Integers are unboxed, so a null in either throws NullPointerException; e.g. 100
        // against a required 200 gives false.
        return maxConnections >= requiredMaxConnections;
    }
}
