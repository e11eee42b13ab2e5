/*
 * Spring component that owns the live NewDBWrapper and hands out its connection, data source and
 * per-thread EntityManagers. On startup it reads the stored connection config and builds a wrapper
 * only if ConnectionService validates that config; otherwise the holder stays empty until isValid
 * retries. refresh closes the old wrapper, swaps in a new one, then notifies DbSetup, and any
 * failure leaves the holder empty. The getters call Optional.get, so they throw
 * NoSuchElementException while no wrapper is present.
 */
package com.ixvovex.pro.configurator.db;

import com.ixvovex.pro.configurator.dto.connection.ConnectionConfig;
import com.ixvovex.pro.configurator.service.config.DbSetup;
import com.ixvovex.pro.configurator.service.connection.ConnectionService;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;
import jakarta.persistence.EntityManager;

import java.sql.Connection;
import java.util.Optional;

import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DbHolderImpl implements DbHolder, DbConnectionChangedListener {

    private static final Logger LOG = LoggerFactory.getLogger(DbHolderImpl.class);

    @Resource
    private ConnectionService connectionService;
    @Resource
    private DbSetup dbSetup;

    /**
     * Empty until a refresh succeeds and reset to empty when one fails; isValid uses this to
     * decide whether to reconnect.
     */
    private Optional<NewDBWrapper> dbWrapper = Optional.empty();
    /**
     * An entry stays until closeThreadLocalEntityManager clears it, or is replaced once that
     * EntityManager is found closed.
     */
    private ThreadLocal<EntityManager> entityManager = new ThreadLocal<>();

    @PostConstruct
    public void postConstruct(){
        connect();
    }

    /**
     * Errors are logged rather than thrown, so startup continues and the holder stays empty when
     * the stored config is invalid or connecting fails.
     */
    private void connect() {
        try {
            ConnectionConfig connectionConfig = connectionService.readConfig();
            if (connectionService.validateConnection(connectionConfig).isSuccess()) {
                refresh(connectionConfig);
            } else {
                LOG.info("Connection is not valid yet");
            }
        } catch (Exception e) {
            LOG.error("Could not create database connection", e);
        }
    }

    @Override
    public EntityManager getThreadLocalEntityManager() {
        // Each thread keeps its own EntityManager, recreated when missing or closed.
        if (entityManager.get() == null || !entityManager.get().isOpen()) {
            // Throws NoSuchElementException when no wrapper has been built yet.
            entityManager.set(dbWrapper.get().getEntityManager());
        }
        return entityManager.get();
    }

    @Override
    public void closeThreadLocalEntityManager() {
        // Closes the manager only if it is still open, then clears the slot so the next get
        // creates a fresh one.
        if (entityManager.get() != null) {
            if (entityManager.get().isOpen()) {
                entityManager.get().close();
            }
            entityManager.set(null);
        }
    }

    @Override
    public Connection getConnection() {
        // Every caller and thread gets the same Connection until the next refresh.
        return dbWrapper.get().getConnection();
    }

    @Override
    public DataSource getDataSource() {
        return dbWrapper.get().getDataSource();
    }

    @Override
    public void refresh() throws Exception {
        // Re-reads the stored config on each call; unlike connect, it does not validate the config
        // first.
        refresh(connectionService.readConfig());
    }

    @Override
    public void refresh(ConnectionConfig connectionConfig) throws Exception {
        NewDBWrapper newDBWrapper = null;
        try {
            // Construction connects and, with this constructor, also builds the entity manager
            // factory and updates the schema. If it throws, newDBWrapper stays null.
            newDBWrapper = new NewDBWrapper(connectionConfig);
            if(dbWrapper.isPresent()) {
                dbWrapper.get().close();
            }
            dbWrapper = Optional.of(newDBWrapper);
            // DbSetup runs after the swap, so it sees this holder already pointing at the new
            // wrapper. If it throws, the catch closes the new wrapper and empties the holder.
            dbSetup.onDbConnectionRefreshed(this, connectionConfig);
            LOG.info("Created new DB wrapper based on config {}", connectionConfig);
        } catch (Exception e) {
            // Any failure leaves no wrapper, so later getters fail and isValid will try connect
            // again.
            dbWrapper = Optional.empty();
            if (newDBWrapper != null) {
                try {
                    newDBWrapper.close();
                } catch (Exception closeException) {
                    // A failure while closing is attached to the original exception, which is the
                    // one rethrown.
                    e.addSuppressed(closeException);
                }
            }
            throw e;
        }
    }

    @Override
    public boolean isValid() {
        // Retries connect lazily while empty, which reads and validates the stored config again on
        // every such call.
        if (!dbWrapper.isPresent()) {
            LOG.debug("DB connection is not present, trying to obtain a new one...");
            connect();
        }
        return dbWrapper.isPresent();
    }

    @Override
    public void onDbConnectionChanged(ConnectionConfig connectionConfig) throws Exception {
        // A changed config triggers a full rebuild with the new settings. Exceptions propagate to
        // whoever sent the notification.
        refresh(connectionConfig);
    }
}
