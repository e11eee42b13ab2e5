/*
 * Validates backup settings in two stages. The injected mvcValidator checks the declared
 * constraints first. Only when those pass does BackupService inspect the chosen backup directory.
 * A failed directory state is recorded against the backupDirectory field.
 */
package com.ixvovex.pro.configurator.validator;

import com.ixvovex.pro.configurator.dto.backup.BackupDirectoryState;
import com.ixvovex.pro.configurator.dto.backup.BackupSettings;
import com.ixvovex.pro.configurator.service.backup.BackupService;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component("backupSettingsValidator")
public class BackupSettingsValidator implements Validator {

    private static final Logger LOG = LoggerFactory.getLogger(BackupSettingsValidator.class);

    @Resource
    private Validator mvcValidator;

    @Resource
    private BackupService backupService;

    @Override
    public boolean supports(Class<?> clazz) {
        // True when clazz is BackupSettings or one of its supertypes, since the check runs from
        // the given class towards BackupSettings.
        return clazz.isAssignableFrom(BackupSettings.class);
    }

    @Override
    public void validate(Object target, Errors errors) {
        LOG.debug("Validating {}", target);

        mvcValidator.validate(target, errors);
        // Any errors already present, from the constraints or from binding, skip the directory
        // check, so BackupService only sees values that passed.
        if (!errors.hasErrors()) {
            BackupSettings settings = (BackupSettings) target;
            BackupDirectoryState directoryState = backupService.getBackupDirectoryState(settings.getBackupDirectory());
            if (!directoryState.isSuccess()) {
                // The state's error message is already localized: it is the field's error code and
                // also its default message, which is shown as no message is kept under that code.
                errors.rejectValue("backupDirectory", directoryState.getErrorMessage(), directoryState.getErrorMessage());
            }
        }

    }
}
