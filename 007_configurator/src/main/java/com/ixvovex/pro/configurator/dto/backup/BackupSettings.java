/*
 * Plain bean of the backup settings with Bean Validation constraints; the test posts its three
 * fields by these names to the backup settings form.
 */
package com.ixvovex.pro.configurator.dto.backup;

import jakarta.validation.constraints.DecimalMin;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

/**
 * Backup settings kept under CONFIGURATOR/BACKUP: the target directory, a cron schedule (empty for
 * none) and the timeout of the database tools in minutes.
 */
public class BackupSettings {

    @NotEmpty
    private String backupDirectory;

    /**
     * NotNull but not NotEmpty, so an empty string passes validation and stands for no schedule.
     */
    @NotNull
    private String schedule;

    /**
     * DecimalMin ignores null, so NotNull is what rejects a missing timeout; 0 fails and 1 passes.
     */
    @NotNull
    @DecimalMin("1")
    private Integer timeout;

    public String getBackupDirectory() {
        return backupDirectory;
    }

    public void setBackupDirectory(String backupDirectory) {
        this.backupDirectory = backupDirectory;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "BackupSettings{" +
                "backupDirectory='" + backupDirectory + '\'' +
                ", schedule='" + schedule + '\'' +
                ", timeout=" + timeout +
                '}';
    }
}
