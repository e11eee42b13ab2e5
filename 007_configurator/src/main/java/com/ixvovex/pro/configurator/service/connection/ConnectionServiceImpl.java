/*
 * Manages the database connection settings kept in a properties file whose path comes from
 * DirectoryStructureService. At startup it copies a bundled default into place when that file is
 * absent, so readConfig has something to load on first run. validateConnection opens a throwaway
 * connection and checks the schema, reporting problems as a ConnectionResult message rather than
 * throwing. saveConnection first tells every DbConnectionChangedListener about the new config and
 * only then writes the file, and readConfig reads it back through the same
 * ConnectionConfigConverter.
 */
package com.ixvovex.pro.configurator.service.connection;

import com.ixvovex.pro.configurator.converter.ConnectionConfigConverter;
import com.ixvovex.pro.configurator.db.DbConnectionChangedListener;
import com.ixvovex.pro.configurator.db.NewDBWrapper;
import com.ixvovex.pro.configurator.dto.connection.ConnectionConfig;
import com.ixvovex.pro.configurator.dto.connection.ConnectionResult;
import com.ixvovex.pro.configurator.exception.ConnectionConfigManagementException;
import com.ixvovex.pro.configurator.service.DirectoryStructureService;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.DatabaseMetaData;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Component;

@Component
public class ConnectionServiceImpl implements ConnectionService {

    private static final Logger LOG = LoggerFactory.getLogger(ConnectionServiceImpl.class);

    /**
     * Classpath location of the seed file copied by postConstruct; the leading slash makes
     * getClass().getResource resolve it from the classpath root rather than this package.
     */
    private static final String DEFAULT_CONNECTION_PROPERTIES = "/defaultConnection.properties";

    @Resource
    private DirectoryStructureService directoryStructureService;
    @Resource
    protected MessageSourceAccessor messages;
    @Resource
    private List<DbConnectionChangedListener> dbConnectionChangedListeners;

    /**
     * Runs once after injection and leaves an existing file untouched, so user edits survive
     * restarts. Any failure, such as an unreadable default resource or an unwritable target,
     * becomes an IllegalStateException, which stops the bean from being created.
     */
    @PostConstruct
    public void postConstruct() {
        try {
            File connectionConfigFile = new File(directoryStructureService.getConnPropsFilePath());
            if (!connectionConfigFile.exists()) {
                LOG.info("{} does not exist, copying the default...", connectionConfigFile);
                FileUtils.copyURLToFile(getClass().getResource(DEFAULT_CONNECTION_PROPERTIES), connectionConfigFile);
            }
        } catch (Exception e) {
            throw new IllegalStateException(messages.getMessage("connection.couldNotPrepareConfig"), e);
        }
    }

    /**
     * The passed config is changed in place (maxAttempts becomes 1) before any connection is
     * tried, outside the try, so callers see that value afterwards. The wrapper is opened in
     * try-with-resources and closed whatever the outcome.
     */
    @Override
    public ConnectionResult validateConnection(ConnectionConfig connectionConfig) {
        // Only a single attempt, so validation fails fast
        connectionConfig.setMaxAttempts(1);

        try (NewDBWrapper newDbWrapper = NewDBWrapper.createNewDBWrapperNoEntityManager(connectionConfig)) {
            LOG.debug("Connection is successful for: {}", connectionConfig);

            String schema = connectionConfig.getSchema();
            DatabaseMetaData databaseMetaData = newDbWrapper.getConnection().getMetaData();
            // Schema presence is judged by the configured database type against the live metadata,
            // so a reachable server without the schema still fails validation.
            boolean hasSchema = connectionConfig.getDbType().hasSchema(databaseMetaData, schema);
            LOG.debug("hasSchema is {} for: {}", hasSchema, connectionConfig);

            if (hasSchema) {
                return new ConnectionResult();
            } else {
                return new ConnectionResult(messages.getMessage("connection.schema.notFound", new Object[]{schema}));
            }

        } catch (Exception e) {
            // The exception's own text becomes the result message; it is not localized and may be
            // null for exceptions created without a message.
            String message = e.getMessage();
            LOG.warn("An error opening connection {}", message);
            return new ConnectionResult(message);
        }
    }


    @Override
    public void saveConnection(ConnectionConfig connection) throws ConnectionConfigManagementException {
        saveConnection(connection, true);
    }

    /**
     * Saves the connection config, optionally notifying the listeners about the connection change first.
     *
     * @param connection            that should be persisted.
     * @param notifyListeners       when method should notify listeners (true) or not (false).
     * @throws ConnectionConfigManagementException
     */
    protected void saveConnection(ConnectionConfig connection, boolean notifyListeners) throws ConnectionConfigManagementException {
        String connectionConfig = directoryStructureService.getConnPropsFilePath();

        try {
            // Listeners run in list order before anything is written; if one throws, the remaining
            // listeners are skipped, the file keeps its old contents and the failure is rethrown
            // as ConnectionConfigManagementException.
            if (notifyListeners) {
                // Notify listeners before saving connection
                for (DbConnectionChangedListener listener : dbConnectionChangedListeners) {
                    listener.onDbConnectionChanged(connection);
                }
            }

        } catch (Exception e) {
            LOG.error("Error while notifying about DB config change ", e);
            throw new ConnectionConfigManagementException(e.getMessage(), e);
        }

        // FileOutputStream replaces the previous file contents, and the localized header becomes
        // the comment line at the top of the stored properties.
        try (OutputStream os = new FileOutputStream(connectionConfig)) {

            Properties prop = ConnectionConfigConverter.toProperties(connection);

            prop.store(os, messages.getMessage("connection.file.header"));

            LOG.debug("Connection config stored at {}", connectionConfig);

        } catch (Exception e) {
            LOG.error("Error while reading " + connectionConfig, e);
            throw new ConnectionConfigManagementException(e.getMessage(), e);
        }
    }


    @Override
    public ConnectionConfig readConfig() throws ConnectionConfigManagementException {
        String connectionConfig = directoryStructureService.getConnPropsFilePath();

        // A missing or unreadable file, as well as any conversion error, surfaces as
        // ConnectionConfigManagementException carrying the original cause.
        try (InputStream is = new FileInputStream(connectionConfig)) {

            Properties prop = new Properties();
            prop.load(is);

            LOG.debug("Reading connection config from {}", connectionConfig);

            return ConnectionConfigConverter.fromProperties(prop);

        } catch (Exception e) {
            LOG.error("Error while reading " + connectionConfig, e);
            throw new ConnectionConfigManagementException(e.getMessage(), e);
        }
    }
}
