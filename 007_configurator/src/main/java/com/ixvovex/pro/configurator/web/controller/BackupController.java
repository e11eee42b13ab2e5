/*
 * Serves the backup page. form() shows the backup settings and, when the backup directory is
 * usable, the backup files for the current and other versions. doBackup, doRestore, delete and
 * saveSettings carry out an action, then redirect back to form.html with a flash message, so the
 * lists are read again. form, doBackup and doRestore first require a valid DbHolder and otherwise
 * redirect to the connection form with an error. delete and saveSettings do not make that check.
 * currentProfile is added to the model of every request this controller handles.
 */
package com.ixvovex.pro.configurator.web.controller;

import com.ixvovex.pro.configurator.db.DbHolder;
import com.ixvovex.pro.configurator.dto.backup.BackupDirectoryState;
import com.ixvovex.pro.configurator.dto.backup.BackupResultState;
import com.ixvovex.pro.configurator.dto.backup.BackupSettings;
import com.ixvovex.pro.configurator.dto.backup.BackupSettingsState;
import com.ixvovex.pro.configurator.dto.backup.RestoreResultState;
import com.ixvovex.pro.configurator.dto.profile.Profiles;
import com.ixvovex.pro.configurator.exception.ServicesException;
import com.ixvovex.pro.configurator.service.backup.BackupService;
import com.ixvovex.pro.configurator.service.profile.ProfileService;

import jakarta.annotation.Resource;
import jakarta.validation.Valid;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BindingResult;
import org.springframework.validation.Validator;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Web-controller for backup management
 */
@Controller
@RequestMapping("backup")
public class BackupController {

	private static final Logger LOG = LoggerFactory.getLogger(BackupController.class);

	/**
	 * Rendered directly only when the page must keep this request's model, such as validation
	 * errors. Successful actions redirect instead.
	 */
	private static final String FORM_VIEW = "backup/backupForm";

	@Resource
	private BackupService backupService;

	@Resource
	private MessageSourceAccessor messages;

	@Resource
	private DbHolder dbHolder;

	@Resource
	private Validator backupSettingsValidator;

	@Resource
	private ProfileService profileService;

	/**
	 * Initial form
	 *
	 * @return view name
	 * @throws ServicesException
	 */
	@RequestMapping(value = Names.FORM_URL, method = RequestMethod.GET)
	String form(RedirectAttributes redirectAttributes, Map<String, Object> model) throws ServicesException {
		if (!dbHolder.isValid()) {
			// A flash attribute survives the redirect, so the connection form can show why the
			// user was sent there.
			redirectAttributes.addFlashAttribute(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("backup.configInvalid"));
			return Names.REDIRECT_TO_CONFIG_FORM;
		}

		LOG.trace("Backup management page");

		//read backup config
		BackupSettings backupSettings = backupService.getBackupSettings();
		// The settings go under the command attribute, so the form binds them and saveSettings
		// gets them back as its command object.
		model.put(Names.COMMAND_ATTRIBUTE, backupSettings);

		//check that backup directory is set and correct
		BackupDirectoryState state = backupService.getBackupDirectoryState(backupSettings.getBackupDirectory());

		//show info about backup directory
		model.put("backupFolderPath", backupSettings.getBackupDirectory());
		// When the directory check fails, only its error is shown, and the backup file lists are
		// never queried.
		if (!state.isSuccess()) {
			model.put(Names.ERROR_MESSAGE_ATTRIBUTE, state.getErrorMessage());
		} else {

			//list backups for the current version and for other versions
			model.put("currentVersionFiles", backupService.getBackupFilesForCurrentVersion());
			model.put("otherVersionsFiles", backupService.getBackupFilesForOtherVersions());
		}
		return FORM_VIEW;
	}

	/**
	 * Do backup
	 *
	 * @return view name
	 */
	@RequestMapping(value = "doBackup.html", method = RequestMethod.POST)
	String doBackup(RedirectAttributes redirectAttributes) {
		if (!dbHolder.isValid()) {
			redirectAttributes.addFlashAttribute(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("backup.configInvalid"));
			return Names.REDIRECT_TO_CONFIG_FORM;
		}

		BackupResultState result = backupService.doBackup();
		if (result.isSuccess()) {
			redirectAttributes.addFlashAttribute(Names.SUCCESS_MESSAGE_ATTRIBUTE,
					messages.getMessage("backup.success", new String[] { result.getBackupFileName() }));
		} else {
			// The service's error text is shown as it is, not looked up in the message source.
			redirectAttributes.addFlashAttribute(Names.ERROR_MESSAGE_ATTRIBUTE, result.getErrorMessage());
		}
		return Names.REDIRECT_TO_FORM;
	}

