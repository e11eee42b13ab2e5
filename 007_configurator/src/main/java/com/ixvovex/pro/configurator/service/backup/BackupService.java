package com.ixvovex.pro.configurator.service.backup;

import com.ixvovex.pro.configurator.dto.backup.BackupDirectoryState;
import com.ixvovex.pro.configurator.dto.backup.BackupResultState;
import com.ixvovex.pro.configurator.dto.backup.BackupSettings;
import com.ixvovex.pro.configurator.dto.backup.BackupSettingsState;
import com.ixvovex.pro.configurator.dto.backup.RestoreResultState;

import java.util.List;

/**
 * Backups are identified by display name: the file name without the "ixvovex-pro-" prefix and ".zip"
 * extension. A display name therefore begins with the PRO version, then the host name and
 * timestamp. Restore only accepts backups of the current major version. Scheduling replaces any
 * earlier schedule.
 */
public interface BackupService {

    /**
     * Checks availability of backup directory
     *
     * @param backupDirPath path to backup directory
     * @return state
     */
    BackupDirectoryState getBackupDirectoryState(String backupDirPath);

    /**
     * Creates a backup and stores it to backupDir
     *
     * @return result of backup
     */
    BackupResultState doBackup();

    /**
     * @return List of file display names for backup files created with current PRO version,
     * which are stored in backupDir specified in DB. Ordered by creation date, newest first.
     */
    List<String> getBackupFilesForCurrentVersion();

    /**
     * @return List of file display names for backup files created with PRO versions
     * other than current PRO version, which are stored in backupDir specified in DB.
     * Ordered by creation date, newest first.
     */
    List<String> getBackupFilesForOtherVersions();

    /**
     * Restores backup
     *
     * @param backupFile file display name
     */
    RestoreResultState doRestore(String backupFile);

    /**
     * Deletes specified backup files
     *
     * @param backupFiles file display names
     * @return file display names of files which couldn't be deleted
     */
    List<String> deleteBackups(List<String> backupFiles);

    /**
     * @return Backup settings from DB
     */
    BackupSettings getBackupSettings();

    /**
     * Saves backup settings
     *
     * @return operation result
     */
    BackupSettingsState save(BackupSettings backupSettings);

    /**
     * Schedules backup based on setting from DB
     */
    void scheduleBackup();
}
