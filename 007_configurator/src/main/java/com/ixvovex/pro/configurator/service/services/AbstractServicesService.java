/*
 * Shared base for the platform service managers. Subclasses supply the start, stop and status
 * operations, while getPortalLink turns the stored portal settings into an http or https URL on
 * localhost.
 */
package com.ixvovex.pro.configurator.service.services;

import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.dto.config.PortalConfig;
import com.ixvovex.pro.configurator.exception.PROConfigManagementException;
import com.ixvovex.pro.configurator.exception.ServicesException;
import com.ixvovex.pro.configurator.service.config.ConfigService;

import jakarta.annotation.Resource;

import java.util.Optional;

public abstract class AbstractServicesService implements ServicesService {

    @Resource
    private ConfigService configService;

    protected PortalLink getFullPortalLink() throws ServicesException {
        try {
            PROConfig proConfig = configService.getPROConfig();
            PortalConfig portalConfig = proConfig.getPortalConfig();
            Integer port = portalConfig.getHttpPort();
            boolean isHttps = false;
            String host = "localhost";
            if (portalConfig.getHttpsPort() != null && (portalConfig.getPkcs12File() != null && !portalConfig.getPkcs12File().isEmpty())) {
                port = portalConfig.getHttpsPort();
                isHttps = true;
            }
            return new PortalLink(host, port, isHttps);
        } catch (PROConfigManagementException e) {
            throw new ServicesException(e);
        }
    }

    @Override
    public Optional<String> getPortalLink() throws ServicesException {
        PortalLink portalLink = getFullPortalLink();
        // Because the host is fixed to localhost, validity depends only on the chosen port being
        // non-null; a null port yields an empty Optional instead of a malformed URL.
        if (portalLink.isValid()) {
            return Optional.of(portalLink.toString());
        }
        return Optional.empty();
    }

    protected class PortalLink {
        final protected String host;
        final protected Integer port;
        private final boolean isHttps;

        private PortalLink(String host, Integer port, boolean isHttps) {
            this.host = host;
            this.port = port;
            this.isHttps = isHttps;
        }

        protected boolean isValid() {
            return port != null && !host.isEmpty();
        }

        @Override
        public String toString() {
            return (isHttps ? "https" : "http") + "://" + host + ":" + port;
        }
    }
}
