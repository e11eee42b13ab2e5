/*
 * Result of checking a backup directory. Instances come only from the static factories, because
 * the constructor is private: success carries an empty message and failure carries the reason.
 */
package com.ixvovex.pro.configurator.dto.backup;

import com.ixvovex.pro.configurator.dto.AbstractState;

public class BackupDirectoryState extends AbstractState {

    private BackupDirectoryState(String asErrorMessage, boolean success) {
        super(asErrorMessage, success);
    }

    public static BackupDirectoryState success() {
        return new BackupDirectoryState("", true);
    }

    public static BackupDirectoryState failure(String asErrorMessage) {
        return new BackupDirectoryState(asErrorMessage, false);
    }
}
