/*
 * Wraps one EntityManager with generic create, merge, find and remove calls, plus JPQL lookups for
 * users, groups, environments, buckets, configuration, accounts, sessions, maintenance jobs and
 * storage versions. Queries name entities by their simple class names and apply lower() to both
 * sides, so text matches ignore case. Single-row lookups go through getSingleResult, which turns
 * zero or several rows into null; getClientAccountBySchema is the exception. No method here begins
 * or commits a transaction, so callers own the transaction around these calls.
 */
package com.ixvovex.pro.data.db.dao;

import com.ixvovex.pro.data.db.config.StorageConstants;
import com.ixvovex.pro.data.entities.ClientAccount;
import com.ixvovex.pro.data.entities.MaintenanceJob;
import com.ixvovex.pro.data.entities.PROAuthenticationEnvironment;
import com.ixvovex.pro.data.entities.PROAuthenticationGroup;
import com.ixvovex.pro.data.entities.PROAuthenticationUser;
import com.ixvovex.pro.data.entities.PROStorageBucket;
import com.ixvovex.pro.data.entities.PROStorageObjectVersion;
import com.ixvovex.pro.data.entities.SessionInfo;
import com.ixvovex.pro.data.entities.SessionResource;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterNames;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

import jakarta.persistence.EntityManager;
import jakarta.persistence.TypedQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericDao {
    private static Logger logger = LoggerFactory.getLogger(GenericDao.class);

    /**
     * Supplied by the caller and never closed here; every method runs in whatever persistence
     * context it holds.
     */
    private final EntityManager em;

    public GenericDao(EntityManager em) {
        this.em = em;
    }

    /**
     * persist makes this same instance managed, so the returned object is the argument itself.
     */
    public <T> T create(final T t) {
        this.em.persist(t);
        return t;
    }

    /**
     * merge returns a managed copy; later changes must go to the returned object, because a
     * detached argument stays detached.
     */
    public <T> T update(final T t) {
        return this.em.merge(t);
    }

    /**
     * Returns null when no row has this id.
     */
    public <T> T find(final Object id, Class<T> type) {
        return this.em.find(type, id);
    }

    /**
     * The login match ignores case but env must be equal, so "Admin" and "admin" in env 3 find the
     * same user.
     */
    public PROAuthenticationUser getUser(int env, String login) {
        TypedQuery<PROAuthenticationUser> query = this.em.createQuery("FROM " + PROAuthenticationUser.class.getSimpleName()
                + " u WHERE lower(u.login) = lower(:login) AND u.env = :env", PROAuthenticationUser.class);

        query.setParameter("login", login);
        query.setParameter("env", env);
        return getSingleResult(query);
    }

    public PROAuthenticationEnvironment getEnvironment(String name) {
        TypedQuery<PROAuthenticationEnvironment> query = this.em.createQuery("FROM " + PROAuthenticationEnvironment.class.getSimpleName()
                + " e WHERE lower(e.environment) = lower(:env)", PROAuthenticationEnvironment.class);

        query.setParameter("env", name);
        return getSingleResult(query);
    }

    public PROAuthenticationGroup getAuthenticatedGroup(int env, String groupName) {
        TypedQuery<PROAuthenticationGroup> query = this.em.createQuery("FROM " + PROAuthenticationGroup.class.getSimpleName()
                + " g WHERE lower(g.usrgroup) = lower(:groupName) AND g.env = :env", PROAuthenticationGroup.class);

        query.setParameter("groupName", groupName);
        query.setParameter("env", env);
        return getSingleResult(query);
    }

    /**
     * COUNT yields a Long, which is narrowed here to int; a group with no members gives 0, not
     * null.
     */
    public int getNumberUsersInGroup(int grpId) {
        TypedQuery<Long> query = this.em.createQuery("SELECT COUNT(*) FROM PROAuthenticationUserGroup ug WHERE ug.id.grp = :grpId", Long.class);
        query.setParameter("grpId", grpId);
        Long numberUsersInGroup = query.getSingleResult();
        return numberUsersInGroup.intValue();
    }

    /**
     * Zero rows or a null list return null, and one row returns that row. Several rows, say 3
     * users with the same login, log "Multiple (3) entries of PROAuthenticationUser found" and
     * also return null, so callers cannot tell no match from too many.
     */
    private <T> T getSingleResult(TypedQuery<T> query) {
        List<T> result = query.getResultList();
        if (result != null && result.size() == 1) {
            return result.get(0);
        }
        if (result != null && result.size() > 1) {
            logger.error("Multiple ({}) entries of {} found", result.size(), result.get(0).getClass().getSimpleName());
        }
        return null;
    }

    /**
     * A null parent selects top-level buckets through "is null", since "= :parent" never matches
     * null. The parent parameter is bound only when the query declares it, because JPA rejects
     * setting a parameter the query lacks.
     */
    public PROStorageBucket getBucket(PROStorageBucket parent, String label) {
        String sql = "FROM " + PROStorageBucket.class.getSimpleName() + " b WHERE lower(b.label) = lower(:label)"
                + (parent != null ? " AND b.parent = :parent" : " AND b.parent is null");

        TypedQuery<PROStorageBucket> query = this.em.createQuery(sql, PROStorageBucket.class);
        query.setParameter("label", label);
        if (parent != null) {
            query.setParameter("parent", parent);
        }

        return getSingleResult(query);
    }

    /**
     * Matches on the enum's getName() text, ignoring case.
     */
    public ConfigurationParameterObject getConfigurationParameterObject(ConfigurationParameterNames name) {
        TypedQuery<ConfigurationParameterObject> query = this.em.createQuery("FROM " + ConfigurationParameterObject.class.getSimpleName()
                + " c WHERE lower(c.name) = lower(:name)", ConfigurationParameterObject.class);

        query.setParameter("name", name.getName());

        return getSingleResult(query);
    }

    /**
     * Loads every row of the type with no filter or limit; the type's simple name must be its
     * entity name.
     */
    public <T> List<T> getAll(Class<T> type) {
        TypedQuery<T> query = this.em.createQuery("FROM " + type.getSimpleName() + " o ", type);

        return query.getResultList();
    }

    public ClientAccount getClientAccountByName(String name) {
        TypedQuery<ClientAccount> query = this.em.createQuery("FROM " + ClientAccount.class.getSimpleName()
                + " u WHERE lower(u.name) = lower(:name)", ClientAccount.class);

        query.setParameter("name", name);

        return getSingleResult(query);
    }

    /**
     * Calls TypedQuery.getSingleResult directly. No match throws NoResultException and several
     * matches throw NonUniqueResultException, instead of returning null.
     */
    public ClientAccount getClientAccountBySchema(String databaseSchema) {
        TypedQuery<ClientAccount> query = this.em.createQuery("FROM " + ClientAccount.class.getSimpleName()
                + " u WHERE lower(u.databaseSchema) = lower(:databaseSchema)", ClientAccount.class);

        query.setParameter("databaseSchema", databaseSchema);

        return query.getSingleResult();
    }

    /**
     * Returns every resource row whose accountId equals the argument, as an empty list rather than
     * null when there are none.
     */
    public List<SessionResource> getSessionResources(Long accountId){
        TypedQuery<SessionResource> query = this.em.createQuery("from " + SessionResource.class.getSimpleName() + " where accountId = :accountId", SessionResource.class);

        query.setParameter("accountId", accountId);

        return query.getResultList();
    }

    public List<SessionInfo> getSessions(Long accountId){
        TypedQuery<SessionInfo> query = this.em.createQuery("from " + SessionInfo.class.getSimpleName() + " where accountId = :accountId", SessionInfo.class);

        query.setParameter("accountId", accountId);

        return query.getResultList();
    }
    
    /**
     * The entity must be managed; JPA throws IllegalArgumentException for a detached instance.
     */
    public <T> void remove(final T t) {
        this.em.remove(t);
    }

    /**
     * maxItems caps how many versions whose size is still SIZE_NOT_SET (-1) come back; rows marked
     * SIZE_COULD_NOT_BE_SET do not match.
     */
    public List<PROStorageObjectVersion> getObjectVersionsWithoutSize(int maxItems) {
        String sql = "FROM " + PROStorageObjectVersion.class.getSimpleName() + " b WHERE size = :sizeNotSet";
        TypedQuery<PROStorageObjectVersion> query = this.em.createQuery(sql, PROStorageObjectVersion.class);
        query.setMaxResults(maxItems);
        query.setParameter("sizeNotSet", StorageConstants.SIZE_NOT_SET);

        return query.getResultList();
    }

    /**
     * Filters on the accountId part of the composite pk.
     */
    public List<MaintenanceJob> getMaintenanceJobs(Long accountId) {
        TypedQuery<MaintenanceJob> query = this.em.createQuery("from " + MaintenanceJob.class.getSimpleName()
                + " where pk.accountId = :accountId", MaintenanceJob.class);

        query.setParameter("accountId", accountId);

        return query.getResultList();
    }
}
