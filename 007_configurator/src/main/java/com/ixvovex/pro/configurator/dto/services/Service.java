/*
 * Two product services, each pairing a display title with the service name it is known by.
 */
package com.ixvovex.pro.configurator.dto.services;

public enum Service {

    PRO("IXVOVEX PRO 2 Service", "IxvovexPROService-2"),

    WEB("IXVOVEX PRO Web Service", "IxvovexPROWebService");

    private final String title;
    private final String serviceName;

    Service(String title, String serviceName) {
        this.title = title;
        this.serviceName = serviceName;
    }

    public String getTitle() {
        return title;
    }

    public String getServiceName() {
        return serviceName;
    }
}
