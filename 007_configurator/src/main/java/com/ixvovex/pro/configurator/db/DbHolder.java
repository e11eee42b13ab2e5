/*
 * Contract for holding the current database access objects: an EntityManager per thread, a shared
 * Connection and DataSource, and a way to rebuild them from a connection config. The default
 * doInTransaction runs an action inside a transaction on the calling thread's EntityManager and
 * rolls back on failure.
 */
package com.ixvovex.pro.configurator.db;

import com.ixvovex.pro.configurator.dto.connection.ConnectionConfig;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityTransaction;

import java.sql.Connection;

import javax.sql.DataSource;

public interface DbHolder {

    EntityManager getThreadLocalEntityManager();

    void closeThreadLocalEntityManager();

    Connection getConnection();

    void refresh(ConnectionConfig connectionConfig) throws Exception;

    DataSource getDataSource();

    void refresh() throws Exception;

    boolean isValid();

    /**
     * Rolls back only a transaction that exists and is still active, so a null or already finished
     * transaction is ignored.
     */
    default void rollback(EntityTransaction entityTransaction) {
        if (entityTransaction != null && entityTransaction.isActive()) {
            entityTransaction.rollback();
        }
    }

    /**
     * Begin, act and commit all use one EntityManager. Any exception from act or commit triggers a
     * rollback and is rethrown unchanged, while a failure in begin itself is not caught.
     */
    default void doInTransaction(DbAction action) throws Exception {
        EntityTransaction transaction = getThreadLocalEntityManager().getTransaction();
        transaction.begin();
        try {
            action.act();
            transaction.commit();
        } catch (Exception e) {
            rollback(transaction);
            throw e;
        }
    }

    interface DbAction {
        void act() throws Exception;
    }
}
