/*
 * Outcome of a backup run, which adds the produced file name to the shared success flag and
 * message. Success has an empty message and a file name; failure has the message and an empty file
 * name.
 */
package com.ixvovex.pro.configurator.dto.backup;

import com.ixvovex.pro.configurator.dto.AbstractState;

public class BackupResultState extends AbstractState {

    private final String backupFileName;

    private BackupResultState(boolean success, String asErrorMessage, String backupFileName) {
        super(asErrorMessage, success);
        this.backupFileName = backupFileName;
    }

    public static BackupResultState success(String backupFileName) {
        return new BackupResultState(true, "", backupFileName);
    }

    public static BackupResultState failure(String asErrorMessage) {
        return new BackupResultState(false, asErrorMessage, "");
    }

    public String getBackupFileName() {
        return backupFileName;
    }
}
