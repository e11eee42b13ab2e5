/*
 * Creates, lists, restores and deletes ZIP backups, each holding a database dump plus a copy of
 * the config directory, and schedules periodic backups. The settings (target directory, cron
 * schedule and timeout in minutes) live in the configuration tree under CONFIGURATOR/BACKUP. They
 * are reread through getBackupSettings on every backup, listing, restore and delete, so a saved
 * directory takes effect at once. Backup and restore stage files in a temporary directory and run
 * the dump or restore inside a block synchronized on this instance, so a scheduled backup and a
 * manual backup or restore do not overlap. The scheduled field holds the single active cron task,
 * and each scheduling call replaces it.
 */
package com.ixvovex.pro.configurator.service.backup;

import com.ixvovex.pro.common.HostUtils;
import com.ixvovex.pro.configurator.db.DbHolder;
import com.ixvovex.pro.configurator.dto.backup.BackupDirectoryState;
import com.ixvovex.pro.configurator.dto.backup.BackupResultState;
import com.ixvovex.pro.configurator.dto.backup.BackupSettings;
import com.ixvovex.pro.configurator.dto.backup.BackupSettingsState;
import com.ixvovex.pro.configurator.dto.backup.RestoreResultState;
import com.ixvovex.pro.configurator.dto.services.Service;
import com.ixvovex.pro.configurator.service.DirectoryStructureService;
import com.ixvovex.pro.configurator.service.compress.ZipArchiveService;
import com.ixvovex.pro.configurator.service.config.ConfigService;
import com.ixvovex.pro.configurator.service.services.ServicesService;
import com.ixvovex.pro.configurator.service.version.VersionService;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterNames;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

import jakarta.annotation.Resource;
import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityTransaction;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ScheduledFuture;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.stereotype.Component;

@Component
public class BackupServiceImpl implements BackupService {

    private static final Logger LOG = LoggerFactory.getLogger(BackupServiceImpl.class);

    /**
     * Gives year.month.day_hour.minute.second plus two fractional-second digits, with no spaces or
     * colons, so the stamp can go straight into a file name.
     */
    private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy.MM.dd_HH.mm.ss.SS");

    private static final String BACKUP_FILE_PREFIX = "ixvovex-pro-";
    private static final String BACKUP_FILE_EXTENSION = ".zip";

    private static final String DUMP_FILE = "dump.sql";

    /**
     * Task from the latest scheduling call, or empty when no schedule is set; shared by the
     * settings save path and the startup scheduling path.
     */
    private Optional<ScheduledFuture> scheduled = Optional.empty();

    @Resource
    private DirectoryStructureService directoryStructureService;

    @Resource
    private VersionService versionService;

    @Resource
    private MessageSourceAccessor messages;

    @Resource
    private ZipArchiveService zipArchiveService;

    @Resource
    private DbToolsService dbToolsService;

    @Resource
    private ConfigService configService;

    @Resource
    private TaskScheduler taskScheduler;

    @Resource
    private DbHolder dbHolder;

    @Resource
    private ServicesService servicesService;

    @Override
    public BackupDirectoryState getBackupDirectoryState(String backupDirPath) {
        File backupDir = new File(backupDirPath);
        // mkdirs also creates missing parents and runs only when the directory is absent; a
        // directory that exists but is read-only fails the canWrite check below.
        if (!backupDir.exists() && !backupDir.mkdirs()) {
            return BackupDirectoryState.failure(messages.getMessage("backup.error.directory.couldNotCreate",
                    new String[]{backupDirPath}));
        }
        if (!backupDir.canWrite()) {
            return BackupDirectoryState.failure(messages.getMessage("backup.error.directory.noWriteAccess",
                    new String[]{backupDirPath}));
        }
        return BackupDirectoryState.success();
    }

