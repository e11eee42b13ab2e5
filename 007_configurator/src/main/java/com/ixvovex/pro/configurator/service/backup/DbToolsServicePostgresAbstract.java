/*
 * Runs the PostgreSQL command-line tools pg_dump and psql as child processes to dump, restore and
 * vacuum the configured database. Every public operation goes through execute. It reads the
 * connection settings and writes a one-line pgpass file to a uniquely named temp file. It points
 * PGPASSFILE at that file and passes host, port, database and user as arguments, then deletes the
 * file once the tool ends. An empty Optional means success, and a present one carries a
 * user-facing error text. Subclasses supply the executable location and any permission change the
 * password file needs.
 */
package com.ixvovex.pro.configurator.service.backup;

import com.ixvovex.pro.configurator.db.DbHolder;
import com.ixvovex.pro.configurator.dto.connection.ConnectionConfig;
import com.ixvovex.pro.configurator.service.DirectoryStructureService;
import com.ixvovex.pro.configurator.service.connection.ConnectionService;

import jakarta.annotation.Resource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.exec.CommandLine;
import org.apache.commons.exec.DefaultExecutor;
import org.apache.commons.exec.ExecuteWatchdog;
import org.apache.commons.exec.PumpStreamHandler;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.MessageSourceAccessor;

public abstract class DbToolsServicePostgresAbstract implements DbToolsService {

  private static final Logger LOG =
      LoggerFactory.getLogger(DbToolsServicePostgresAbstract.class);

  @Resource
  private DirectoryStructureService directoryStructureService;
  @Resource
  private MessageSourceAccessor messages;
  @Resource
  private ConnectionService connectionService;
  @Resource
  private DbHolder dbHolder;

  /**
   * Dumps only the configured schema (-n) into the given file, with large objects (-b) and drop
   * statements before creates (-c). A tool error is wrapped in the databaseDump message.
   */
  @Override
  public Optional<String> dumpDatabase(final String sqlDumpFile, final int timeoutInMinutes)
      throws Exception {

    final ConnectionConfig connectionConfig = connectionService.readConfig();

    final String[] args =
        { "-b", "-c", "-n", connectionConfig.getSchema(), "-f",
            sqlDumpFile };
    final Optional<String> result = execute("pg_dump", args, timeoutInMinutes);
    if (result.isPresent()) {
      return Optional.of(messages.getMessage("backup.error.databaseDump", new String[]
          { result.get() }));
    }
    return result;
  }


  /**
   * Replays the dump with psql in a single transaction (-1), so a failing statement leaves nothing
   * half-restored, and then vacuums. Each step has its own message key, and the vacuum is skipped
   * if the restore failed.
   */
  @Override
  public Optional<String> restoreDatabase(final String sqlDumpFile, final int timeoutInMinutes)
      throws Exception {
    final String[] args = { "-1", "-f", sqlDumpFile };

    Optional<String> result = execute("psql", args, timeoutInMinutes);
    if (result.isPresent()) {
      return Optional.of(messages.getMessage("backup.error.databaseRestore", new String[]
          { result.get() }));
    }

    result = vacuumDatabase(timeoutInMinutes);
    if (result.isPresent()) {
      return Optional.of(messages.getMessage("backup.error.databaseRestoreVacuum", new String[]
          { result.get() }));
    }

    return result;

  }

  /**
   * VACUUM and ANALYZE run as two separate psql processes, each with its own temporary password
   * file. ANALYZE runs only after VACUUM succeeded, and the first error found is returned.
   */
  @Override
  public Optional<String> vacuumDatabase(final int timeoutInMinutes) throws Exception {
    Optional<String> result = execute("psql", new String[] { "-c", "VACUUM" }, timeoutInMinutes);
    if (!result.isPresent()) {
      result = execute("psql", new String[] { "-c", "ANALYZE" }, timeoutInMinutes);
    }
    return result;
  }

