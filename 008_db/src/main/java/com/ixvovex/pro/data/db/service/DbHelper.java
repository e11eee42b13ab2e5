/*
 * Runs a piece of JPA work inside one resource-local transaction on a named tenant schema.
 * doInTransaction looks up the EntityManagerFactory for the schema in a static map shared by all
 * callers, building it on first use. It then opens a fresh EntityManager and passes it to the work
 * between begin and commit. Each factory is assembled by hand from a Spring factory bean over the
 * shared data source. That data source is wrapped so both getConnection forms set the schema on
 * the connection, and Hibernate gets the same schema as its default.
 */
package com.ixvovex.pro.data.db.service;

import com.ixvovex.pro.data.db.dao.DataSourceHelper;
import com.ixvovex.pro.data.db.dao.DataSourceWithForcedSchema;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityManagerFactory;
import jakarta.persistence.EntityTransaction;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.hibernate.jpa.HibernatePersistenceProvider;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaDialect;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;

/**
 * Runs work in one transaction on a tenant schema. Each schema gets its own EntityManagerFactory,
 * built once, whose connections have their search path set to the schema: the id generators run
 * unqualified SQL.
 */
public class DbHelper {
    /**
     * Keyed by schema name. A stored factory stays for the life of the process and is never closed
     * here. ConcurrentHashMap.computeIfAbsent runs the builder at most once per key even when
     * threads race, so two first calls for one schema end up sharing a single factory.
     */
    private static final Map<String, EntityManagerFactory> FACTORIES = new ConcurrentHashMap<>();

    /**
     * Commits when the work returns; on any exception rolls back and rethrows it.
     */
    public static void doInTransaction(Consumer<EntityManager> work, String schema) throws Exception {
        // A new EntityManager is opened per call, so no managed entities carry over between calls.
        // The first call for a schema also pays for the whole factory build: the entity scan and
        // the Hibernate boot.
        EntityManager entityManager = FACTORIES.computeIfAbsent(schema, DbHelper::createEntityManagerFactory).createEntityManager();
        EntityTransaction transaction = entityManager.getTransaction();
        try {
            transaction.begin();
            work.accept(entityManager);
            transaction.commit();
        } catch (Exception e) {
            // Rollback is only attempted on an active transaction. If begin or commit itself
            // failed, the transaction may be inactive, and rollback would then throw an
            // IllegalStateException that hides the original exception.
            if (transaction.isActive()) {
                transaction.rollback();
            }
            // The exception is rethrown unchanged. Only Exception is caught, so an Error goes
            // straight to the finally block without a rollback call.
            throw e;
        } finally {
            // Closing in finally releases the EntityManager whether the work committed or failed.
            entityManager.close();
        }
    }

    /**
     * Does without a Spring context: the bean is configured through setters, and
     * afterPropertiesSet must come after all of them. That call is what builds the native factory
     * returned on the last line.
     */
    private static EntityManagerFactory createEntityManagerFactory(String schema) {
        LocalContainerEntityManagerFactoryBean emf = new LocalContainerEntityManagerFactoryBean();
        emf.setDataSource(new DataSourceWithForcedSchema(DataSourceHelper.getDataSource(), schema));
        emf.setPackagesToScan("com.ixvovex.pro.data.entities");
        emf.setJpaDialect(new HibernateJpaDialect());
        emf.setPersistenceProviderClass(HibernatePersistenceProvider.class);
        emf.setJpaVendorAdapter(new HibernateJpaVendorAdapter());

        Properties jpaProperties = new Properties();
        // With this setting Hibernate qualifies mapped tables with the schema. The forced
        // connection schema then covers statements that name no schema at all.
        jpaProperties.setProperty("hibernate.default_schema", schema);
        emf.setJpaProperties(jpaProperties);
        emf.afterPropertiesSet();
        return emf.getNativeEntityManagerFactory();
    }
}
