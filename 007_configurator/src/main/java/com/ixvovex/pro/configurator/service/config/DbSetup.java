/*
 * Prepares a freshly connected database and seeds it with defaults. After each connection refresh
 * it opens a transaction on the holder's thread-local entity manager. It then renames the schema
 * co to co_tool when only the first exists, applies the Liquibase change logs for the account and
 * job runner schemas, writes the default configuration and schedules backups. It commits only if
 * all of these succeed. Any failure rolls back the transaction and is rethrown as
 * IllegalStateException.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.common.HostUtils;
import com.ixvovex.pro.configurator.db.DbHolder;
import com.ixvovex.pro.configurator.dto.connection.ConnectionConfig;
import com.ixvovex.pro.configurator.service.DirectoryStructureService;
import com.ixvovex.pro.configurator.service.backup.BackupService;
import com.ixvovex.pro.data.db.config.AccountConfig;
import com.ixvovex.pro.data.db.service.InitService;
import com.ixvovex.pro.liquibase.DbInitializer;

import jakarta.annotation.Resource;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityTransaction;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import liquibase.exception.DatabaseException;
import liquibase.exception.LiquibaseException;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.stereotype.Component;

@Component
public class DbSetup {
    @Resource
    private DirectoryStructureService directoryStructureService;
    @Resource
    private BackupService backupService;

    /**
     * Schema that receives the account change log. An existing OLD_CO_SCHEMA is renamed to this
     * name when this one is absent.
     */
    private static final String NEW_CO_SCHEMA = "co_tool";
    private static final String OLD_CO_SCHEMA = "co";

    /**
     * The config is the one the holder was just refreshed with; when a new connection is saved,
     * the file still holds the old one at this point.
     */
    public void onDbConnectionRefreshed(DbHolder dbHolder, ConnectionConfig connectionConfig) {
        EntityManager entityManager = dbHolder.getThreadLocalEntityManager();
        EntityTransaction transaction = entityManager.getTransaction();
        try {
            // The schema steps run before createConfigIfNeeded, so the change logs have been
            // applied before defaults are written through the entity manager. Backups are
            // scheduled last, still inside the transaction.
            transaction.begin();
            setupCo(dbHolder);
            setupJobRunner(dbHolder);
            createConfigIfNeeded(entityManager, connectionConfig);
            backupService.scheduleBackup();
            transaction.commit();
        } catch (Exception e) {
            dbHolder.rollback(transaction);
            throw new IllegalStateException("Could not initialize", e);
        }

    }

    private void setupJobRunner(DbHolder dbHolder) throws LiquibaseException {
        setupSchema(dbHolder, "job_runner", "classpath:db-job-runner.xml");
    }

    /**
     * The rename runs first, so an existing old schema is moved to the new name before the change
     * log runs. Otherwise the change log would create a separate new schema and the rename would
     * then be skipped.
     */
    private void setupCo(DbHolder dbHolder) throws LiquibaseException {
        renameCoSchemaIfNeeded(dbHolder);
        setupSchema(dbHolder, NEW_CO_SCHEMA, "classpath:db-account.xml");
    }

    /**
     * Uses its own connection from the data source, so the rename is not part of the entity
     * manager transaction and is not undone by its rollback. It renames only when the old schema
     * exists and the new one does not; if both exist, nothing changes. SQLException is wrapped as
     * DatabaseException to match the LiquibaseException callers declare.
     */
    private void renameCoSchemaIfNeeded(DbHolder dbHolder) throws DatabaseException {
        try (Connection c = dbHolder.getDataSource().getConnection()) {
            boolean oldSchemaExists = schemaExists(c, OLD_CO_SCHEMA);
            boolean newSchemaExists = schemaExists(c, NEW_CO_SCHEMA);
            if (oldSchemaExists && !newSchemaExists) {
                c.createStatement().execute("ALTER SCHEMA " + OLD_CO_SCHEMA + " RENAME TO " + NEW_CO_SCHEMA);
            }
        } catch (SQLException e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * True when information_schema.schemata lists a schema with exactly this name.
     */
    private boolean schemaExists(Connection c, String schema) throws SQLException {
        Statement statement = c.createStatement();
        ResultSet resultSet = statement.executeQuery("SELECT schema_name FROM information_schema.schemata WHERE schema_name = '" + schema + "'");
        return resultSet.next();
    }

    /**
     * Creates a new DbInitializer for each call, gives it the data source, a classpath change log
     * and a default schema, and then starts it through afterPropertiesSet.
     */
    private void setupSchema(DbHolder dbHolder, String schema, String changeLog) throws LiquibaseException {
        DbInitializer dbInitializer = new DbInitializer();
        dbInitializer.setDataSource(dbHolder.getDataSource());
        dbInitializer.setChangeLog(changeLog);
        dbInitializer.setDefaultSchema(schema);
        dbInitializer.setResourceLoader(new DefaultResourceLoader());
        dbInitializer.afterPropertiesSet();
    }

    /**
     * Builds default account values: a license server on this host at port 3400, the account name
     * ixvovex, and the schema and storage path from current settings. These are passed to
     * InitService.initAll.
     */
    private void createConfigIfNeeded(EntityManager entityManager, ConnectionConfig connectionConfig) throws Exception {
        AccountConfig accountConfig = new AccountConfig();
        accountConfig.setAdminPassword("admin");
        accountConfig.setLicenseServerHost(HostUtils.getThisHostName());
        accountConfig.setLicenseServerPort(3400);
        accountConfig.setSchema(connectionConfig.getSchema());
        accountConfig.setStorageDirPath(directoryStructureService.getStorageDirPath());
        accountConfig.setAccountName("ixvovex");

        // Receives the entity manager that is already inside the caller's transaction, so what
        // initAll writes commits or rolls back with the rest.
        InitService.initAll(entityManager, accountConfig);
    }
}
