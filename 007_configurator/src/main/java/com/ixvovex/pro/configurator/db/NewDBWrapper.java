/*
 * Bundles a c3p0 connection pool, one connection taken from that pool, and optionally a Hibernate
 * EntityManagerFactory built over the pool, all from a single ConnectionConfig. Construction opens
 * the connection at once so bad settings fail immediately; with an entity manager it also runs
 * SchemaUpdater on the configured schema. close releases the factory, the held connection and the
 * pool, and the constructor also calls close when any step fails.
 */
package com.ixvovex.pro.configurator.db;

import com.ixvovex.pro.configurator.dto.connection.ConnectionConfig;
import com.ixvovex.pro.configurator.exception.PROConfigManagementException;
import com.ixvovex.pro.data.db.service.SchemaUpdater;
import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.mchange.v2.c3p0.DataSources;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;

import java.beans.PropertyVetoException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

import org.hibernate.jpa.HibernatePersistenceProvider;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaDialect;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;

public final class NewDBWrapper implements AutoCloseable {

    private final DataSource dataSource;
    private final Connection connection;
    private final EntityManagerFactory entityManagerFactory;

    /**
     * Package-private default used by DbHolderImpl: it builds the entity manager factory and
     * updates the schema without dropping it, with checksums cleared.
     */
    NewDBWrapper(ConnectionConfig connectionConfig) throws Exception {
        this(connectionConfig, true);
    }

    /**
     * For callers that only need plain JDBC access. The factory stays null here, so
     * getEntityManager throws NullPointerException on such a wrapper.
     */
    public static NewDBWrapper createNewDBWrapperNoEntityManager(ConnectionConfig connectionConfig) throws Exception {
        return new NewDBWrapper(connectionConfig, false);
    }

    private NewDBWrapper(ConnectionConfig connectionConfig, boolean createEntityManager) throws Exception {
        this(connectionConfig, createEntityManager, false, true);
    }

    /**
     * dropSchemaFirst and clearChecksums are passed straight to SchemaUpdater and only matter when
     * createEntityManager is true.
     */
    NewDBWrapper(ConnectionConfig connectionConfig, boolean createEntityManager, boolean dropSchemaFirst, boolean clearChecksums) throws Exception {
        // do a hard first try to verify if we can connect with the provided information

        try {
            this.dataSource = getDataSource(connectionConfig);
            // Checking out a real connection makes a wrong URL or wrong credentials fail in the
            // constructor rather than on first use.
            this.connection = DataSourceUtils.doGetConnection(dataSource);

            if (createEntityManager) {
                this.entityManagerFactory = getEntityManagerFactory(dataSource, connectionConfig);
                // The factory is built before the schema update runs, and both use the same pool.
                SchemaUpdater.updateSchema(dataSource, connectionConfig.getSchema(), dropSchemaFirst, clearChecksums);
            } else {
                this.entityManagerFactory = null;
            }
        } catch (Exception e) {
            // Fields not yet assigned still read as null here, and close skips null fields.
            close();
            throw e;
        }
    }

    /**
     * Closes the factory first, then the held connection, then the pool itself, so nothing is
     * still using the pool when it is destroyed.
     */
    public void close() throws PROConfigManagementException, SQLException{
        if (entityManagerFactory != null) {
            entityManagerFactory.close();
        }
        if (dataSource != null) {
            if (connection != null) {
                DataSourceUtils.doCloseConnection(connection, dataSource);
            }
            DataSources.destroy(dataSource);
        }
    }

    /**
     * Each call creates a new EntityManager owned by the caller; DbHolderImpl keeps one of these
     * per thread.
     */
    public EntityManager getEntityManager() {
        return entityManagerFactory.createEntityManager();
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * Builds the factory in code, without a persistence.xml. Entities are scanned from the listed
     * package, the dialect comes from the configured database type, the default schema is the
     * configured one, and both Hibernate caches are off.
     */
    private static EntityManagerFactory getEntityManagerFactory(DataSource dataSource, ConnectionConfig connectionConfig) {
        LocalContainerEntityManagerFactoryBean emf = new LocalContainerEntityManagerFactoryBean();
        emf.setDataSource(dataSource);

        emf.setPackagesToScan("com.ixvovex.pro.data.entities");
        emf.setJpaDialect(new HibernateJpaDialect());
        emf.setPersistenceProviderClass(HibernatePersistenceProvider.class);

        HibernateJpaVendorAdapter jpaVendorAdapter = new HibernateJpaVendorAdapter();
        jpaVendorAdapter.setDatabasePlatform(connectionConfig.getDbType().getDialect());

        emf.setJpaVendorAdapter(jpaVendorAdapter);

        Properties jpaProperties = new Properties();
        jpaProperties.setProperty("hibernate.default_schema", connectionConfig.getSchema());
        jpaProperties.setProperty("hibernate.cache.use_second_level_cache", "false");
        jpaProperties.setProperty("hibernate.cache.use_query_cache", "false");
        emf.setJpaProperties(jpaProperties);

        // Spring normally calls afterPropertiesSet; because this bean is created by hand, it is
        // called here to actually build the factory.
        emf.afterPropertiesSet();

        // Returns the native factory, so closing it is left to close().
        return emf.getNativeEntityManagerFactory();
    }


    /**
     * Builds a pool of 2 to 8 connections that starts with 2 and grows 2 at a time. Connections
     * idle for 60 seconds are dropped, and a checkout waits at most 15000 ms.
     */
    private static DataSource getDataSource(ConnectionConfig connectionConfig) throws PropertyVetoException {
        ComboPooledDataSource dataSource = new ComboPooledDataSource();
        dataSource.setDriverClass(connectionConfig.getDbType().getDriverClassName());
        dataSource.setJdbcUrl(connectionConfig.getUrl());
        dataSource.setUser(connectionConfig.getUsername());
        dataSource.setPassword(connectionConfig.getPassword());

        // Validate connections when they are checked in and out of the pool
        dataSource.setTestConnectionOnCheckin(true);
        dataSource.setTestConnectionOnCheckout(true);

        dataSource.setMinPoolSize(2);
        dataSource.setMaxPoolSize(8);
        dataSource.setInitialPoolSize(2);

        dataSource.setAcquireIncrement(2);
        dataSource.setNumHelperThreads(2);

        dataSource.setMaxIdleTime(60);
        dataSource.setCheckoutTimeout(15000);
        // The config sets how many times the pool retries acquiring a connection before it gives
        // up.
        dataSource.setAcquireRetryAttempts(connectionConfig.getMaxAttempts());
        return dataSource;
    }

    public DataSource getDataSource() {
        return dataSource;
    }
}