    @Override
    public BackupResultState doBackup() {
        BackupResultState result;
        LOG.info("Creating a backup");

        File tempDir = null;
        try {

            // Name is prefix, PRO version, host name, timestamp and extension, e.g.
            // ixvovex-pro-V-H-T.zip, shown to users as V-H-T.
            final String currentTime = DATE_TIME_FORMATTER.format(LocalDateTime.now());
            final BackupSettings backupSettings = getBackupSettings();
            final String backupDirPath = backupSettings.getBackupDirectory();
            String backupFileName = BACKUP_FILE_PREFIX + versionService.getProSuiteVersion() + "-"
                    + HostUtils.getThisHostName() + "-" + currentTime + BACKUP_FILE_EXTENSION;

            tempDir = createEmptyTempDir();
            final String sqlDumpFile = new File(tempDir, DUMP_FILE).getAbsolutePath();

            // Serializes dumping and zipping with restores and with other backups, including runs
            // started by the cron task on scheduler threads.
            synchronized (this) {
                // Create SQL dump
                final Optional<String> postgresError = dbToolsService.dumpDatabase(sqlDumpFile, backupSettings.getTimeout());
                if (postgresError.isPresent()) {
                    // Returning here still runs the finally block, so the temporary directory is
                    // removed.
                    return BackupResultState.failure(postgresError.get());
                }

                // Copy config folder
                File configDir = new File(directoryStructureService.getConfigDir());
                // The config copy keeps its folder name, so the archive root holds dump.sql next
                // to that folder, which is the layout doRestore expects.
                FileUtils.copyDirectory(configDir, new File(tempDir, configDir.getName()));

                // Create ZIP archive
                File backupFile = new File(backupDirPath, backupFileName);
                // The archive goes to the directory from the settings, while the staging directory
                // lives under the default backup path.
                zipArchiveService.compressDir(tempDir, backupFile);
                LOG.info("Created backup file {}", backupFile.getAbsolutePath());
                result = BackupResultState.success(getFileDisplayName(backupFileName));
            }
        } catch (Exception e) {
            LOG.error("Error while creating backup", e);
            // Some exceptions carry no message, so the class name is used to keep the failure text
            // non-null.
            result = BackupResultState.failure(e.getMessage() != null ? e.getMessage() : e.getClass().getName());
        } finally {
            // Runs on every exit; deleteQuietly accepts null when the failure came before the
            // temporary directory existed.
            FileUtils.deleteQuietly(tempDir);
            // Also runs for scheduled backups, which call doBackup directly on a scheduler thread.
            dbHolder.closeThreadLocalEntityManager();
        }
        return result;
    }

    @Override
    public List<String> getBackupFilesForCurrentVersion() {
        final String currentMajorVersion = getCurrentMajorVersion();
        // Matches names starting with the prefix plus the major version, e.g. ixvovex-pro-2.3 for
        // version 2.3.4.5.
        FilenameFilter filenameFilter = (dir, name) -> name.startsWith(BACKUP_FILE_PREFIX + currentMajorVersion)
                && name.endsWith(BACKUP_FILE_EXTENSION);
        return getBackupFilesOrderedByCreationDate(filenameFilter);
    }

    @Override
    public List<String> getBackupFilesForOtherVersions() {
        final String currentMajorVersion = getCurrentMajorVersion();
        // Any prefixed ZIP whose name does not start with the current major version, e.g.
        // ixvovex-pro-2.2... while running 2.3.
        FilenameFilter filenameFilter = (dir, name) -> name.startsWith(BACKUP_FILE_PREFIX)
                && !name.startsWith(BACKUP_FILE_PREFIX + currentMajorVersion)
                && name.endsWith(BACKUP_FILE_EXTENSION);
        return getBackupFilesOrderedByCreationDate(filenameFilter);
    }

    /**
     * Gets only backup files, ordered by creation date, newest first
     *
     * @param filenameFilter filename filter
     */
    private List<String> getBackupFilesOrderedByCreationDate(FilenameFilter filenameFilter) {
        final File backupDir = new File(getBackupSettings().getBackupDirectory());
        // listFiles returns null when the directory does not exist
        final File[] backupFiles = backupDir.listFiles(filenameFilter);
        // Arrays.asList gives a fixed-size list, which still allows the in-place sort and reverse
        // below.
        final List<File> result = Arrays.asList(backupFiles != null ? backupFiles : new File[0]);
        // Orders by last-modified time ascending and then reverses, giving newest first; files
        // with equal times also come out in reverse order.
        Collections.sort(result, Comparator.comparingLong(File::lastModified));
        Collections.reverse(result);

        // Return in display format
        return result.stream().map(File::getName).map(BackupServiceImpl::getFileDisplayName).collect(Collectors.toList());
    }

    /**
     * @return current version without its last two components
     */
    private String getCurrentMajorVersion() {
        final String currentVersion = versionService.getProSuiteVersion();
        String subversion = currentVersion.substring(0, currentVersion.lastIndexOf('.'));
        return subversion.substring(0, subversion.lastIndexOf('.'));
    }

