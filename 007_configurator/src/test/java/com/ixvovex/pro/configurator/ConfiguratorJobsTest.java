/*
 * Runs the configurator's jobs end to end in the fixed order given by @Order, against a freshly
 * recreated configurator_test database on a local PostgreSQL. start builds the Spring web context
 * once over a data directory under target and puts a MockMvc on top of it. Every test then shares
 * that context, the database and the files the application writes, so each test depends on the
 * state the earlier ones leave. stop halts the services and closes the context.
 */
package com.ixvovex.pro.configurator;

import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.flash;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.ixvovex.pro.configurator.db.DbHolder;
import com.ixvovex.pro.configurator.dto.config.ListenPortConfig;
import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.exception.PROConfigManagementException;
import com.ixvovex.pro.configurator.service.backup.BackupService;
import com.ixvovex.pro.configurator.service.config.ConfigService;
import com.ixvovex.pro.configurator.spring.SpringConfig;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;

/**
 * The configurator's jobs, in the order a new user meets them, through its own controllers and
 * services against a database of its own on the PostgreSQL at localhost:5432 (postgres/postgres).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConfiguratorJobsTest {

    /**
     * JDBC prefix without a database name; the tests append postgres for admin work or DB for the
     * configurator's own database.
     */
    private static final String SERVER = "jdbc:postgresql://localhost:5432/";
    /**
     * Dropped and recreated by start, so each run begins on a new database.
     */
    private static final String DB = "configurator_test";
    /**
     * Relative to the working directory; it is handed to the application as its data directory,
     * and the tests read what it writes into the Config and Backup folders below it.
     */
    private static final File DATA = new File("target/test-pro/data");

    /**
     * Shared by all tests; built once in start and closed in stop.
     */
    private static AnnotationConfigWebApplicationContext context;
    private static MockMvc mvc;

    @BeforeAll
    static void start() throws Exception {
        // Connects to the postgres maintenance database because a database cannot be dropped while
        // connected to it; WITH (FORCE) ends sessions still open on it from an earlier run.
        try (Connection c = DriverManager.getConnection(SERVER + "postgres", "postgres", "postgres")) {
            c.createStatement().execute("DROP DATABASE IF EXISTS " + DB + " WITH (FORCE)");
            c.createStatement().execute("CREATE DATABASE " + DB);
        }
        // Removes the files of an earlier run, so the configuration and backups seen later come
        // only from this run.
        FileUtils.deleteDirectory(DATA);
        // Starts on a schema that does not exist, so the database is set up by the connection job.
        FileUtils.writeStringToFile(new File(DATA, "Config/connection.properties"),
                "jdbc.url=" + SERVER + DB + "\njdbc.username=postgres\njdbc.password=postgres\njdbc.defaultSchema=none\n", "UTF-8");
        // Set before the context is created and refreshed, so the beans that read this property
        // see DATA and its connection.properties.
        System.setProperty("com.ixvovex.pro.PRODataDirectory", DATA.getAbsolutePath());

        // The servlet context must be attached before refresh so the web beans are created with
        // it; the order of these steps matters.
        context = (AnnotationConfigWebApplicationContext) SpringConfig.getContext();
        // Resources of the web application come from webapp on the classpath; defaultHtmlEscape
        // turns on HTML escaping in the rendered pages.
        MockServletContext servletContext = new MockServletContext("classpath:webapp", new DefaultResourceLoader());
        servletContext.addInitParameter("defaultHtmlEscape", "true");
        context.setServletContext(servletContext);
        context.refresh();
        // Makes an unmapped path raise an exception instead of a plain 404 response, which
        // indexAndErrorPages expects to end in the error/404Error view.
        mvc = MockMvcBuilders.webAppContextSetup(context)
                .addDispatcherServletCustomizer(servlet -> servlet.setThrowExceptionIfNoHandlerFound(true)).build();
    }

    @AfterAll
    static void stop() throws Exception {
        // Stops the services in case servicesStartAndStop failed before reaching its own stop, so
        // none keep running after the run.
        mvc.perform(post("/services/stop.html"));
        context.close();
    }

    /**
     * Rendered HTML of a completed request; views are really rendered here, so texts from the
     * templates can be checked.
     */
    private static String body(ResultActions result) throws Exception {
        return result.andReturn().getResponse().getContentAsString();
    }

    @Test
    @Order(1)
    void indexAndErrorPages() throws Exception {
        // The start page links to the connection form, and an unknown page renders the 404 view
        // with its message.
        assertTrue(body(mvc.perform(get("/")).andExpect(view().name("index/index"))).contains("/connection/form.html"));
        assertTrue(body(mvc.perform(get("/nothing.html")).andExpect(view().name("error/404Error"))).contains("The page was not found"));
        // Without a valid database the configuration sends the user to the connection form.
        mvc.perform(get("/config/form.html")).andExpect(redirectedUrl("/connection/form.html"));
    }

    /**
     * Posts the connection form three times. A MySQL URL fails validation with url.wrongPrefix.
     * With save=false the connection is only tested and the form is shown again. With save=true
     * the settings are stored and the user is redirected with a flash message.
     */
    @Test
    @Order(2)
    void connectionTestAndSave() throws Exception {
        mvc.perform(post("/connection/form.html").param("save", "false").param("url", "jdbc:mysql://localhost/x")
                .param("username", "postgres").param("password", "").param("schema", "public"))
                .andExpect(model().attributeHasFieldErrorCode("command", "url", "url.wrongPrefix"));
        mvc.perform(post("/connection/form.html").param("save", "false").param("url", SERVER + DB)
                .param("username", "postgres").param("password", "").param("schema", "public"))
                .andExpect(view().name("connection/connectionForm"))
                .andExpect(model().attribute("successMessage", "The connection works"));
        mvc.perform(post("/connection/form.html").param("save", "true").param("url", SERVER + DB)
                .param("username", "postgres").param("password", "").param("schema", "public"))
                .andExpect(redirectedUrl("form.html")).andExpect(flash().attribute("successMessage", "The connection was saved"));

        // The save rewrote the schema from none to public and set up the database, so the co_tool
        // schema must now exist.
        assertTrue(Files.readString(new File(DATA, "Config/connection.properties").toPath()).contains("jdbc.defaultSchema=public"));
        try (Connection c = DriverManager.getConnection(SERVER + DB, "postgres", "postgres")) {
            assertTrue(c.createStatement().executeQuery("SELECT 1 FROM information_schema.schemata WHERE schema_name = 'co_tool'").next());
        }
    }

    @Test
    @Order(3)
    void configFormShowsStoredConfigAndRereads() throws Exception {
        assertTrue(body(mvc.perform(get("/config/form.html")).andExpect(view().name("config/configForm"))).contains("tcp://localhost:61616"));
        mvc.perform(post("/config/reread.html")).andExpect(redirectedUrl("form.html"))
                .andExpect(flash().attribute("successMessage", "The configuration was read again from the database"));
    }

    @Test
    @Order(4)
    void configSaveIsRefusedWithTheValidatorsMessages(@TempDir Path tmp) throws Exception {
        File notADirectory = Files.createFile(tmp.resolve("file")).toFile();
        // Port 0 lets the system choose free ports. free is closed again at once, so its port is
        // unused when given as the HTTP port, while taken stays bound until the request has been
        // checked.
        try (ServerSocket taken = new ServerSocket(0); ServerSocket free = new ServerSocket(0)) {
            int freePort = free.getLocalPort();
            free.close();
            // An empty part for the PKCS#12 upload, so the multipart request carries no file
            // content.
            MockMultipartFile none = new MockMultipartFile("portalConfig.pkcs12FileUpload", new byte[0]);
            ResultActions result = mvc.perform(multipart("/config/form.html").file(none)
                    .param("serverConfig.proLicenseProfile", "localhost:3400,ProLicense")
                    .param("serverConfig.brokerURL", "tcp://localhost:61616")
                    .param("serverConfig.listenPorts[0].schema", "TCP")
                    .param("serverConfig.listenPorts[0].port", String.valueOf(taken.getLocalPort()))
                    .param("publishingConfig.clientLicenseProfile", "localhost:3400,Client")
                    .param("storageConfig.storageDirectory", new File(notADirectory, "storage").getPath())
                    .param("portalConfig.httpPort", String.valueOf(freePort))
                    .param("workerProfiles[0].name", "Default").param("workerProfiles[0].profile", "localhost:3400,Worker")
                    .param("workerProfiles[0].capacity", "1"))
                    .andExpect(view().name("config/configForm"))
                    .andExpect(model().attribute("errorMessage", "The configuration was not saved"))
                    .andExpect(model().attributeHasFieldErrorCode("command", "serverConfig.proLicenseProfile", "licenseServer.licenseServerNotFound"))
                    .andExpect(model().attributeHasFieldErrorCode("command", "workerProfiles[0].profile", "licenseServer.licenseServerNotFound"))
                    .andExpect(model().attributeHasFieldErrorCode("command", "serverConfig.listenPorts[0].port", "listenPort.portNotAvailable"))
                    .andExpect(model().attributeHasFieldErrorCode("command", "storageConfig.storageDirectory", "storageDirectory.notAvailable"));
            // The page renders the text of the licenseServerNotFound error, not only its code.
            assertTrue(body(result).contains("The license server cannot be reached"));
        }
    }

    @Test
    @Order(5)
    void configSaveBehindTheLicenceCheck() throws Exception {
        ConfigService configService = context.getBean(ConfigService.class);
        PROConfig config = configService.getPROConfig();
        PROConfig withoutSchema = configService.getPROConfig();
        // The added ListenPortConfig has no fields set, which makes saveConfig of withoutSchema
        // fail with PROConfigManagementException.
        withoutSchema.getServerConfig().getListenPorts().add(new ListenPortConfig());
        // a save that fails in the conversion is rolled back, so the next save can begin its own transaction
        assertThrows(PROConfigManagementException.class, () -> configService.saveConfig(withoutSchema));
        config.getServerConfig().setBrokerURL("tcp://localhost:61617");
        configService.saveConfig(config);
        // Drops the thread's entity manager so the read below does not reuse it.
        context.getBean(DbHolder.class).closeThreadLocalEntityManager();

        assertEquals("tcp://localhost:61617", configService.getPROConfig().getServerConfig().getBrokerURL());
        // Besides the database, the save writes IxvovexPROWeb.json with the new broker port and
        // creates tunnelConfig.cfg in the Config folder.
        assertTrue(Files.readString(new File(DATA, "Config/IxvovexPROWeb.json").toPath()).contains("61617"));
        assertTrue(new File(DATA, "Config/tunnelConfig.cfg").exists());
    }

    @Test
    @Order(6)
    void servicesStartAndStop() throws Exception {
        // The services are stopped at first, show as running after start, and stop again;
        // hasStopped and hasRunning come from the services form's model.
        mvc.perform(get("/services/form.html")).andExpect(model().attribute("hasStopped", true));
        mvc.perform(post("/services/start.html")).andExpect(flash().attribute("successMessage", "The services were started"));
        mvc.perform(get("/services/form.html")).andExpect(model().attribute("hasStopped", false))
                .andExpect(model().attribute("hasRunning", true));
        mvc.perform(post("/services/stop.html")).andExpect(flash().attribute("successMessage", "The services were stopped"));
        mvc.perform(get("/services/form.html")).andExpect(model().attribute("hasRunning", false));
    }

    @Test
    @Order(7)
    @SuppressWarnings("unchecked")
    void backupListRestoreDeleteAndSchedule() throws Exception {
        BackupService backupService = context.getBean(BackupService.class);
        mvc.perform(post("/backup/doBackup.html")).andExpect(redirectedUrl("form.html"))
                .andExpect(flash().attribute("successMessage", startsWith("Backup 1.0.0.1-")));
        List<String> files = (List<String>) mvc.perform(get("/backup/form.html")).andReturn().getModelAndView()
                .getModel().get("currentVersionFiles");
        assertEquals(1, files.size());

        // 0 0 3 * * ? fires daily at 03:00:00; the service must return it before the restore is
        // made.
        String directory = new File(DATA, "Backup").getAbsolutePath();
        mvc.perform(post("/backup/saveSettings.html").param("backupDirectory", directory).param("schedule", "0 0 3 * * ?")
                .param("timeout", "5")).andExpect(flash().attribute("successMessage", "The backup settings were saved"));
        assertEquals("0 0 3 * * ?", backupService.getBackupSettings().getSchedule());
        // Drops the thread's entity manager before the restore replaces the database contents.
        context.getBean(DbHolder.class).closeThreadLocalEntityManager();
        // The restore brings back the schedule the database held at the time of the backup.
        mvc.perform(post("/backup/doRestore.html").param("currentVersionFile", files.get(0)))
                .andExpect(flash().attribute("successMessage", "Backup " + files.get(0) + " was restored"));
        // The 03:00 schedule, saved after the backup was taken, is gone.
        assertEquals("0 5 0 * * ?", backupService.getBackupSettings().getSchedule());

        // Deleting the only backup leaves the list for the current version empty.
        mvc.perform(post("/backup/delete.html").param("files", files.get(0)))
                .andExpect(flash().attribute("successMessage", "The backups were deleted"));
        mvc.perform(get("/backup/form.html")).andExpect(model().attribute("currentVersionFiles", List.of()));

        // An invalid cron expression shows the form again instead of redirecting, with a message
        // that begins with Cron expression.
        mvc.perform(post("/backup/saveSettings.html").param("backupDirectory", directory).param("schedule", "not a cron")
                .param("timeout", "5")).andExpect(view().name("backup/backupForm"))
                .andExpect(model().attribute("errorMessage", startsWith("Cron expression")));
        // connection.properties is a regular file, so a backup directory below it cannot be
        // created and the form shows a field error with its message.
        File notADirectory = new File(DATA, "Config/connection.properties");
        assertTrue(body(mvc.perform(post("/backup/saveSettings.html").param("backupDirectory", notADirectory + "/backup")
                .param("schedule", "").param("timeout", "5")).andExpect(model().attributeHasFieldErrors("command", "backupDirectory")))
                .contains("Could not create the backup directory"));
    }
}
