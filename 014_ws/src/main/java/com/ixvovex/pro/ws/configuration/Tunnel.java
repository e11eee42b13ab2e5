/*
 * Plain holder for one tunnel's route: a context name, a socket host and port kept as text, and a
 * string of user groups. The getters for context and user groups return lower-cased copies while
 * the stored values keep their case, so comparisons built on those getters ignore case; toString
 * prints the stored values unchanged.
 */
package com.ixvovex.pro.ws.configuration;

public class Tunnel {
    public static final String AUTH_PAIR_SEPARATOR = ";";
    public static final String GROUP_ENV_SEPARATOR = "@";
    public static final String ALLOW_ALL = ".*";

    private String context;
    private String socketHost;
    private String socketPort;
    private String userGroups;

    /**
     * Arguments are stored as given; a null context or userGroups makes the matching lower-casing
     * getter throw NullPointerException.
     */
    public Tunnel(String context, String socketHost, String socketPort, String userGroups) {
        this.context = context;
        this.socketHost = socketHost;
        this.userGroups = userGroups;
        this.socketPort = socketPort;
    }

    public String getContext() {
        return context.toLowerCase();
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getSocketHost() {
        return socketHost;
    }

    public void setSocketHost(String socketHost) {
        this.socketHost = socketHost;
    }

    public String getUserGroupsLowerCase() {
        return userGroups.toLowerCase();
    }

    public void setUserGroups(String userGroups) {
        this.userGroups = userGroups;
    }

    public String getSocketPort() {
        return socketPort;
    }

    public void setSocketPort(String socketPort) {
        this.socketPort = socketPort;
    }

    @Override
    public String toString() {
        return "Tunnel{" +
                "context='" + context + '\'' +
                ", socketHost='" + socketHost + '\'' +
                ", socketPort='" + socketPort + '\'' +
                ", userGroups='" + userGroups + '\'' +
                '}';
    }
}
