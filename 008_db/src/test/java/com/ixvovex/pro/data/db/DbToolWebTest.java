/*
 * Tests DbToolWeb end to end over HTTP. The tool is started through its main, two tenant schemas
 * are created through DbHelper, and then each test sends requests to localhost on the port in
 * WEB_PORT. The tests check the results straight in the database over JDBC, or on the broker over
 * JMS. Three helpers carry the plumbing: call always sends a JSON content type, sql runs one
 * statement, and value reads the first column of the first row as a string. The schemas are shared
 * and never reset between tests, so each test that writes uses schema names of its own.
 */
package com.ixvovex.pro.data.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvovex.pro.common.TicketTools;
import com.ixvovex.pro.data.db.config.AccountConfig;
import com.ixvovex.pro.data.db.dao.DataSourceHelper;
import com.ixvovex.pro.data.db.service.ClientAccountService;
import com.ixvovex.pro.data.db.service.DbHelper;
import com.ixvovex.pro.liquibase.DbInitializer;

import jakarta.jms.Connection;
import jakarta.jms.MessageConsumer;
import jakarta.jms.Session;
import jakarta.jms.TextMessage;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.DefaultResourceLoader;

/**
 * DbToolWeb as started by its main, against PostgreSQL and an in-VM broker (environment set by the pom).
 */
class DbToolWebTest {
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    /**
     * A JSON body with one limit for the role named user. The %d is the limit: formatted(5) gives
     * 5, and formatted(-1) builds the rejected negative case.
     */
    private static final String LIMITS = "{\"limitsArray\":[{\"namedUserRole\":\"user\",\"limit\":%d}]}";

    @BeforeAll
    static void start() throws Exception {
        // main must return once the tool is up, since setup and the tests carry on in this same
        // thread.
        DbToolWeb.main(new String[0]);
        // co_tool and its accounts are the configurator's: set them up the way it does.
        DbInitializer accounts = new DbInitializer();
        // The account change log is applied to co_tool first, because tenant creation and the
        // later queries join co_tool.account.
        accounts.setDataSource(DataSourceHelper.getDataSource());
        accounts.setChangeLog("classpath:db-account.xml");
        accounts.setDefaultSchema("co_tool");
        accounts.setResourceLoader(new DefaultResourceLoader());
        accounts.afterPropertiesSet();
        // Dropping each schema first lets repeated runs start from empty schemas. init runs
        // through DbHelper on the schema itself, so its unqualified SQL lands there.
        for (String schema : new String[]{"test_tenant", "test_gone"}) {
            sql("DROP SCHEMA IF EXISTS " + schema + " CASCADE");
            AccountConfig account = new AccountConfig();
            account.setSchema(schema);
            account.setAccountName(schema);
            DbHelper.doInTransaction(em -> ClientAccountService.init(em, account), schema);
        }
    }

    @AfterAll
    static void stop() {
        // Shuts down everything that main started, once all tests are done.
        DbToolWeb.shutdown();
    }

    @Test
    void healthcheckAndHelpPages() throws Exception {
        assertEquals(200, call("GET", "/healthcheck", null).statusCode());
        // The GET pages are help texts; each check only looks for one phrase.
        assertTrue(call("GET", "/update", null).body().contains("DELETE to remove schema"));
        assertTrue(call("GET", "/cache", null).body().contains("refresh cache"));
        // The path is /Migrate with a capital M plus an extra parameter, while the migrate test
        // uses /migrate, so this check expects path matching that ignores case and ignores unknown
        // parameters.
        assertTrue(call("GET", "/Migrate?x=1", null).body().contains("migrate schema"));
    }

