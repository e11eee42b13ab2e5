/*
 * Writes a PROConfig DTO back into an existing ConfigurationParameterObject tree, changing the
 * nodes in place and returning the same root. The publishing, server and storage nodes are found
 * under the root and updated key by key. The portal ports go under the server node, mirroring
 * where the reading converter looks for them. Integer ports are turned back into strings, and the
 * listen ports list is cleared and rebuilt from the DTO.
 */
package com.ixvovex.pro.configurator.converter;

import com.ixvovex.pro.configurator.dto.config.ListenPortConfig;
import com.ixvovex.pro.configurator.dto.config.ListenPortDTO;
import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.dto.config.PortalConfig;
import com.ixvovex.pro.configurator.dto.config.ServerConfig;
import com.ixvovex.pro.configurator.dto.config.StorageConfig;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterList;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterNames;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

import java.util.List;

public final class PROConfigToConfigurationCompositeConverter {

    private PROConfigToConfigurationCompositeConverter() {
        throw new IllegalStateException("An utility class should never be initiated.");
    }

    /**
     * Only named keys are set, so any values in the tree that the DTO does not cover stay as they
     * were.
     */
    public static ConfigurationParameterObject convert(PROConfig proConfig, ConfigurationParameterObject rootCPO) {

        ConfigurationParameterObject publishingCPO = rootCPO.getChild(ConfigurationParameterNames.PUBLISHING);
        decorateWithPublishingConfig(proConfig, publishingCPO);

        ConfigurationParameterObject serverCPO = rootCPO.getChild(ConfigurationParameterNames.SERVER);
        decorateWithServerConfig(proConfig, serverCPO);

        ConfigurationParameterObject storageCPO = rootCPO.getChild(ConfigurationParameterNames.STORAGE);
        decorateWithStorageConfig(proConfig.getStorageConfig(), storageCPO);

        return rootCPO;
    }

    static void decorateWithPublishingConfig(PROConfig config, ConfigurationParameterObject publishingCPO) {
        ConfigurationParameterObject licenseProfiles = publishingCPO.getChild(ConfigurationParameterNames.LICENSE_PROFILES);
        licenseProfiles.setParameterValue(ConfigurationParameterNames.CLIENT_PROFILE, config.getPublishingConfig().getClientLicenseProfile());
    }

    static void decorateWithServerConfig(PROConfig config, ConfigurationParameterObject serverCPO) {
        ServerConfig serverConfig = config.getServerConfig();
        PortalConfig portalConfig = config.getPortalConfig();
        serverCPO.setParameterValue(ConfigurationParameterNames.LICENSE_PROFILE, serverConfig.getProLicenseProfile());
        serverCPO.setParameterValue(ConfigurationParameterNames.BROKER_URL, serverConfig.getBrokerURL());

        ConfigurationParameterObject portalCPO = serverCPO.getChild(ConfigurationParameterNames.PORTAL_PORTS);
        // A null port is stored as "", which the reading converter's intOrNull turns back into
        // null.
        portalCPO.setParameterValue(ConfigurationParameterNames.HTTP_PORT, stringOrEmpty(portalConfig.getHttpPort()));
        portalCPO.setParameterValue(ConfigurationParameterNames.HTTPS_PORT, stringOrEmpty(portalConfig.getHttpsPort()));
        portalCPO.setParameterValue(ConfigurationParameterNames.PKCS12FILE, portalConfig.getPkcs12File());
        portalCPO.setParameterValue(ConfigurationParameterNames.KEYSTORE_PASSWORD, portalConfig.getKeystorePassword());

        ConfigurationParameterObject listenPorts = serverCPO.getChild(ConfigurationParameterNames.LISTEN_PORTS);
        // Clearing first means ports removed from the DTO disappear from the tree, and the rebuilt
        // children follow the DTO's list order exactly.
        listenPorts.clearChildren();
        List<ListenPortConfig> listenPortConfigs = serverConfig.getListenPorts();
        for (int i = 0; i < listenPortConfigs.size(); i++) {
            ListenPortConfig listenPortConfig = listenPortConfigs.get(i);
            // Each child is named LISTEN_PORTS with its index as suffix, so three ports get the
            // suffixes 0, 1 and 2.
            ConfigurationParameterObject listenPort = new ConfigurationParameterList(ConfigurationParameterNames.LISTEN_PORTS.withSuffix(i));
            // The stored URI is rebuilt by parsing the config into a ListenPortDTO and serialising
            // it again, rather than being copied as is.
            listenPort.setParameterValue(ConfigurationParameterNames.URI, ListenPortDTO.parseListenPort(listenPortConfig).toUri());
            listenPort.setParameterValue(ConfigurationParameterNames.PKCS12FILE, listenPortConfig.getPkcs12File());
            listenPort.setParameterValue(ConfigurationParameterNames.KEYSTORE_PASSWORD, listenPortConfig.getKeystorePassword());
            listenPorts.addChild(listenPort);
        }
    }

    static void decorateWithStorageConfig(StorageConfig storageConfig, ConfigurationParameterObject storageCPO) {
        storageCPO.setParameterValue(ConfigurationParameterNames.WORKSPACE, storageConfig.getStorageDirectory());
    }

    /**
     * For example, 8443 becomes "8443", and null becomes "".
     */
    private static String stringOrEmpty(Integer value) {
        return value == null ? "" : value.toString();
    }

}