    @Override
    public RestoreResultState doRestore(String backupFile) {
        LOG.info("Restoring backup {}", backupFile);
        if (StringUtils.isEmpty(backupFile)) {
            return RestoreResultState.failure(messages.getMessage("backup.error.selectBackup"));
        }
        if (!backupFile.startsWith(getCurrentMajorVersion())) {
            return RestoreResultState.failure(messages.getMessage("backup.error.currentVersion"));
        }

        RestoreResultState result;
        BackupSettings backupSettings = getBackupSettings();
        File backupDir = new File(backupSettings.getBackupDirectory());
        File zipFile = new File(backupDir, getFileFullName(backupFile));
        // Rejects display names that resolve outside the backup directory, e.g. x/../../y, and
        // names with no matching file.
        if (!isInsideDir(backupDir, zipFile) || !zipFile.exists()) {
            return RestoreResultState.failure(messages.getMessage("backup.error.backupNotExists", new String[]{backupFile}));
        }

        File tempDir = null;
        try {
            // Make sure services are stopped while restoring DB
            if (servicesService.getStatus(Service.PRO).isRunning() || servicesService.getStatus(Service.WEB).isRunning()) {
                result = RestoreResultState.failure(messages.getMessage("backup.error.restore.servicesRunning"));
            } else {
                // Extract ZIP archive
                tempDir = createEmptyTempDir();
                // The staging directory is created only after the service check, so a refusal
                // leaves nothing to delete.
                zipArchiveService.extractToDir(zipFile, tempDir);

                synchronized (this) {
                    // Copy config folder
                    File oldConfigFolder = new File(directoryStructureService.getConfigDir());
                    File newConfigFolder = new File(tempDir, oldConfigFolder.getName());
                    // copyDirectory overwrites files that the archive contains and keeps files
                    // that exist only in the current config. It runs before the database restore,
                    // so if that restore fails the copied config files stay in place.
                    FileUtils.copyDirectory(newConfigFolder, oldConfigFolder);

                    // Restore SQL dump, overwriting current configurator DB
                    final Optional<String> postgresError =
                            dbToolsService.restoreDatabase(new File(tempDir, DUMP_FILE).getAbsolutePath(),
                                    backupSettings.getTimeout());
                    if (postgresError.isPresent()) {
                        // The finally block still removes the extracted files after this early
                        // return.
                        return RestoreResultState.failure(postgresError.get());
                    }

                    // Reload cached data, which may have been restored from backup
                    dbHolder.refresh();
                }

                LOG.info("Restored backup {} (from file {})", backupFile, zipFile.getAbsolutePath());
                result = RestoreResultState.success();
            }
        } catch (Exception e) {
            LOG.error("Error while restoring backup from file " + zipFile.getAbsolutePath(), e);
            result = RestoreResultState.failure(e.getMessage() != null ? e.getMessage() : e.getClass().getName());
        } finally {
            FileUtils.deleteQuietly(tempDir);
        }
        return result;

    }

    @Override
    public List<String> deleteBackups(List<String> backupFiles) {
        final List<String> result = new LinkedList<>();
        final File backupDir = new File(getBackupSettings().getBackupDirectory());
        for (String backupFile : backupFiles) {
            File file = new File(backupDir, getFileFullName(backupFile));
            // A name outside the directory is reported as not deleted instead of being touched.
            if (!isInsideDir(backupDir, file)) {
                result.add(backupFile);
                continue;
            }
            LOG.info("Deleting backup {} (file {})", backupFile, file.getAbsolutePath());
            // deleteQuietly also returns false for a file that does not exist, so unknown names
            // are reported as well.
            if (!FileUtils.deleteQuietly(file)) {
                result.add(backupFile);
            }
        }
        return result;
    }

    @Override
    public BackupSettings getBackupSettings() {
        BackupSettings result = new BackupSettings();
        ConfigurationParameterObject rootCpo = configService.getConfiguration();
        ConfigurationParameterObject configuratorCpo = rootCpo.getChild(ConfigurationParameterNames.CONFIGURATOR);
        ConfigurationParameterObject backupCpo = configuratorCpo.getChild(ConfigurationParameterNames.BACKUP);

        String backupDirectory;
        // Falls back to the default Backup folder under the data root when no directory was ever
        // saved.
        if (backupCpo.hasChild(ConfigurationParameterNames.DIRECTORY)) {
            backupDirectory = backupCpo.getStringValue(ConfigurationParameterNames.DIRECTORY);
        } else {
            backupDirectory = directoryStructureService.getBackupDirPath();
        }
        result.setBackupDirectory(backupDirectory);

        result.setSchedule(backupCpo.getStringValue(ConfigurationParameterNames.SCHEDULE));
        // A non-numeric stored value makes Integer.valueOf throw NumberFormatException to the
        // caller.
        result.setTimeout(Integer.valueOf(backupCpo.getStringValue(ConfigurationParameterNames.TIMEOUT_IN_MINUTES)));
        LOG.trace("Backup folder: {}", result.getBackupDirectory());
        LOG.trace("Backup schedule: {}", result.getSchedule());
        return result;
    }

