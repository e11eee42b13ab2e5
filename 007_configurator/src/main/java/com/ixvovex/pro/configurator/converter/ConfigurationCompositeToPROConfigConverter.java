/*
 * Builds a PROConfig DTO from a tree of ConfigurationParameterObject nodes. Publishing, server and
 * storage are read from children of the root, and the portal ports from a child of the server
 * node. Each read method fills one DTO from string values: only the portal ports are parsed into
 * integers, and the listen ports become a list in child order. The class is the read counterpart
 * of PROConfigToConfigurationCompositeConverter, which writes the same keys back into the tree.
 */
package com.ixvovex.pro.configurator.converter;

import com.ixvovex.pro.configurator.dto.config.ListenPortConfig;
import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.dto.config.PortalConfig;
import com.ixvovex.pro.configurator.dto.config.PublishingConfig;
import com.ixvovex.pro.configurator.dto.config.ServerConfig;
import com.ixvovex.pro.configurator.dto.config.StorageConfig;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterNames;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

import java.util.LinkedList;
import java.util.List;

import org.springframework.util.StringUtils;

public final class ConfigurationCompositeToPROConfigConverter {

    /**
     * The constructor throws, so the class cannot be instantiated even through reflection.
     */
    private ConfigurationCompositeToPROConfigConverter() {
        throw new IllegalStateException("An utility class should never be initiated.");
    }

    public static PROConfig convert(ConfigurationParameterObject rootCPO) {
        PROConfig proConfig = new PROConfig();

        ConfigurationParameterObject publishingCPO = rootCPO.getChild(ConfigurationParameterNames.PUBLISHING);
        proConfig.setPublishingConfig(readPublishingConfig(publishingCPO));

        ConfigurationParameterObject serverCPO = rootCPO.getChild(ConfigurationParameterNames.SERVER);
        proConfig.setServerConfig(readServerConfig(serverCPO));

        ConfigurationParameterObject storageCPO = rootCPO.getChild(ConfigurationParameterNames.STORAGE);
        proConfig.setStorageConfig(readStorageConfig(storageCPO));
        // Portal ports are looked up under the server node rather than the root, which matches
        // where the reverse converter writes them.
        ConfigurationParameterObject portalCPO = serverCPO.getChild(ConfigurationParameterNames.PORTAL_PORTS);
        proConfig.setPortalConfig(readPortalConfig(portalCPO));
        return proConfig;
    }

    static PublishingConfig readPublishingConfig(ConfigurationParameterObject publishingCPO) {
        PublishingConfig publishingConfig = new PublishingConfig();
        // The client license profile sits one level deeper, under the license profiles child of
        // the publishing node.
        publishingConfig.setClientLicenseProfile(publishingCPO.getChild(ConfigurationParameterNames.LICENSE_PROFILES)
            .getStringValue(ConfigurationParameterNames.CLIENT_PROFILE));
        return publishingConfig;
    }

    static ServerConfig readServerConfig(ConfigurationParameterObject serverCPO) {
        ServerConfig serverConfig = new ServerConfig();
        serverConfig.setProLicenseProfile(serverCPO.getStringValue(ConfigurationParameterNames.LICENSE_PROFILE));
        serverConfig.setBrokerURL(serverCPO.getStringValue(ConfigurationParameterNames.BROKER_URL));
        List<ListenPortConfig> listenPorts = new LinkedList<>();
        // Builds one ListenPortConfig per child, in the order getChildren returns them; the
        // LinkedList keeps that insertion order.
        for (ConfigurationParameterObject port : serverCPO.getChild(ConfigurationParameterNames.LISTEN_PORTS).getChildren()) {
            ListenPortConfig listenPort = new ListenPortConfig(port.getStringValue(ConfigurationParameterNames.URI));
            listenPort.setPkcs12File(port.getStringValue(ConfigurationParameterNames.PKCS12FILE));
            listenPort.setKeystorePassword(port.getStringValue(ConfigurationParameterNames.KEYSTORE_PASSWORD));
            listenPorts.add(listenPort);
        }
        serverConfig.setListenPorts(listenPorts);
        return serverConfig;
    }

    static StorageConfig readStorageConfig(ConfigurationParameterObject storageCPO) {
        StorageConfig storageConfig = new StorageConfig();
        storageConfig.setStorageDirectory(storageCPO.getStringValue(ConfigurationParameterNames.WORKSPACE));
        return storageConfig;
    }

    static PortalConfig readPortalConfig(ConfigurationParameterObject portalCPO) {
        PortalConfig portalConfig = new PortalConfig();
        // For example, "8080" becomes 8080, while an empty or missing value becomes null rather
        // than failing.
        portalConfig.setHttpPort(intOrNull(portalCPO.getStringValue(ConfigurationParameterNames.HTTP_PORT)));
        portalConfig.setHttpsPort(intOrNull(portalCPO.getStringValue(ConfigurationParameterNames.HTTPS_PORT)));
        portalConfig.setPkcs12File(portalCPO.getStringValue(ConfigurationParameterNames.PKCS12FILE));
        portalConfig.setKeystorePassword(portalCPO.getStringValue(ConfigurationParameterNames.KEYSTORE_PASSWORD));
        return portalConfig;
    }

    private static Integer intOrNull(String value) {
        // Spring's isEmpty is true for both null and "", while non-numeric text throws
        // NumberFormatException.
        return StringUtils.isEmpty(value) ? null : Integer.parseInt(value);
    }
}
