/*
 * Result of validating backup settings, normally built through success or failure. Its constructor
 * is public, so callers can also create it directly.
 */
package com.ixvovex.pro.configurator.dto.backup;

import com.ixvovex.pro.configurator.dto.AbstractState;

public class BackupSettingsState extends AbstractState{
    public BackupSettingsState(String errorMessage, boolean success) {
        super(errorMessage,success);
    }

    public static BackupSettingsState success() {
        return new BackupSettingsState("", true);
    }

    public static BackupSettingsState failure(String asErrorMessage) {
        return new BackupSettingsState(asErrorMessage, false);
    }
}
