/*
 * Builds the default configuration tree and default priority rule for an account's store, and
 * merges newer defaults into a tree already stored. init creates a short-lived instance over a
 * GenericDao wrapping the given EntityManager, then runs createDefaultConfig followed by
 * createPriorityRules. createDefaultConfig builds a fresh default tree from the
 * getDefaultParametersFor builders on every call. When no BASE entry is stored, that tree is
 * created whole. Otherwise mergeConfigs adds only the missing parts, and when resource sync is
 * enabled the license profile values are rewritten from AccountConfig before the update.
 */
package com.ixvovex.pro.data.db.service;

import com.ixvovex.pro.common.HostUtils;
import com.ixvovex.pro.data.db.config.AccountConfig;
import com.ixvovex.pro.data.db.dao.GenericDao;
import com.ixvovex.pro.data.entities.PROPriorityRule;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterList;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterNames;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

import jakarta.persistence.EntityManager;

import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationService {

    /**
     * Priority of the single rule that createPriorityRules inserts when the store holds no rules.
     */
    private static final int DEFAULT_PRIORITY = 5;

    private static Logger logger = LoggerFactory.getLogger(ConfigurationService.class);

    private final GenericDao dao;
    private final AccountConfig accountConfig;

    /**
     * The instance is dropped after both steps, and the config step always runs before the
     * priority-rule step.
     */
    public static void init(EntityManager em, AccountConfig accountConfig) {
        ConfigurationService service = new ConfigurationService(em, accountConfig);
        service.createDefaultConfig();
        service.createPriorityRules();
    }

    /**
     * Private, so instances exist only inside init, each bound to the EntityManager passed there.
     */
    private ConfigurationService(EntityManager em, AccountConfig accountConfig) {
        this.dao = new GenericDao(em);
        this.accountConfig = accountConfig;
    }

    /**
     * The default tree is built even when a stored one exists, because mergeConfigs needs it as
     * the source of missing nodes.
     */
    private void createDefaultConfig() {
        ConfigurationParameterObject existing = dao.getConfigurationParameterObject(ConfigurationParameterNames.BASE);
        ConfigurationParameterObject defaultConfig = getDefaultConfig();
        if (existing == null) {
            logger.info("Creating new config");
            dao.create(defaultConfig);
        }
        else {
            // Merging must come before updateLicenseProfiles: it adds PUBLISHING, LICENSE_PROFILES
            // and SERVER when they are absent, so the getChild chains there find their nodes.
            mergeConfigs(existing, defaultConfig);
            if (accountConfig.getSyncResources()) {
                updateLicenseProfiles(existing);
            }
            // The merge and the license rewrite only change the in-memory tree, so this single
            // update writes both back.
            this.dao.update(existing);
        }
    }

    /**
     * Unlike mergeConfigs, this overwrites stored values, so a changed license server host or port
     * reaches stores that already exist; the strings match those the default builders produce.
     */
    private void updateLicenseProfiles(ConfigurationParameterObject existing) {
        // Update the client profile to ensure it contains the most up-to-date license server details
        existing.getChild(ConfigurationParameterNames.PUBLISHING)
                .getChild(ConfigurationParameterNames.LICENSE_PROFILES)
                .setParameterValue(ConfigurationParameterNames.CLIENT_PROFILE,
                        getLicenseProfile("Client"));
        // Update the server profile
        existing.getChild(ConfigurationParameterNames.SERVER)
                .setParameterValue(ConfigurationParameterNames.LICENSE_PROFILE,
                        getLicenseProfile("ProLicense"));
    }


    /**
     * Recursive merge by child name. A default child missing from existingConfig is moved over
     * with its whole subtree. A child that is present is entered only when the default has
     * children, and stored nodes are never replaced. Example: the stored SERVER lacks TELEMETRY;
     * the default SERVER has children, so the call recurses, finds TELEMETRY missing and attaches
     * the default TELEMETRY with its contents, while the stored SERVER children stay as they are.
     */
    public static void mergeConfigs(ConfigurationParameterObject existingConfig, ConfigurationParameterObject defaultConfig) {
        for (ConfigurationParameterObject defaultChild : defaultConfig.getChildren()) {
            if (!existingConfig.hasChild(defaultChild.getName())) {
                // add default child if not yet in current
                defaultChild.setParent(null);
                existingConfig.addChild(defaultChild);
            } else if (!defaultChild.getChildren().isEmpty()) {
                // child exists, so check if the child has extra children
                ConfigurationParameterObject existingChild = existingConfig.getChild(defaultChild.getName());
                mergeConfigs(existingChild, defaultChild);
            }
        }
    }

    /**
     * Eight sections in fixed order under BASE; this tree is created as-is for a new store and
     * serves as the merge source for an existing one.
     */
    private ConfigurationParameterObject getDefaultConfig() {
        ConfigurationParameterObject config = new ConfigurationParameterList(ConfigurationParameterNames.BASE);
        config.addChild(getDefaultParametersForServer());
        config.addChild(getDefaultParametersForAuthentication());
        config.addChild(getDefaultParametersForStorage());
        config.addChild(getDefaultParametersForPublishing());
        config.addChild(getDefaultParametersForSession());
        config.addChild(getDefaultParametersForMessaging());
        config.addChild(getDefaultParametersForConfigurator());
        config.addChild(getDefaultParametersForPortalCustomization());
        return config;
    }

    /**
     * SERVER section: scalar settings first, then nested lists for ports, ARMI, IP ranges, the web
     * sockets proxy, the file retriever and telemetry.
     */
    ConfigurationParameterObject getDefaultParametersForServer() {
        HostUtils.getThisHostName();
        ConfigurationParameterList config = new ConfigurationParameterList(ConfigurationParameterNames.SERVER);
        config.setParameterValue(ConfigurationParameterNames.SERVER_MODE, "server");
        // Same profile format that updateLicenseProfiles writes, so new and synced stores hold
        // equal strings.
        config.setParameterValue(ConfigurationParameterNames.LICENSE_PROFILE, getLicenseProfile("ProLicense"));
        config.setParameterValue(ConfigurationParameterNames.LANGUGAGE, "0");
        config.setParameterValue(ConfigurationParameterNames.SOCKET_BUFFER_SIZE, "1048576");
        config.setParameterValue(ConfigurationParameterNames.METERING_RETENTION_IN_DAYS, "30");

        config.setParameterValue(ConfigurationParameterNames.BROKER_URL, "tcp://localhost:61616");
    
        config.addChild(getDefaultListenPorts());
        config.addChild(getDefaultPortalPorts());
        config.addChild(getDefaultParametersForARMI());
        // IP_RANGES starts empty; merge adds it only when missing and never alters entries a store
        // already has.
        ConfigurationParameterObject ipRanges = new ConfigurationParameterList(ConfigurationParameterNames.IP_RANGES);
        config.addChild(ipRanges);
        config.addChild(getDefaultParametersForWebSocketsProxy());
        config.addChild(getDefaultParametersForFileRetriever());
        config.addChild(getDefaultParametersForTelemetry());
        return config;
    }

    ConfigurationParameterObject getDefaultParametersForTelemetry() {
        ConfigurationParameterList config = new ConfigurationParameterList(ConfigurationParameterNames.TELEMETRY);
        config.setParameterValue(ConfigurationParameterNames.ENABLE_STORING, "0");
        return config;
    }


    /**
     * Web sockets proxy defaults: its own buffer size and socket amount, a KEEP_ALIVE sublist, and
     * an empty TUNNELS list that merge will not enter later.
     */
    ConfigurationParameterObject getDefaultParametersForWebSocketsProxy() {
        ConfigurationParameterList config = new ConfigurationParameterList(ConfigurationParameterNames.WEB_SOCKETS_PROXY);
        config.setParameterValue(ConfigurationParameterNames.SOCKET_BUFFER_SIZE, "1048576");
        config.setParameterValue(ConfigurationParameterNames.SOCKETS_AMOUNT, "50");

        ConfigurationParameterList keepAlive = new ConfigurationParameterList(ConfigurationParameterNames.KEEP_ALIVE);
        keepAlive.setParameterValue(ConfigurationParameterNames.KEEP_ALIVE_INTERVAL, "15000");
        keepAlive.setParameterValue(ConfigurationParameterNames.KEEP_ALIVE_TIMEOUT, "10000");
        keepAlive.setParameterValue(ConfigurationParameterNames.KEEP_ALIVE_ALLOWEDFAIL, "2");
        config.addChild(keepAlive);

        ConfigurationParameterObject tunnels = new ConfigurationParameterList(ConfigurationParameterNames.TUNNELS);
        config.addChild(tunnels);

        return config;
    }

    ConfigurationParameterObject getDefaultParametersForFileRetriever() {
        ConfigurationParameterList config = new ConfigurationParameterList(ConfigurationParameterNames.FILE_RETRIEVER);
        config.setParameterValue(ConfigurationParameterNames.BUFFER_SIZE, "1048576");
        return config;
    }

    ConfigurationParameterObject getDefaultListenPorts() {
        ConfigurationParameterObject listenPorts = new ConfigurationParameterList(ConfigurationParameterNames.LISTEN_PORTS);
        // The single port entry is named after LISTEN_PORTS with the suffix ".0", and merge
        // compares by that full name, so a stored LISTEN_PORTS without a child of exactly that
        // name gets this entry added.
        ConfigurationParameterList listenPort0 = new ConfigurationParameterList(ConfigurationParameterNames.LISTEN_PORTS.getName() + ".0");
        listenPort0.setParameterValue(ConfigurationParameterNames.URI, "tcp://:19340");
        listenPort0.setParameterValue(ConfigurationParameterNames.PKCS12FILE, "");
        listenPort0.setParameterValue(ConfigurationParameterNames.KEYSTORE_PASSWORD, "");
        listenPorts.addChild(listenPort0);
        return listenPorts;
    }

    ConfigurationParameterObject getDefaultPortalPorts() {
        ConfigurationParameterObject portalPorts = new ConfigurationParameterList(ConfigurationParameterNames.PORTAL_PORTS);
        portalPorts.setParameterValue(ConfigurationParameterNames.HTTP_PORT, "8080");
        return portalPorts;
    }

    ConfigurationParameterObject getDefaultParametersForAuthentication() {
        ConfigurationParameterObject config = new ConfigurationParameterList(ConfigurationParameterNames.AUTHENTICATION);
        config.setParameterValue(ConfigurationParameterNames.DOMAIN_AUTHENTICATOR, "self");
        // 24 * 60 * 60 evaluates to 86400, the number of seconds in one day, stored as the string
        // "86400".
        config.setParameterValue(ConfigurationParameterNames.TICKET_EXPIRATION_TIME, Integer.toString(24 * 60 * 60));

        ConfigurationParameterObject serviceAccount = new ConfigurationParameterList(ConfigurationParameterNames.SERVICE_ACCOUNT);
        serviceAccount.setParameterValue(ConfigurationParameterNames.AD_DOMAIN, "");
        serviceAccount.setParameterValue(ConfigurationParameterNames.AD_USERNAME, "");
        serviceAccount.setParameterValue(ConfigurationParameterNames.AD_PASSWORD, "");
        serviceAccount.setParameterValue(ConfigurationParameterNames.AD_TOKEN_SIZE, "49152");
        config.addChild(serviceAccount);

        // A new random UUID is produced each time the defaults are built; a new store keeps it,
        // while merge only adds nodes that are missing and replaces nothing already stored.
        config.setParameterValue(ConfigurationParameterNames.CLUSTER_INSTANCE_KEY, UUID.randomUUID().toString());

        return config;
    }

    ConfigurationParameterObject getDefaultParametersForStorage() {
        ConfigurationParameterObject config = new ConfigurationParameterList(ConfigurationParameterNames.STORAGE);
        // The workspace path comes from AccountConfig, so unlike most defaults here it differs per
        // account.
        config.setParameterValue(ConfigurationParameterNames.WORKSPACE, accountConfig.getStorageDirPath());
        config.setParameterValue(ConfigurationParameterNames.MAX_CONCURRENT_TRANSFERS_IN, "128");
        config.setParameterValue(ConfigurationParameterNames.MAX_CONCURRENT_TRANSFERS_OUT, "128");
        return config;
    }

    /**
     * PUBLISHING holds the client license profile, later overwritten by updateLicenseProfiles when
     * resource sync is enabled, plus a seat reservation timeout of 600.
     */
    ConfigurationParameterObject getDefaultParametersForPublishing() {
        ConfigurationParameterObject config = new ConfigurationParameterList(ConfigurationParameterNames.PUBLISHING);

        ConfigurationParameterObject pubLicenseProfile = new ConfigurationParameterList(ConfigurationParameterNames.LICENSE_PROFILES);
        pubLicenseProfile.setParameterValue(ConfigurationParameterNames.CLIENT_PROFILE, getLicenseProfile("Client"));
        pubLicenseProfile.setParameterValue(ConfigurationParameterNames.SEAT_RESERVATION_TIMEOUT, "600");
        config.addChild(pubLicenseProfile);
        return config;
    }

    ConfigurationParameterObject getDefaultParametersForSession() {
        ConfigurationParameterObject config = new ConfigurationParameterList(ConfigurationParameterNames.SESSION);

        ConfigurationParameterObject queuePriority = new ConfigurationParameterList(ConfigurationParameterNames.QUEUE_PRIORITY);
        queuePriority.setParameterValue(ConfigurationParameterNames.DEFAULT_LEVEL, "5");
        config.addChild(queuePriority);
        config.setParameterValue(ConfigurationParameterNames.JOB_RETENTION_IN_DAYS, "30");
        config.setParameterValue(ConfigurationParameterNames.QUEUE_MANAGER_COST, "0");

        return config;
    }

    /**
     * MESSAGING has no defaults; merge adds the empty node to a store without one and never looks
     * inside it.
     */
    ConfigurationParameterObject getDefaultParametersForMessaging() {
        ConfigurationParameterObject config = new ConfigurationParameterList(ConfigurationParameterNames.MESSAGING);

        return config;
    }

    ConfigurationParameterObject getDefaultParametersForARMI() {
        ConfigurationParameterObject config = new ConfigurationParameterList("ARMI");
        config.setParameterValue(ConfigurationParameterNames.INVOCATION_TIMEOUT, "60000");
        config.setParameterValue(ConfigurationParameterNames.CONNECT_TIMEOUT, "15000");
        config.setParameterValue(ConfigurationParameterNames.DISPATCHER_THREADS, "128");
        config.setParameterValue(ConfigurationParameterNames.FORWARD_BUFFER_SIZE, "1048576");
        config.setParameterValue(ConfigurationParameterNames.SOCKET_BUFFER_SIZE, "1048576");
        config.setParameterValue(ConfigurationParameterNames.SLAVE_REGISTER_TIMEOUT, "30000");
        config.setParameterValue(ConfigurationParameterNames.SLAVE_UNREGISTER_TIMOUT, "15000");
        config.setParameterValue(ConfigurationParameterNames.HEARTBEAT_POLL_DELAY, "30000");
        config.setParameterValue(ConfigurationParameterNames.HERATBEAT_INVOKE_TIMEOUT, "1000");
        config.setParameterValue(ConfigurationParameterNames.SSL_HANDSHAKE_TIMEOUT_MS, "10000");
        config.setParameterValue(ConfigurationParameterNames.JSON_ENCODING_ENABLED, "0");
        return config;
    }

    ConfigurationParameterObject getDefaultParametersForConfigurator() {
        ConfigurationParameterObject configurator = new ConfigurationParameterList(ConfigurationParameterNames.CONFIGURATOR);

        ConfigurationParameterObject backup = new ConfigurationParameterList(ConfigurationParameterNames.BACKUP);

        // Schedule backup everyday at 00:05AM
        backup.setParameterValue(ConfigurationParameterNames.SCHEDULE, "0 5 0 * * ?");
        // Backup settings live under CONFIGURATOR, so merge adds BACKUP to a stored CONFIGURATOR
        // lacking it.
        backup.setParameterValue(ConfigurationParameterNames.TIMEOUT_IN_MINUTES, "1");
        configurator.addChild(backup);
        return configurator;
    }

    ConfigurationParameterObject getDefaultParametersForPortalCustomization() {
        ConfigurationParameterObject portalCustomization = new ConfigurationParameterList(ConfigurationParameterNames.PORTAL_CUSTOMIZATION);
        portalCustomization.setParameterValue(ConfigurationParameterNames.LOGIN_IMAGE, "");
        portalCustomization.setParameterValue(ConfigurationParameterNames.PAGE_IMAGE, "");
        portalCustomization.setParameterValue(ConfigurationParameterNames.CONTACT_TITLE, "");
        portalCustomization.setParameterValue(ConfigurationParameterNames.CONTACT_DETAILS, "");

        return portalCustomization;
    }

    /**
     * Format is host:port,name; for example, host h, port 27000 and name "Client" give
     * "h:27000,Client".
     */
    private String getLicenseProfile(String name){
        return accountConfig.getLicenseServerHost() + ":" + accountConfig.getLicenseServerPort() + "," + name;
    }

    /**
     * Seeds one rule only when none exist; a null result and an empty list both count as none, so
     * repeated init calls add no further rules.
     */
    private void createPriorityRules() {
        List<PROPriorityRule> priorityRules = dao.getAll(PROPriorityRule.class);
        if (priorityRules == null || priorityRules.isEmpty()) {
            // Three empty string fields and DEFAULT_PRIORITY, which is 5.
            PROPriorityRule rule = new PROPriorityRule("", "", "", DEFAULT_PRIORITY);
            dao.create(rule);
        }
    }

}
