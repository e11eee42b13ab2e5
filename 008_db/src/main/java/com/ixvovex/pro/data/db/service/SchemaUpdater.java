/*
 * Creates or upgrades a schema by running the classpath Liquibase changelog against it, and drops
 * schemas on request. The four-argument updateSchema can first make sure the schema exists and can
 * clear stored changelog checksums. It then runs Liquibase through a DataSource wrapped for that
 * schema. The one-argument form uses the shared DataSourceHelper source with neither option.
 */
package com.ixvovex.pro.data.db.service;

import com.ixvovex.pro.data.db.dao.DataSourceHelper;
import com.ixvovex.pro.data.db.dao.DataSourceWithForcedSchema;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import liquibase.integration.spring.SpringLiquibase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.DefaultResourceLoader;

public class SchemaUpdater {

    private static final Logger LOG = LoggerFactory.getLogger(SchemaUpdater.class);

    public static void updateSchema(String schema) throws Exception {
        updateSchema(DataSourceHelper.getDataSource(), schema, false, false);
    }

    /**
     * Synchronized on the class, so only one schema update runs at a time in this JVM.
     */
    public static synchronized void updateSchema(DataSource dataSource, String schema, boolean dropFirst, boolean clearAllChecksums) throws Exception {
        LOG.info("updateSchema( ..., schema='" + schema + "', dropSchemaFirst=" + dropFirst + ", clearChecksums=" + clearAllChecksums + ")");

        // Without dropFirst the schema is created here if it is missing, so a new schema name can
        // be migrated from scratch.
        if (!dropFirst) {
            execute(dataSource, "CREATE SCHEMA IF NOT EXISTS " + schema);
        }

        if (clearAllChecksums) {
            try {
                // Liquibase recomputes null checksums on the next run instead of failing
                // validation. Any SQLException here, for example when a new schema has no
                // changelog table yet, is only logged.
                execute(dataSource, "UPDATE " + schema + ".databasechangelog SET MD5SUM = NULL");
            } catch (SQLException e) {
                LOG.warn(e.getMessage());
            }
        }

        SpringLiquibase liquibase = new SpringLiquibase();
        liquibase.setDataSource(new DataSourceWithForcedSchema(dataSource, schema));
        liquibase.setChangeLog("classpath:db/migration/db.changelog.xml");
        liquibase.setDefaultSchema(schema);
        liquibase.setResourceLoader(new DefaultResourceLoader());
        liquibase.setDropFirst(dropFirst);
        // afterPropertiesSet performs the update, or the drop and rebuild, right away.
        liquibase.afterPropertiesSet();
    }

    public static void deleteSchema(String schema) throws Exception {

        // CASCADE removes every object in the schema as well.
        execute(DataSourceHelper.getDataSource(), "DROP SCHEMA IF EXISTS " + schema + " CASCADE");
    }

    private static void execute(DataSource dataSource, String sql) throws SQLException {
        try (Connection connection = dataSource.getConnection()) {
            connection.createStatement().execute(sql);
        }
    }
}
