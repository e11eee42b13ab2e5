/*
 * Starts a small Jetty HTTP tool. It first checks that every variable in EnvironmentVariables is
 * set, then opens the shared PostgreSQL pool and applies a Liquibase change log to the job_runner
 * schema, and only then serves requests. A single servlet receives every path and passes each
 * request to a static handler chosen by exact path and HTTP method. The order in main matters: the
 * environment check guards the reads that DataSourceHelper makes, and the schema setup needs the
 * pool that init creates. A JVM shutdown hook stops Jetty and halts the process if stopping fails.
 */
package com.ixvovex.pro.data.db;

import com.ixvovex.pro.data.db.config.EnvironmentVariables;
import com.ixvovex.pro.data.db.dao.DataSourceHelper;
import com.ixvovex.pro.data.db.handler.CacheHandler;
import com.ixvovex.pro.data.db.handler.HealthcheckHandler;
import com.ixvovex.pro.data.db.handler.MigrationHandler;
import com.ixvovex.pro.data.db.handler.UpdateHandler;
import com.ixvovex.pro.liquibase.DbInitializer;
import com.ixvovex.pro.web.jetty.JettyConfig;
import com.ixvovex.pro.web.jetty.JettyStarter;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;

import liquibase.database.DatabaseFactory;
import liquibase.exception.LiquibaseException;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.DefaultResourceLoader;

public class DbToolWeb {
    private static Logger logger = LoggerFactory.getLogger(DbToolWeb.class);

    public static void main(String[] args) throws Exception {

        // Fails fast with IllegalStateException before any connection is tried, so a missing
        // DB_URI is reported by name rather than as a pool error.
        checkEnvironment();
        createDataSource();

        // WEB_PORT is known to be non-empty here, but parseInt still throws NumberFormatException
        // on a value such as "80a", which ends startup.
        int port = Integer.parseInt(EnvironmentVariables.WEB_PORT.get());
        logger.info("Starting at port {}", port);

        JettyConfig config = new JettyConfig()
                .withHttpPort(port);

        // The hook is registered before Jetty starts, so a stop signal that arrives during startup
        // still goes through shutdown.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                DbToolWeb.shutdown();
            }
        });

        final ServletContextHandler contextHandler = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        contextHandler.setContextPath("/");

        contextHandler.addServlet(new ServletHolder(new DbToolServlet()), "/*");

        JettyStarter.start(config, contextHandler);
    }

    /**
     * Must run before anything calls DataSourceHelper.getDataSource, which throws until init has
     * stored the pool; a failure here propagates out of main and the server never starts.
     */
    private static void createDataSource() throws LiquibaseException {
        DataSourceHelper.init();
        DatabaseFactory.getInstance();

        setupSchema("job_runner", "classpath:db-job-runner.xml");
    }

    /**
     * Builds a fresh DbInitializer on the shared pool for one schema and change log.
     * afterPropertiesSet is called last so that the data source, change log, schema and loader are
     * all set when it runs. A LiquibaseException from it aborts startup.
     */
    private static void setupSchema(String schema, String changeLog) throws LiquibaseException {
        DbInitializer dbInitializer = new DbInitializer();
        dbInitializer.setDataSource(DataSourceHelper.getDataSource());
        dbInitializer.setChangeLog(changeLog);
        dbInitializer.setDefaultSchema(schema);
        dbInitializer.setResourceLoader(new DefaultResourceLoader());
        dbInitializer.afterPropertiesSet();
    }

    /**
     * Checks every constant, including the broker ones this class never reads; an empty string
     * counts as missing, just like an unset variable, for which System.getenv returns null.
     */
    private static void checkEnvironment() {
        for (EnvironmentVariables var : EnvironmentVariables.values()) {
            String val = var.get();
            if (val == null || val.isEmpty()) {
                throw new IllegalStateException("Could not find value for mandatory environment variable " + var.name());
            }
        }
    }


    /**
     * Routes on the lower-cased request URI and the upper-cased method, so "/Update" with "post"
     * reaches UpdateHandler.doPost. Paths must match exactly, so "/update/" gets 404. A known path
     * with an unlisted method, such as DELETE on /cache, gets 405, and any other path gets 404.
     */
    private static class DbToolServlet extends HttpServlet {
        @Override
        protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
            String url = request.getRequestURI().toLowerCase();
            String method = request.getMethod().toUpperCase();

            switch (url) {
                case "/update":
                    switch (method) {
                        case "GET":
                            // GET handlers receive only the response, while the other methods also
                            // receive the request.
                            UpdateHandler.doGet(response);
                            break;
                        case "POST":
                            UpdateHandler.doPost(request, response);
                            break;
                        case "PUT":
                            UpdateHandler.doPut(request, response);
                            break;
                        case "DELETE":
                            UpdateHandler.doDelete(request, response);
                            break;
                        default:
                            response.sendError(405);
                    }
                    break;
                case "/cache":
                    switch (method) {
                        case "GET":
                            CacheHandler.doGet(response);
                            break;
                        case "POST":
                            CacheHandler.doPost(request, response);
                            break;
                        default:
                            response.sendError(405);
                    }
                    break;
                case "/migrate":
                    switch (method) {
                        case "GET":
                            MigrationHandler.doGet(response);
                            break;
                        case "PUT":
                            MigrationHandler.doPut(request, response);
                            break;
                        default:
                            response.sendError(405);
                    }
                    break;
                case "/healthcheck":
                    switch (method) {
                        case "GET":
                            HealthcheckHandler.doGet(response);
                            break;
                        default:
                            response.sendError(405);
                    }
                    break;
                default:
                    response.sendError(404);
            }
        }
    }

    /**
     * Called from the shutdown hook. Any Throwable from stopping Jetty is logged and then followed
     * by Runtime.halt, which ends the JVM at once without running any remaining shutdown hooks.
     */
    public static void shutdown() {
        try {
            logger.info("Shutting down...");
            JettyStarter.stop();
            logger.info("Stopped successfully.");
        } catch (Throwable e) {
            logger.error("Error during shutdown", e);
            Runtime.getRuntime().halt(-1);
        }
    }

}
