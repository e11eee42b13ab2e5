/*
 * Server section holding the license profile name, the listen ports and a broker URL. @NotEmpty
 * makes all three required whenever the enclosing object is validated.
 */
package com.ixvovex.pro.configurator.dto.config;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotEmpty;

import java.util.LinkedList;
import java.util.List;

public class ServerConfig {
    @NotEmpty
    private String proLicenseProfile;

    @NotEmpty
    @Valid
    private List<ListenPortConfig> listenPorts = new LinkedList<>();

    /**
     * Only presence is checked here; the form of the URL is not validated.
     */
    @NotEmpty
    private String brokerURL;

    public String getProLicenseProfile() {
        return proLicenseProfile;
    }

    public void setProLicenseProfile(String proLicenseProfile) {
        this.proLicenseProfile = proLicenseProfile;
    }

    public List<ListenPortConfig> getListenPorts() {
        return listenPorts;
    }

    public void setListenPorts(List<ListenPortConfig> listenPorts) {
        this.listenPorts = listenPorts;
    }

    public String getBrokerURL() {
        return brokerURL;
    }

    public void setBrokerURL(String brokerURL) {
        this.brokerURL = brokerURL;
    }

    @Override
    public String toString() {
        return "ServerConfig{" +
          "proLicenseProfile='" + proLicenseProfile + '\'' +
          ", listenPorts=" + listenPorts +
          ", brokerURL='" + brokerURL + '\'' +
          '}';
    }
}
