/*
 * Copies the fixed ixvovex schema of one PostgreSQL database into a schema with a new name in the
 * database named by DB_URI, using the external pg_dump and psql tools. migrate first drops any
 * target schema. It then dumps the source schema to a temporary SQL file, rewrites the schema
 * references in that file line by line, and replays it with psql in a single transaction. Every
 * tool run goes through execute, which writes a throwaway pgpass file holding DB_PASSWORD so the
 * tools connect without prompting, and deletes it afterwards. Host, port and user come from DB_URI
 * and DB_USERNAME for both the source and the target database.
 */
package com.ixvovex.pro.data.db.service;

import com.ixvovex.pro.data.db.config.EnvironmentVariables;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteWatchdog;
import org.apache.commons.exec.OS;
import org.apache.commons.exec.PumpStreamHandler;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DB migration service
 */
public class MigrationService {

    private static Logger logger = LoggerFactory.getLogger(MigrationService.class);

    /**
     * Database that pg_dump reads from; host, port and credentials still come from DB_URI and the
     * environment.
     */
    private final String originalDbName;

    /**
     * Schema that is dumped and whose name is rewritten in the dump; replaceSchemaInDumpFile also
     * uses it as part of a regex.
     */
    private final String originalSchemaName = "ixvovex";

    private final String newSchemaName;

    /**
     * Target database for the drop and the restore, taken from the path of DB_URI.
     */
    private final String newDbName;

    /**
     * Limit for each single pg_dump or psql run, enforced by the watchdog in execute.
     */
    private static final int TIMEOUT_IN_MINUTES = 5;

    /**
     * Migrates the schema from the original database.
     */
    public static void migrate(String originalDbName, String newSchemaName) throws Exception {
        MigrationService migrationService = new MigrationService(originalDbName, newSchemaName);
        migrationService.migrate();
    }

    private MigrationService(String originalDbName, String newSchemaName) {
        this.originalDbName = originalDbName;
        this.newSchemaName = newSchemaName;
        // The path of the parsed URI starts with a slash, so substring(1) leaves the bare name: a
        // path of /proddb gives proddb.
        newDbName = getDbUri().getPath().substring(1);
    }

    private void migrate() throws Exception {
        // The dump goes to a temporary file that the finally block removes whether the migration
        // succeeds or fails.
        File sqlDumpFile = Files.createTempFile("migration", "sql").toFile();
        logger.info("sqlDumpFile is {}", sqlDumpFile);
        try {
            // Dropping first means the restored CREATE SCHEMA statement runs against a database
            // that no longer has the target schema.
            dropNewSchemaIfExists();
            dumpDatabase(sqlDumpFile);
            replaceSchemaInDumpFile(sqlDumpFile);
            restoreDatabase(sqlDumpFile);
        } catch (Exception e) {
            // On any failure the partly built target schema is dropped again before the original
            // exception is rethrown.
            dropNewSchemaIfExists();
            throw e;
        } finally {
            FileUtils.deleteQuietly(sqlDumpFile);
        }
    }

    private void dumpDatabase(File sqlDumpFile) throws Exception {
        // -b includes large objects, -n limits the dump to the source schema, -O omits ownership
        // commands and -f writes a plain SQL file.
        String[] args = new String[]{"-b", "-n", originalSchemaName, "-O", "-f", sqlDumpFile.getAbsolutePath()};
        execute("pg_dump", originalDbName, args);
    }

    private void replaceSchemaInDumpFile(File sqlDumpFile) throws IOException {
        // Rewritten lines go to a sibling file with a .tmp suffix, which then takes the place of
        // the dump.
        File tempFile = new File(sqlDumpFile.getParent(), sqlDumpFile.getName() + ".tmp");
        try (FileInputStream fis = new FileInputStream(sqlDumpFile);
             InputStreamReader reader = new InputStreamReader(fis);
             BufferedReader bufferedReader = new BufferedReader(reader);
             FileOutputStream fos = new FileOutputStream(tempFile)) {
            boolean copyData = false;
            for (String content = bufferedReader.readLine(); content != null; content = bufferedReader.readLine()) {
                // Line by line, the schema is renamed where it is created, set as search path or
                // qualifies a name ("ixvovex.table"); the rows of a COPY block stay as dumped.
                if (!copyData) {
                    content = content.replace("CREATE SCHEMA " + originalSchemaName, "CREATE SCHEMA " + newSchemaName);
                    content = content.replace("SET search_path = " + originalSchemaName, "SET search_path = " + newSchemaName);
                    // The word boundary leaves longer names that end in the schema name untouched:
                    // ixvovex.users becomes tenant1.users, but myixvovex.users stays as it is.
                    content = content.replaceAll("\\b" + originalSchemaName + "\\.", newSchemaName + ".");
                }
                // The COPY header itself is rewritten above before this flag turns on. After it,
                // data rows pass through unchanged until the terminating \. line switches the flag
                // off. For example, COPY ixvovex.t (id) FROM stdin; becomes COPY tenant1.t (id)
                // FROM stdin;, the following rows are copied verbatim, and \. ends the block.
                copyData = copyData ? !content.equals("\\.") : content.startsWith("COPY ");
                fos.write(content.getBytes());
                fos.write(IOUtils.LINE_SEPARATOR.getBytes());
            }
        }
        // The original dump is deleted before the rename so the temporary file can take its name;
        // if either step fails, the migration aborts.
        if (!sqlDumpFile.delete() || !tempFile.renameTo(sqlDumpFile)) {
            throw new IllegalStateException("Could not rename " + tempFile + " to " + sqlDumpFile);
        }
    }