    @Override
    public BackupSettingsState save(BackupSettings backupSettings) {
        LOG.info("Saving {}", backupSettings);
        EntityTransaction transaction = null;
        try {
            EntityManager entityManager = dbHolder.getThreadLocalEntityManager();
            transaction = entityManager.getTransaction();
            transaction.begin();

            // TODO move this code to some ServiceFromDB class with generic getChild() and setValue()
            String schedule = backupSettings.getSchedule();
            String backupDirectory = backupSettings.getBackupDirectory();
            String timeout = backupSettings.getTimeout().toString();
            LOG.debug("Persisting {}", backupSettings);

            ConfigurationParameterObject rootCpo = configService.getConfiguration();
            ConfigurationParameterObject configuratorCpo = rootCpo.getChild(ConfigurationParameterNames.CONFIGURATOR);
            ConfigurationParameterObject backupCpo = configuratorCpo.getChild(ConfigurationParameterNames.BACKUP);
            backupCpo.setParameterValue(ConfigurationParameterNames.DIRECTORY, backupDirectory);
            backupCpo.setParameterValue(ConfigurationParameterNames.SCHEDULE, schedule);
            backupCpo.setParameterValue(ConfigurationParameterNames.TIMEOUT_IN_MINUTES, timeout);

            // A root object not yet stored is inserted; otherwise its changed state is merged into
            // the persistence context.
            if (rootCpo.isNew()) {
                entityManager.persist(rootCpo);
            } else {
                entityManager.merge(rootCpo);
            }
            // Scheduling comes before commit, so an invalid cron expression throws and the catch
            // rolls the settings back. If the commit itself fails, the new schedule is already
            // active.
            scheduleBackup(schedule);
            transaction.commit();
            return BackupSettingsState.success();
        } catch (Exception e) {
            LOG.error("Error while saving " + backupSettings, e);
            dbHolder.rollback(transaction);
            return BackupSettingsState.failure(e.getMessage() != null ? e.getMessage() : e.getClass().getName());
        }
    }

    private void scheduleBackup(String schedule) {
        Optional<ScheduledFuture> oldScheduled = this.scheduled;
        // An empty string turns scheduling off; a null schedule throws NullPointerException here.
        if (!schedule.isEmpty()) {
            LOG.info("Scheduling next backup for {}", schedule);
            // CronTrigger uses Spring's six-field cron syntax, e.g. "0 0 2 * * *" runs doBackup
            // every day at 02:00 on a scheduler thread, and it throws IllegalArgumentException for
            // an invalid expression.
            this.scheduled = Optional.of(taskScheduler.schedule(this::doBackup, new CronTrigger(schedule)));
        } else {
            LOG.info("Backup not scheduled");
            this.scheduled = Optional.empty();
        }
        if (oldScheduled.isPresent()) {
            LOG.info("Canceling existing backup schedule");
            // The old task is cancelled only after the new one is set, and cancel(false) lets a
            // backup that is already running finish.
            oldScheduled.get().cancel(false);
        }
    }

    private File createEmptyTempDir() throws IOException {
        // The name lacks the backup prefix, so the listing filters never show this directory.
        File tempDir = new File(directoryStructureService.getBackupDirPath(), "pro-backupService-" + System.currentTimeMillis());
        // forceMkdir creates parent directories too and throws IOException when creation fails.
        FileUtils.forceMkdir(tempDir);
        return tempDir;
    }

    private static String getFileDisplayName(String fileFullName) {
        // Removes every occurrence of prefix and extension, e.g. ixvovex-pro-V-H-T.zip becomes
        // V-H-T.
        return fileFullName.replace(BACKUP_FILE_PREFIX, "").replace(BACKUP_FILE_EXTENSION, "");
    }

    private static String getFileFullName(String displayName) {
        // Inverse of getFileDisplayName, e.g. V-H-T becomes ixvovex-pro-V-H-T.zip.
        return BACKUP_FILE_PREFIX + displayName + BACKUP_FILE_EXTENSION;
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // Canonical paths resolve .. and symbolic links. Path.startsWith compares whole name
            // elements, so /b/backups2 is not inside /b/backups. An IOException counts as outside.
            return file.getCanonicalFile().toPath().startsWith(dir.getCanonicalFile().toPath());
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void scheduleBackup() {
        // Reads the stored schedule; an empty value only cancels any existing task.
        scheduleBackup(getBackupSettings().getSchedule());
    }
}
