/*
 * Deletes every maintenance job of the client account that owns a given schema. It first finds the
 * account by schema, then fetches its jobs by account id and removes each one through GenericDao.
 */
package com.ixvovex.pro.data.db.service;

import com.ixvovex.pro.data.db.config.AccountConfig;
import com.ixvovex.pro.data.db.dao.GenericDao;
import com.ixvovex.pro.data.entities.ClientAccount;
import com.ixvovex.pro.data.entities.MaintenanceJob;

import jakarta.persistence.EntityManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class MaintenanceJobService {

    private static Logger logger = LoggerFactory.getLogger(MaintenanceJobService.class);

    private final GenericDao dao;
    private final AccountConfig accountConfig;

    private MaintenanceJobService(EntityManager em, AccountConfig accountConfig) {
        this.dao = new GenericDao(em);
        this.accountConfig = accountConfig;
    }

    static void cleanup(EntityManager em, String schema) {
        // Only the schema is set, and it is the only value cleanup reads from this config.
        AccountConfig accountConfig = new AccountConfig();
        accountConfig.setSchema(schema);

        MaintenanceJobService service = new MaintenanceJobService(em, accountConfig);
        service.cleanup();
    }

    private void cleanup() {
        // An account must exist for this schema; its name and id are used directly.
        ClientAccount account = dao.getClientAccountBySchema(accountConfig.getSchema());
        logger.info("Removing maintenance jobs for account {}", account.getName());
        List<MaintenanceJob> jobs = dao.getMaintenanceJobs(account.getId());
        // Jobs are removed one by one through the DAO rather than in a bulk delete.
        jobs.forEach(dao::remove);
        // The logged count is the size of the list fetched before removal.
        logger.info("Removed {} maintenance jobs for account {}",jobs.size(), account.getName());
    }

}
