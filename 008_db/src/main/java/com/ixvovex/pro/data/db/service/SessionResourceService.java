/*
 * Makes sure a client account has its Default and REST session resources and, when configured,
 * aligns them with the account limits and the configured license server. init finds the account by
 * the schema in AccountConfig and loads its resources. If there are none, it fills them from the
 * legacy WORKER_PROFILES configuration or, failing that, creates Default and REST. It then adds
 * REST if it is still missing and may sync every resource. cleanup removes all resources of an
 * account, and all reads and writes go through a GenericDao on the caller's EntityManager.
 */
package com.ixvovex.pro.data.db.service;

import com.ixvovex.pro.data.db.config.AccountConfig;
import com.ixvovex.pro.data.db.dao.GenericDao;
import com.ixvovex.pro.data.entities.ClientAccount;
import com.ixvovex.pro.data.entities.SessionResource;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterNames;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

import jakarta.persistence.EntityManager;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Updates sessionResource for an account
 */
public class SessionResourceService {

    private static Logger logger = LoggerFactory.getLogger(SessionResourceService.class);

    private final GenericDao dao;

    /**
     * Supplies the schema used to find the account, the license server host and port, and the sync
     * switch.
     */
    private final AccountConfig accountConfig;


    /**
     * Creates or update default sessionResource
     */
    public static void init(EntityManager em, AccountConfig accountConfig) {
        SessionResourceService service = new SessionResourceService(em, accountConfig);
        service.createOrUpdateDefaultSessionResource();
    }

    private SessionResourceService(EntityManager em, AccountConfig accountConfig) {
        this.dao = new GenericDao(em);
        this.accountConfig = accountConfig;
    }

    private void createOrUpdateDefaultSessionResource() {
        ClientAccount account = findClientAccount();
        List<SessionResource> sessionResources = dao.getSessionResources(account.getId());
        logger.info("Found sessionResources: {}", sessionResources.size());
        SessionResource defaultSessionResource = null;
        // Legacy configuration is consulted only when the account has no resources at all; a newly
        // created Default and REST are added to the same list that the loop below scans.
        if (sessionResources.isEmpty()) {
            sessionResources = migrateOld(account);
            if (sessionResources.isEmpty()) {
                defaultSessionResource = createDefaultWorkerProfile(account, sessionResources);
                createRESTWorkerProfile(account, sessionResources, defaultSessionResource);
            }
        }
        Boolean foundRESTProfile = false;
        // Names match exactly here; if several resources are named Default, the last one wins.
        for (SessionResource sessionResource : sessionResources) {
            if (sessionResource.getName().equals("REST")) {
                foundRESTProfile = true;
            }
            if (sessionResource.getName().equals("Default")) {
                defaultSessionResource = sessionResource;
            }
        }
        if (!foundRESTProfile) {
            // With an account limit of -1 this depends on a Default resource having been found
            // above, because REST then copies its capacity.
            createRESTWorkerProfile(account, sessionResources, defaultSessionResource);
        }


        // Sync also covers resources that were created just above.
        if (accountConfig.getSyncResources()) {
            syncResources(account, sessionResources);
        }

    }

    private SessionResource createDefaultWorkerProfile(ClientAccount account, List<SessionResource> sessionResources) {
        SessionResource sessionResource = new SessionResource();
        sessionResource.setAccountId(account.getId());
        // Default capacity follows the account's concurrent-solve count; the profile is the
        // license server host:port followed by ,Server.
        sessionResource.setCapacity(account.getConcurrentSolves());
        sessionResource.setCurrentUsage(0);
        sessionResource.setName("Default");
        sessionResource.setProfile(accountConfig.getLicenseServerHost() + ":" + accountConfig.getLicenseServerPort() + ",Server");
        dao.create(sessionResource);
        logger.info("Created sessionResource {}", sessionResource);
        // The caller's list is extended so later steps see the new resource without reloading.
        sessionResources.add(sessionResource);

        return sessionResource;
    }

    private void createRESTWorkerProfile(ClientAccount account, List<SessionResource> sessionResources, SessionResource defaultSessionResource) {
        SessionResource sessionResource = new SessionResource();
        sessionResource.setAccountId(account.getId());
        sessionResource.setCapacity(account.getConcurrentTasksLimit());
        // A limit of -1 makes REST share Default: it copies Default's capacity and points to
        // Default as parent. For example, limit -1 and Default capacity 4 give REST capacity 4
        // with parent Default, while limit 2 gives capacity 2 and no parent.
        if (-1 == account.getConcurrentTasksLimit()) {
            sessionResource.setCapacity(defaultSessionResource.getCapacity());
            sessionResource.setParent(defaultSessionResource);
        }

        sessionResource.setCurrentUsage(0);
        sessionResource.setName("REST");
        sessionResource.setProfile(accountConfig.getLicenseServerHost() + ":" + accountConfig.getLicenseServerPort() + ",Server");
        dao.create(sessionResource);
        logger.info("Created sessionResource {}", sessionResource);
        sessionResources.add(sessionResource);
    }

