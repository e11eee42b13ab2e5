/*
 * Reads and writes the stored configuration tree and converts it to and from the PROConfig
 * transfer object. Loading fetches the root parameter object by name, converts it, and attaches
 * worker profiles taken from the account service. Saving first copies any uploaded keystores into
 * the web/keystorage folder under the storage directory. Then, in one transaction on the
 * thread-local entity manager, it removes the old listen port rows, converts the DTO onto the
 * loaded tree, persists or merges that tree, updates session resources, has every file config
 * service write its file, and refreshes remote caches before committing. Any failure is rolled
 * back and rethrown wrapped in PROConfigManagementException.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.configurator.converter.ConfigurationCompositeToPROConfigConverter;
import com.ixvovex.pro.configurator.converter.PROConfigToConfigurationCompositeConverter;
import com.ixvovex.pro.configurator.db.DbHolder;
import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.dto.config.PortalConfig;
import com.ixvovex.pro.configurator.exception.PROConfigManagementException;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterNames;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

import jakarta.annotation.Resource;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityTransaction;
import jakarta.persistence.TypedQuery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.UUID;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
@SuppressWarnings("PMD.GodClass")
public class ConfigServiceImpl implements ConfigService {
    private static final Logger LOG = LoggerFactory.getLogger(ConfigServiceImpl.class);
    /**
     * Fallback file name that replaceFile uses when an upload has no usable original name; for the
     * portal this gives https_keystore.pfx.
     */
    static final String DEFAULT_KEYSTORE_FILE_NAME = "keystore.pfx";

    /**
     * All FileConfigService beans, injected as one list. saveConfig calls persist on each of them
     * after the database values are written, while the transaction is still open.
     */
    @Resource
    private List<FileConfigService> fileConfigServices;
    @Resource
    private RemoteCacheService remoteCacheService;
    @Resource
    private DbHolder dbHolder;
    @Resource
    private AccountService accountService;

    @Override
    public PROConfig getPROConfig() throws PROConfigManagementException {
        try {
            final ConfigurationParameterObject config = getConfiguration();
            LOG.debug("Got config {}", config);
            final PROConfig proConfig = ConfigurationCompositeToPROConfigConverter.convert(config);
            setWorkerProfiles(proConfig);
            return proConfig;
        } catch (Exception e) {
            throw new PROConfigManagementException(e);
        }
    }

    /**
     * If the account service reports it has not migrated, the profiles it returns now are set on
     * the DTO and written back through updateSessionResources in a transaction of their own. In
     * both cases the profiles are then read again and set, so the returned DTO shows what the
     * account service holds after any write.
     */
    private void setWorkerProfiles(PROConfig proConfig) throws Exception {
        // set worker profiles if migrated and if not so, save the worker profile for future startup
        if (!accountService.migrated()) {
            proConfig.setWorkerProfiles(accountService.getSessionResources());
            dbHolder.doInTransaction(() -> accountService.updateSessionResources(proConfig));
        }
        proConfig.setWorkerProfiles(accountService.getSessionResources());
    }

    @Override
    public void saveConfig(PROConfig proConfig) throws PROConfigManagementException {
        try {
            // Keystore uploads are copied and the DTO's pkcs12 paths are rewritten before
            // conversion, so the stored tree holds the final file paths. These file writes happen
            // before the transaction begins and stay on disk if it later rolls back.
            copyFiles(proConfig);
            LOG.debug("Saving config {}", proConfig);
            EntityManager entityManager = dbHolder.getThreadLocalEntityManager();
            EntityTransaction transaction = entityManager.getTransaction();
            transaction.begin();

            try {
                ConfigurationParameterObject config = getConfiguration();
                // The old listen port entities are removed from the entity manager before the DTO
                // is converted onto the same loaded tree.
                deleteOldValuesInDB(entityManager, config);

                config = PROConfigToConfigurationCompositeConverter.convert(proConfig, config);

                saveNewValuesInDB(entityManager, config);
                accountService.updateSessionResources(proConfig);
                LOG.trace("Persisting config files");
                // Each file service re-reads the configuration through getConfiguration on this
                // same thread-local entity manager while the transaction is still open. A
                // RuntimeException from any of them falls into the rollback below.
                fileConfigServices.forEach(FileConfigService::persist);
                LOG.trace("Refreshing remote caches");
                // This runs before commit, so an exception thrown here also rolls back the
                // database changes.
                remoteCacheService.refreshConfigCaches(config);

                transaction.commit();
            } catch (Exception e) {
                // The holder performs the rollback. The original exception is then rethrown to the
                // outer catch, which wraps it.
                dbHolder.rollback(transaction);
                throw e;
            }
        } catch (Exception e) {
            throw new PROConfigManagementException(e);
        }
    }

    /**
     * Makes sure the keystorage folder exists, then resolves the portal keystore with prefix
     * https_ and each listen port keystore with prefix "<port>_" through replaceFile. IOExceptions
     * inside the listen port lambda become IllegalStateException because the lambda cannot throw
     * checked exceptions.
     */
    private void copyFiles(PROConfig proConfig) throws IOException {
        final String storageDirectory = proConfig.getStorageConfig().getStorageDirectory();
        final File keystoreStorageDirectory = new File(storageDirectory, "web" + File.separator + "keystorage");
        FileUtils.forceMkdir(keystoreStorageDirectory);

        final PortalConfig portalConfig = proConfig.getPortalConfig();
        String portalFile = replaceFile(portalConfig.getPkcs12FileUpload(), portalConfig.getPkcs12File(),
                keystoreStorageDirectory, "https_");
        // replaceFile returns the old path unchanged only when no non-empty upload was given. So
        // the delete flag clears the portal keystore only in that case; a fresh upload is kept.
        // The old file is deleted only if it sits directly in the keystorage folder, but the
        // stored path is cleared either way.
        if (portalFile.equalsIgnoreCase(portalConfig.getPkcs12File()) && portalConfig.isDeletePkcs12File()) {
            File oldFile = new File(portalFile);
            if (oldFile.exists() && oldFile.getParentFile().equals(keystoreStorageDirectory)) {
                LOG.debug("Deleting file {}", portalFile);
                FileUtils.forceDelete(oldFile);
            }
            portalFile = "";
        }
        portalConfig.setPkcs12File(portalFile);

        proConfig.getServerConfig().getListenPorts().forEach(listenPortConfig -> {
            try {
                String listenPortConfigFile = replaceFile(listenPortConfig.getPkcs12FileUpload(),
                        listenPortConfig.getPkcs12File(),
                        keystoreStorageDirectory,
                        listenPortConfig.getPort() + "_");
                listenPortConfig.setPkcs12File(listenPortConfigFile);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /**
     * Returns the old path untouched when there is no upload or it is empty. Otherwise it strips
     * any directory part from the client's file name and adds the prefix; for example, prefix
     * 8443_ and upload C:\certs\site.pfx give <dir>/8443_site.pfx. The bytes go to a temporary
     * sibling file that is then moved over the target, replacing any existing file. The previous
     * file is deleted only when it differs from the new one, exists, and lies directly in
     * parentDirectory. The new absolute path is returned.
     */
    static String replaceFile(MultipartFile uploadedFile, String oldFilePath, File parentDirectory, String prefix) throws IOException {
        if (uploadedFile == null || uploadedFile.isEmpty()) {
            return oldFilePath;
        }

        String fileName = FilenameUtils.getName(uploadedFile.getOriginalFilename());
        if (fileName == null || fileName.isBlank()) {
            fileName = DEFAULT_KEYSTORE_FILE_NAME;
        }
        File newFile = new File(parentDirectory, prefix + fileName).getAbsoluteFile();

        // The random UUID in the temp name keeps repeated saves of the same file name from using
        // the same temporary path.
        Path tempFile = parentDirectory.toPath().resolve(newFile.getName() + "." + UUID.randomUUID() + ".tmp");
        try (InputStream in = uploadedFile.getInputStream()) {
            // Write the upload to a temporary file first
            Files.copy(in, tempFile);

            // Replace old file with the new one
            Files.move(tempFile, newFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // After a successful move the temp path no longer exists, so this only cleans up after
            // a failed copy or move.
            Files.deleteIfExists(tempFile);
        }

        if (oldFilePath != null && !oldFilePath.isEmpty()) {
            File oldFile = new File(oldFilePath).getAbsoluteFile();

            if (!oldFile.equals(newFile) && oldFile.exists() && oldFile.getParentFile().equals(parentDirectory.getAbsoluteFile())) {
                FileUtils.forceDelete(oldFile);
            }
        }

        return newFile.getAbsolutePath();
    }

    /**
     * New root trees are persisted; existing ones are merged, which decides between insert and
     * update.
     */
    private void saveNewValuesInDB(EntityManager entityManager, ConfigurationParameterObject rootCPO) {
        if (rootCPO.isNew()) {
            entityManager.persist(rootCPO);
        } else {
            entityManager.merge(rootCPO);
        }
    }


    /**
     * Removes the existing listen port entries before the new values are saved.
     */
    private void deleteOldValuesInDB(EntityManager entityManager, ConfigurationParameterObject config) {
        // Expects the SERVER and LISTEN_PORTS children to be present. Each listen port child is
        // passed to remove, so its row is deleted at flush or commit.
        config.getChild(ConfigurationParameterNames.SERVER).getChild(ConfigurationParameterNames.LISTEN_PORTS).getChildren().forEach(entityManager::remove);
    }

    @Override
    public ConfigurationParameterObject getConfiguration() {
        EntityManager entityManager = dbHolder.getThreadLocalEntityManager();
        // JPQL query for the one root object whose name is BASE's name, run on the thread's entity
        // manager. getSingleResult throws if there is no such row or more than one.
        TypedQuery<ConfigurationParameterObject> query = entityManager.createQuery(
                "from " + ConfigurationParameterObject.class.getSimpleName() + " where name = :name",
                ConfigurationParameterObject.class);
        query.setParameter("name", ConfigurationParameterNames.BASE.getName());
        ConfigurationParameterObject rootCpo = query.getSingleResult();
        LOG.debug("Got config from database");
        return rootCpo;
    }


}