	/**
	 * Restore backup
	 *
	 * @return view name
	 */
	@RequestMapping(value = "doRestore.html", method = RequestMethod.POST)
	String doRestore(RedirectAttributes redirectAttributes, @RequestParam(required = false) String currentVersionFile) {
		if (!dbHolder.isValid()) {
			redirectAttributes.addFlashAttribute(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("backup.configInvalid"));
			return Names.REDIRECT_TO_CONFIG_FORM;
		}

		LOG.info("Restoring backup from {}", currentVersionFile);
		// currentVersionFile is optional, so it may be null here. It goes to the service and into
		// both messages unchanged.
		RestoreResultState result = backupService.doRestore(currentVersionFile);
		if (result.isSuccess()) {
			redirectAttributes.addFlashAttribute(Names.SUCCESS_MESSAGE_ATTRIBUTE,
					messages.getMessage("backup.restore.success", new String[] { currentVersionFile }));
		} else {
			redirectAttributes.addFlashAttribute(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("backup.restore.failure",
					new String[] { currentVersionFile, result.getErrorMessage() }));
		}

		return Names.REDIRECT_TO_FORM;
	}

	/**
	 * Delete selected backups
	 *
	 * @return view name
	 */
	@RequestMapping(value = "delete.html", method = RequestMethod.POST)
	String delete(RedirectAttributes redirectAttributes, @RequestParam(required = false) List<String> files) {
		// Guards against a null or empty selection before anything is deleted. This handler makes
		// no DbHolder check.
		if (files == null || files.isEmpty()) {
			redirectAttributes.addFlashAttribute(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("backup.error.noFilesToDelete"));
			return Names.REDIRECT_TO_FORM;
		}

		LOG.info("Deleting backup files {}", files);
		// The service returns the names it could not delete, so an empty list means every
		// requested file was removed.
		List<String> notDeleted = backupService.deleteBackups(files);

		if (notDeleted.isEmpty()) {
			redirectAttributes.addFlashAttribute(Names.SUCCESS_MESSAGE_ATTRIBUTE,
					messages.getMessage("backup.delete.success"));
		} else {
			redirectAttributes.addFlashAttribute(Names.ERROR_MESSAGE_ATTRIBUTE,
					messages.getMessage("backup.error.delete", new String[] { notDeleted.stream().collect(Collectors.joining(", ")) }));
		}
		return Names.REDIRECT_TO_FORM;
	}

	/**
	 * Save backup settings
	 *
	 * @return view name
	 */
	@RequestMapping(value = "saveSettings.html", method = RequestMethod.POST)
	String saveSettings(@Valid @ModelAttribute(Names.COMMAND_ATTRIBUTE) BackupSettings command, BindingResult bindingResult,
			RedirectAttributes redirectAttributes, Map<String, Object> model) {
		LOG.trace("Saving backup settings {}", command);
		// Renders the view instead of redirecting, so the binding errors reach the form. The model
		// then lacks the folder path and file lists that form() adds.
		if (bindingResult.hasErrors()) {
			LOG.debug("Validation errors in {}", command);
			model.put(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("backup.settingsNotSaved"));
			return FORM_VIEW;
		}

		//save backup settings
		BackupSettingsState state = backupService.save(command);
		// Only a successful save redirects. A failed save re-renders the form with the state's
		// error message and the submitted values.
		if (state.isSuccess()) {
			redirectAttributes.addFlashAttribute(Names.SUCCESS_MESSAGE_ATTRIBUTE, messages.getMessage("backup.settingsSaved"));
			return Names.REDIRECT_TO_FORM;
		}
		model.put(Names.ERROR_MESSAGE_ATTRIBUTE, state.getErrorMessage());
		return FORM_VIEW;
	}

	/**
	 * Bind validator
	 *
	 * @param binder binder
	 */
	@InitBinder
	public void initBinder(WebDataBinder binder) {
		// An @InitBinder with no name applies to every binder of this controller, so @Valid on
		// saveSettings runs backupSettingsValidator.
		binder.setValidator(backupSettingsValidator);
	}

	@ModelAttribute("currentProfile")
	public Profiles currentProfile() {
		// Runs before each handler method, so both the rendered views and the handlers that
		// redirect receive the profile.
		return profileService.getCurrentProfile();
	}

}
