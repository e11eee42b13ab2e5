/*
 * Lists the supported database types, each pairing a display title, JDBC driver class, Hibernate
 * dialect and JDBC URL prefix with a schema validator. Callers check for a schema through
 * hasSchema, which hands the work to the type's private validator. POSTGRES, the only constant,
 * uses the generic validator, which scans the schemas the driver reports.
 */
package com.ixvovex.pro.configurator.dto.connection;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;

public enum DBTypes {

    POSTGRES("Postgres", "org.postgresql.Driver", "org.hibernate.dialect.PostgreSQLDialect", "jdbc:postgresql:",
            new GenericSchemaValidator());

    private final String title;
    private final String driverClassName;
    private final String dialect;
    private final String urlStart;

    private final SchemaValidator schemaValidator;

    DBTypes(String title, String driverClassName, String dialect, String urlStart, SchemaValidator schemaValidator) {
        this.title = title;
        this.driverClassName = driverClassName;
        this.dialect = dialect;
        this.urlStart = urlStart;
        this.schemaValidator = schemaValidator;
    }

    public String getTitle() {
        return title;
    }

    public String getDriverClassName() {
        return driverClassName;
    }

    public String getDialect() {
        return dialect;
    }

    public String getUrlStart() {
        return urlStart;
    }

    /**
     * Needs an open connection's metadata; SQLException from the driver propagates unchanged.
     */
    public boolean hasSchema(DatabaseMetaData databaseMetaData, String schema) throws SQLException {
        return schemaValidator.hasSchema(databaseMetaData, schema);
    }

    private interface SchemaValidator {

        boolean hasSchema(DatabaseMetaData databaseMetaData, String schema) throws SQLException;
    }

    private static class GenericSchemaValidator implements SchemaValidator {

        @Override
        public boolean hasSchema(DatabaseMetaData databaseMetaData, String schema) throws SQLException {
            // try-with-resources closes the schema result set on every exit, including the early
            // true return.
            try (ResultSet schemasResultSet = databaseMetaData.getSchemas()) {
                while (schemasResultSet.next()) {
                    final String foundSchema = schemasResultSet.getString("table_schem");
                    // Match is exact and case-sensitive, so "Public" does not match "public"; a
                    // null schema never matches.
                    if (foundSchema.equals(schema)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