    private ClientAccount findClientAccount() {
        return dao.getClientAccountBySchema(accountConfig.getSchema());
    }

    private void syncResources(ClientAccount account, List<SessionResource> sessionResources) {
        String newLicenseServer = accountConfig.getLicenseServerHost() + ":" + accountConfig.getLicenseServerPort();
        SessionResource defaultSessionResource = null;
        for (SessionResource sessionResource : sessionResources) {
            if (sessionResource.getName().equals("Default")) {
                defaultSessionResource = sessionResource;
            }
        }
        SessionResource finalDefaultSessionResource = defaultSessionResource;
        sessionResources.forEach(sessionResource -> {
            // Unlike the lookup above, names are compared case-insensitively when capacities are
            // set.
            if (sessionResource.getName().equalsIgnoreCase("Default")) {
                sessionResource.setCapacity(account.getConcurrentSolves());
            }
            if (sessionResource.getName().equalsIgnoreCase("REST")) {

                sessionResource.setCapacity(account.getConcurrentTasksLimit());
                if (-1 == account.getConcurrentTasksLimit()) {
                    sessionResource.setCapacity(finalDefaultSessionResource.getCapacity());
                    sessionResource.setParent(finalDefaultSessionResource);
                } else {
                    // Clearing the parent undoes an earlier link to Default once the account has a
                    // limit of its own.
                    sessionResource.setParent(null);
                }

            }

            String oldProfile = sessionResource.getProfile();
            // Only the part before the first comma is replaced by the new license server, so
            // old:1234,Server becomes lic:5000,Server. Without a comma, indexOf gives -1,
            // substring(0) returns the whole string and the profile is left as it is.
            String profileEnd = oldProfile.substring(oldProfile.indexOf(",") + 1);
            if (!profileEnd.equals(oldProfile)) {
                sessionResource.setProfile(newLicenseServer + "," + profileEnd);
            }
            // Every resource is written back, whether it changed or not.
            dao.update(sessionResource);
            logger.info("Updated sessionResource {}", sessionResource);
        });
    }

    private List<SessionResource> migrateOld(ClientAccount account) {
        List<SessionResource> resources = new LinkedList<>();
        logger.info("Migrating old accounts");
        ConfigurationParameterObject workerProfilesCPO = dao.getConfigurationParameterObject(ConfigurationParameterNames.WORKER_PROFILES);
        // With no legacy configuration the list comes back empty, which makes the caller create
        // Default and REST.
        if (workerProfilesCPO == null) {
            return resources;
        }
        for (ConfigurationParameterObject workerProfileCPO : workerProfilesCPO.getChildren()) {
            SessionResource workerProfile = new SessionResource();
            workerProfile.setName(workerProfileCPO.getStringValue(ConfigurationParameterNames.NAME));
            // A missing or non-numeric capacity becomes 0 through NumberUtils.toInt.
            workerProfile.setCapacity(NumberUtils.toInt(workerProfileCPO.getStringValue(ConfigurationParameterNames.CAPACITY)));
            workerProfile.setProfile(workerProfileCPO.getStringValue(ConfigurationParameterNames.PROFILE));
            workerProfile.setAccountId(account.getId());
            workerProfile.setCurrentUsage(0);
            dao.create(workerProfile);
            resources.add(workerProfile);
        }
        return resources;
    }


    /**
     * Cleanup session resources
     */
    static void cleanup(EntityManager em, String schema) {
        // Only the schema is set, since the cleanup path uses nothing else from the config.
        AccountConfig accountConfig = new AccountConfig();
        accountConfig.setSchema(schema);
        SessionResourceService service = new SessionResourceService(em, accountConfig);
        service.cleanup();
    }

    private void cleanup() {
        ClientAccount account = dao.getClientAccountBySchema(accountConfig.getSchema());
        logger.info("Removing resources for account {}", account.getName());
        List<SessionResource> resources = dao.getSessionResources(account.getId());
        resources.forEach(dao::remove);
        logger.info("Removed {} resources for account {}", resources.size(), account.getName());
    }
}
