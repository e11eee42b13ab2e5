/*
 * Deletes every stored session of the client account that owns a given schema. The static cleanup
 * builds a short-lived instance around a GenericDao on the caller's EntityManager, looks up the
 * account by schema and removes its sessions one by one.
 */
package com.ixvovex.pro.data.db.service;

import com.ixvovex.pro.data.db.dao.GenericDao;
import com.ixvovex.pro.data.entities.ClientAccount;
import com.ixvovex.pro.data.entities.SessionInfo;

import jakarta.persistence.EntityManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Updates sessionInfo for an account
 */
public class SessionInfoService {

    private static Logger logger = LoggerFactory.getLogger(SessionInfoService.class);

    private final GenericDao dao;

    private final String schema;

    /**
     * Cleanup session info
     */
    public static void cleanup(EntityManager em, String schema) {
        SessionInfoService service = new SessionInfoService(em, schema);
        service.cleanup();
    }

    private SessionInfoService(EntityManager em, String schema) {
        this.dao = new GenericDao(em);
        this.schema = schema;
    }

    private void cleanup() {
        // Expects an account to exist for the schema; the name and id used below come from it.
        ClientAccount account = dao.getClientAccountBySchema(schema);
        logger.info("Removing session for account {}", account.getName());
        List<SessionInfo> sessions = dao.getSessions(account.getId());
        sessions.forEach(dao::remove);
        logger.info("Removed {} sessions for account {}", sessions.size(), account.getName());
    }

}