    @Test
    void updateCreatesSeedsAndUpdatesTenant() throws Exception {
        String query = "/update?schema=test_tenant&licenseServerHost=lic&licenseServerPort=3400&adminPassword=secret";
        // POST creates and seeds the tenant with limit 5 and license port 3400. PUT then changes
        // the port to 3500 and the limit to 3, and the checks below must see only the PUT values.
        assertEquals(200, call("POST", query, LIMITS.formatted(5)).statusCode());
        assertEquals(200, call("PUT", query.replace("3400", "3500"), LIMITS.formatted(3)).statusCode());

        // The expected passcode is built from the admin password and "ROOT/admin" with hmacDigest
        // using HMAC-SHA256, upper-cased, then passed through createHash. The ROOT row is the one
        // with env 0.
        String passcode = TicketTools.createHash(TicketTools.hmacDigest("secret", "ROOT/admin", "hmacSHA256").toUpperCase());
        assertEquals(passcode, value("SELECT passcode FROM test_tenant.authentication_users WHERE env = 0 AND login = 'admin'"));
        assertEquals(TicketTools.createHash(TicketTools.hmacDigest("secret", "NamedUsers/admin", "hmacSHA256").toUpperCase()),
                value("SELECT u.passcode FROM test_tenant.authentication_users u JOIN test_tenant.authentication_environments e"
                        + " ON u.env = e.id WHERE e.environment = 'NamedUsers' AND u.login = 'admin'"));
        // Exactly two users: the admin in ROOT and the admin in NamedUsers, whose passcodes differ
        // by realm.
        assertEquals("2", value("SELECT count(*) FROM test_tenant.authentication_users"));
        // The result is 3, not 5, so the PUT replaced the limit of the existing user group.
        assertEquals("3", value("SELECT max_users FROM test_tenant.authentication_groups g JOIN test_tenant.authentication_environments e"
                + " ON g.env = e.id WHERE e.environment = 'NamedUsers' AND usrgroup = 'user'"));
        assertEquals("13", value("SELECT count(*) FROM test_tenant.storage_buckets"));
        // string_agg joins the profiles with a space. Two rows, both showing port 3500, mean the
        // PUT also rewrote the row created with 3400.
        assertEquals("lic:3500,Server lic:3500,Server", value("SELECT string_agg(r.profile, ' ') FROM job_runner.session_resource r"
                + " JOIN co_tool.account a ON a.id = r.account_id WHERE a.db_schema_name = 'test_tenant'"));

        // A negative limit makes the whole request fail with 500, and the body carries the tool's
        // error prefix and the failing step.
        HttpResponse<String> negative = call("POST", query, LIMITS.formatted(-1));
        assertEquals(500, negative.statusCode());
        assertTrue(negative.body().contains("DB_TOOL_ERROR: createOrUpdateNamedUsersGroup: limit must be positive"));
    }

    @Test
    void deleteRemovesTenantAndItsJobRunnerRows() throws Exception {
        assertEquals(200, call("POST", "/update?schema=test_gone&licenseServerHost=lic&licenseServerPort=3400", null).statusCode());
        // A running session row is inserted by hand, so the delete must also remove job-runner
        // rows that the tool itself never created.
        sql("INSERT INTO job_runner.session_info (session_id, account_id, state) SELECT 'gone-1', id, 'RUNNING'"
                + " FROM co_tool.account WHERE db_schema_name = 'test_gone'");

        assertEquals(200, call("DELETE", "/update?schema=test_gone", null).statusCode());
        // The schema is checked as gone in the PostgreSQL catalog, not through the tool.
        assertEquals("0", value("SELECT count(*) FROM pg_namespace WHERE nspname = 'test_gone'"));
        // The two counts are added, so the sum is 0 only when both the session and every resource
        // row of the account are gone.
        assertEquals("0", value("SELECT (SELECT count(*) FROM job_runner.session_info WHERE session_id = 'gone-1')"
                + " + (SELECT count(*) FROM job_runner.session_resource r JOIN co_tool.account a ON a.id = r.account_id"
                + " WHERE a.db_schema_name = 'test_gone')"));
        // Deleting an account that does not exist answers 500.
        assertEquals(500, call("DELETE", "/update?schema=no_such_account", null).statusCode());
    }

