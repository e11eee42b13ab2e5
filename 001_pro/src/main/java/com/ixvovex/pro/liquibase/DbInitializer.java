/*
 * Creates the Liquibase default schema over the data source, then runs the inherited Liquibase
 * migration so the changesets find the schema in place.
 */
package com.ixvovex.pro.liquibase;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import liquibase.exception.DatabaseException;
import liquibase.exception.LiquibaseException;
import liquibase.integration.spring.SpringLiquibase;

public class DbInitializer extends SpringLiquibase {

    private boolean attemptForceCreate = false;

    @Override
    public void afterPropertiesSet() throws LiquibaseException {
        // With force create on, plain CREATE SCHEMA fails if the schema already exists; otherwise
        // an existing schema is left untouched.
        String sql = attemptForceCreate ? "CREATE SCHEMA " + defaultSchema : "CREATE SCHEMA IF NOT EXISTS " + defaultSchema;

        try (Connection c = getDataSource().getConnection();
             Statement s = c.createStatement()) {
            s.execute(sql);
        } catch (SQLException e) {
            throw new DatabaseException(e);
        }

        // Reached only after the schema statement succeeds; an SQL failure is rethrown as
        // DatabaseException and the migration does not run.
        super.afterPropertiesSet();
    }

    public void setAttemptForceCreate(boolean attemptForceCreate) {
        this.attemptForceCreate = attemptForceCreate;
    }
}