    private void restoreDatabase(File sqlDumpFile) throws Exception {
        // psql -1 runs the whole file in one transaction; with ON_ERROR_STOP a failing statement
        // rolls back the entire restore and psql exits non-zero.
        String[] args = new String[]{"-1", "-v", "ON_ERROR_STOP=1", "-f", sqlDumpFile.getAbsolutePath()};
        execute("psql", newDbName, args);
    }

    private void dropNewSchemaIfExists() throws Exception {
        // CASCADE also drops every object inside the schema; IF EXISTS lets the call succeed when
        // there is no such schema.
        execute("psql", newDbName, new String[]{"-c", "DROP SCHEMA IF EXISTS " + newSchemaName + " CASCADE"});
    }

    private void execute(String executable, String database, String[] arguments) throws Exception {
        File pgpassConfFile = null;
        try (
                OutputStream out = new ByteArrayOutputStream();
                OutputStream err = new ByteArrayOutputStream()
        ) {
            CommandLine cmdLine = new CommandLine(getExecutablePath(executable));

            URI uri = getDbUri();
            String host = uri.getHost();
            // When DB_URI has no explicit port, the pgpass entry uses the * wildcard and no -p
            // argument is passed, so the tool uses its default port.
            String port = uri.getPort() == -1 ? "*" : String.valueOf(uri.getPort());
            String username = EnvironmentVariables.DB_USERNAME.get();

            // Builds one pgpass line in host:port:database:user:password form. Only the password
            // has its backslashes and colons escaped, because those characters would otherwise
            // escape or split fields.
            String connectionLine = String.join(":", host, port, database, username,
                    EnvironmentVariables.DB_PASSWORD.get().replace("\\", "\\\\").replace(":", "\\:"));
            // A random file name for each call keeps concurrent runs from sharing one pgpass file.
            pgpassConfFile = new File(FileUtils.getTempDirectory(), "pgpass-" + UUID.randomUUID() + ".conf");
            if (!OS.isFamilyWindows()) {
                // On non-Windows systems the file is created with owner-only read and write before
                // the password is written, and changePgConfPermissions sets the same bits again.
                // libpq ignores a pgpass file that group or others can read.
                Files.createFile(pgpassConfFile.toPath(),
                        PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------")));
            }
            FileUtils.writeStringToFile(pgpassConfFile, connectionLine);
            changePgConfPermissions(pgpassConfFile);

            Map<String, String> environmentVariables = new HashMap<>();
            // PGPASSFILE points the tool at the generated file; this map is the environment handed
            // to the child process.
            environmentVariables.put("PGPASSFILE", pgpassConfFile.getAbsolutePath());

            cmdLine.addArguments(arguments, false);
            // Connection options follow the command-specific arguments. -w stops the tool from
            // prompting for a password, so a missing or wrong pgpass entry makes the connection
            // fail.
            cmdLine.addArguments(new String[]{"-d", database, "-h", host, "-U", username, "-w"}, false);
            if (uri.getPort() != -1) {
                cmdLine.addArguments(new String[]{"-p", port}, false);
            }

            PumpStreamHandler streamHandler = new PumpStreamHandler(out, err);
            DefaultExecutor executor = new DefaultExecutor();
            executor.setStreamHandler(streamHandler);
            // Kills the child once the five-minute limit is reached; execute then ends with an
            // IOException.
            ExecuteWatchdog executeWatchdog = new ExecuteWatchdog(TimeUnit.MINUTES.toMillis(TIMEOUT_IN_MINUTES));
            executor.setWatchdog(executeWatchdog);
            logger.debug("Executing command {}", cmdLine);
            try {
                executor.execute(cmdLine, environmentVariables);
            } catch (IOException e) {
                // DefaultExecutor also reports a non-zero exit code as an IOException, so the
                // watchdog flag tells a timeout apart from an ordinary tool failure.
                if (executeWatchdog.killedProcess()) {
                    throw new IllegalStateException("Process killed by watchdog", e);
                } else {
                    throw new IllegalStateException("Got exception when executing " + cmdLine, e);
                }
            } finally {
                // Captured output is logged at debug level even when the command fails, and that
                // is where pg_dump or psql error text ends up.
                logger.debug("Stdout is: {}", StringUtils.trim(out.toString()));
                logger.debug("Stderr is: {}", StringUtils.trim(err.toString()));
            }
        } finally {
            // Runs in every case, including when creating or writing the file failed;
            // deleteQuietly accepts null.
            FileUtils.deleteQuietly(pgpassConfFile);
        }
    }

    private URI getDbUri() {
        String cleanURI = EnvironmentVariables.DB_URI.get().substring(5);
        return URI.create(cleanURI);
    }

    private String getExecutablePath(String executable) {
        if (OS.isFamilyWindows()) {
            // On Windows the tools run from a fixed installation directory; elsewhere the bare
            // name is resolved through the PATH.
            return "C:/Program Files/IxvovexPRO 2.0/pgsql16/bin/" + executable;
        }
        return executable;
    }

    /**
     * Protected, so a subclass can change how the permissions are applied; on Windows it does
     * nothing.
     */
    protected void changePgConfPermissions(File pgpassConfFile) throws IOException {
        if (!OS.isFamilyWindows()) {
            Set<PosixFilePermission> permissions = new HashSet<>();
            permissions.add(PosixFilePermission.OWNER_WRITE);
            permissions.add(PosixFilePermission.OWNER_READ);
            Files.setPosixFilePermissions(pgpassConfFile.toPath(), permissions);
        }
    }
}