    @Test
    void cachePublishesDnsNameToTopic() throws Exception {
        Connection connection = new ActiveMQConnectionFactory("vm://dbtool?broker.persistent=false&broker.useJmx=false").createConnection();
        try {
            connection.start();
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            MessageConsumer consumer = session.createConsumer(session.createTopic("CacheTopic"));

            assertEquals(200, call("POST", "/cache?dnsName=acme.example.com", null).statusCode());
            // receive waits up to 10 seconds and returns null on timeout, which makes the next
            // line throw.
            TextMessage message = (TextMessage) consumer.receive(10000);
            // The name arrives JSON-encoded, with the quotes included.
            assertEquals("\"acme.example.com\"", message.getText());
        } finally {
            connection.close();
        }
    }

    @Test
    void migrateCopiesLegacySchemaIntoNewSchema() throws Exception {
        // The migration source is a whole separate database, dropped first so each run starts it
        // fresh.
        sql("DROP DATABASE IF EXISTS test_legacy");
        sql("CREATE DATABASE test_legacy");
        // The regex replaces everything from the last slash to the end, so a URI ending in /app
        // becomes one ending in /test_legacy. Any query parameters after the database name are
        // dropped as well.
        String legacyUri = System.getenv("DB_URI").replaceAll("/[^/]*$", "/test_legacy");
        try (java.sql.Connection c = DriverManager.getConnection(legacyUri, System.getenv("DB_USERNAME"), System.getenv("DB_PASSWORD"))) {
            // The PostgreSQL driver accepts several statements separated by semicolons in one
            // execute.
            c.createStatement().execute("CREATE SCHEMA ixvovex; CREATE TABLE ixvovex.users (id serial PRIMARY KEY, email varchar);"
                    + " INSERT INTO ixvovex.users (email) VALUES ('admin@ixvovex.com')");
        }

        assertEquals(200, call("PUT", "/migrate?originalDbName=test_legacy&newSchemaName=test_migrated", null).statusCode());
        assertEquals("admin@ixvovex.com", value("SELECT email FROM test_migrated.users"));
        // The new id is 2, not 1, so the serial sequence was carried over at its current position.
        assertEquals("2", value("INSERT INTO test_migrated.users (email) VALUES ('x') RETURNING id"));
        // An unknown source database answers 500.
        assertEquals(500, call("PUT", "/migrate?originalDbName=no_such_db&newSchemaName=test_migrated", null).statusCode());
    }

    @Test
    void routingAndParameterErrors() throws Exception {
        // The parameter check fails before any work is done, and it names the missing parameter.
        HttpResponse<String> missing = call("POST", "/update?licenseServerHost=lic&licenseServerPort=3400", null);
        assertEquals(500, missing.statusCode());
        assertTrue(missing.body().contains("Missing required parameter schema"));
        assertTrue(call("POST", "/update?schema=s&licenseServerHost=lic&licenseServerPort=x", null).body()
                .contains("licenseServerPort should have an integer value"));
        // A trailing slash makes a different path, which no route matches.
        assertEquals(404, call("GET", "/update/", null).statusCode());
        // A known path with a method it does not accept gives 405, while an unknown path gives
        // 404.
        assertEquals(405, call("DELETE", "/cache", null).statusCode());
        assertEquals(405, call("POST", "/healthcheck", null).statusCode());
    }

    private static HttpResponse<String> call(String method, String path, String json) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + System.getenv("WEB_PORT") + path))
                .header("Content-Type", "application/json")
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json))
                .build();
        return HTTP.send(request, HttpResponse.BodyHandlers.ofString());
    }

    private static void sql(String sql) throws Exception {
        try (java.sql.Connection c = DataSourceHelper.getDataSource().getConnection(); Statement s = c.createStatement()) {
            s.execute(sql);
        }
    }

    /**
     * The result of rs.next() is not checked, so the query must return at least one row.
     */
    private static String value(String sql) throws Exception {
        try (java.sql.Connection c = DataSourceHelper.getDataSource().getConnection(); Statement s = c.createStatement();
             ResultSet rs = s.executeQuery(sql)) {
            rs.next();
            return rs.getString(1);
        }
    }
}