  private Optional<String> execute(final String tool, final String[] args,
      final int timeoutInMinutes) throws Exception {

    File pgpassConfFile = null;
    try (
        final OutputStream out = new ByteArrayOutputStream();
        final OutputStream err = new ByteArrayOutputStream();) {
      final CommandLine cmdLine = new CommandLine(getExecutablePath(tool));

      final ConnectionConfig connectionConfig = connectionService.readConfig();

      final String cleanURI = connectionConfig.getUrl().substring(5);
      final URI uri = URI.create(cleanURI);

      // The database name comes from the live connection's catalog, not from the URL.
      final String database = dbHolder.getConnection().getCatalog();

      final String host = uri.getHost();
      // Without an explicit port in the URL the JDBC driver connects to the PostgreSQL default.
      final String port = uri.getPort() == -1 ? "5432" : String.valueOf(uri.getPort());
      final String username = connectionConfig.getUsername();

      String connectionLine;
      // One line in the pgpass format host:port:database:username:password; only the password
      // field is escaped.
      connectionLine = String.join(":", host, port, database, username,
          escapePgpassField(connectionConfig.getPassword()));

      // A random UUID in the name keeps concurrent calls from sharing or overwriting each other's
      // password file.
      pgpassConfFile =
          new File(FileUtils.getTempDirectory(), "pgpass-" + UUID.randomUUID() + ".conf");
      FileUtils.writeStringToFile(pgpassConfFile, connectionLine);
      // Runs before the tool starts, so the subclass can restrict the file while it holds the
      // password.
      changePgConfPermissions(pgpassConfFile);

      final Map<String, String> environmentVariables = new HashMap<>();
      environmentVariables.put("PGPASSFILE", pgpassConfFile.getAbsolutePath());

      cmdLine.addArguments(args);
      // -w makes the tool fail instead of prompting for a password when the pgpass entry does not
      // match.
      cmdLine
          .addArguments(new String[] { "-d", database, "-h", host, "-p", port, "-U", username, "-w" });

      final PumpStreamHandler streamHandler = new PumpStreamHandler(out, err);

      final DefaultExecutor executor = new DefaultExecutor();
      executor.setStreamHandler(streamHandler);
      final ExecuteWatchdog executeWatchdog =
          new ExecuteWatchdog(TimeUnit.MINUTES.toMillis(timeoutInMinutes));
      executor.setWatchdog(executeWatchdog);

      LOG.debug("Executing command {}", cmdLine);

      Optional<String> result;
      try {
        // commons-exec throws ExecuteException, an IOException, both for a non-zero exit code and
        // for a watchdog kill, so both cases reach the catch below.
        executor.execute(cmdLine, environmentVariables);
        LOG.debug("Stdout is: {}", StringUtils.trim(out.toString()));
        LOG.debug("Stderr is: {}", StringUtils.trim(err.toString()));
        result = Optional.empty();
      } catch (final IOException e) {
        // A kill by the watchdog after timeoutInMinutes is reported as a timeout message rather
        // than as the tool's output.
        if (executeWatchdog.killedProcess()) {
          LOG.error("Process killed by watchdog");
          result = Optional.of(messages.getMessage("backup.error.timedOut"));
        } else {
          LOG.error("Got exception when executing " + cmdLine, e);
          LOG.error("Output is: {}", out.toString());
          LOG.error("Error is: {}", err.toString());

          final String exceptionText = e.getMessage() != null ? e.getMessage()
              : e.getClass().getName();

          // The error text is the exception message, or its class name when it has none, followed
          // by the captured stderr.
          result = Optional.of(exceptionText + " " + handleError(out, err).get());
        }
      }

      return result;
    } finally {
      // Runs on success and on failure; deleteQuietly also accepts the null left when an error
      // occurs before the file is created.
      FileUtils.deleteQuietly(pgpassConfFile);
    }
  }

  /**
   * Escapes backslashes and colons as the pgpass format requires.
   */
  private static String escapePgpassField(final String value) {
    // Backslashes are doubled before colons are escaped, so the backslashes added for colons are
    // not doubled again. For example, a:b\c becomes a\:b\\c, and null passes through as null.
    return value == null ? null : value.replace("\\", "\\\\").replace(":", "\\:");
  }

  /**
   * Maps a tool name such as pg_dump or psql to the path that is launched.
   */
  protected abstract String getExecutablePath(String tool);

  protected abstract void changePgConfPermissions(File pgpassConfFile) throws IOException;

  private Optional<String> handleError(final OutputStream out, final OutputStream err) {
    LOG.error("Could not execute command");
    LOG.error("Output is: {}", out.toString());
    LOG.error("Error is: {}", err.toString());

    return Optional.of(err.toString());
  }

}
