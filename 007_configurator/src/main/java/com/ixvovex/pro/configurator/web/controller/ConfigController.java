package com.ixvovex.pro.configurator.web.controller;

import com.ixvovex.pro.configurator.db.DbHolder;
import com.ixvovex.pro.configurator.dto.config.ListenPortConfig;
import com.ixvovex.pro.configurator.dto.config.ListenPortSchema;
import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.dto.profile.Profiles;
import com.ixvovex.pro.configurator.dto.services.Service;
import com.ixvovex.pro.configurator.exception.PROConfigManagementException;
import com.ixvovex.pro.configurator.exception.ServicesException;
import com.ixvovex.pro.configurator.service.config.ConfigChangesService;
import com.ixvovex.pro.configurator.service.config.ConfigService;
import com.ixvovex.pro.configurator.service.profile.ProfileService;
import com.ixvovex.pro.configurator.service.services.ServicesService;

import jakarta.annotation.Resource;
import jakarta.validation.Valid;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Controller;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.BindingResult;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * Web-controller for PRO config management
 */
@Controller
@RequestMapping("config")
public class ConfigController {

	private static final Logger LOG = LoggerFactory.getLogger(ConfigController.class);

	private static final String FORM_VIEW = "config/configForm";

	private static final String REDIRECT_TO_START_SERVICES = "redirect:/services/start.html";

	@Resource
	private ConfigService configService;

	@Resource
	private Validator configValidator;

	@Resource
	private ConfigChangesService configChangesService;

	@Resource
	private MessageSourceAccessor messages;

	@Resource
	private DbHolder dbHolder;

	@Resource
	private ProfileService profileService;

	@Resource
	private ServicesService servicesService;

	/**
	 * Initial PRO config page
	 *
	 * @return view name
	 */
	@RequestMapping(value = Names.FORM_URL, method = RequestMethod.GET)
	String form(Map<String, Object> model, RedirectAttributes redirectAttributes) throws PROConfigManagementException {
		LOG.trace("PRO config management page");

		// Without a valid DB connection the PRO config cannot be shown, so the user is sent to the
		// connection form.
		if (!dbHolder.isValid()) {
			redirectAttributes.addFlashAttribute(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("config.connectionInvalid"));
			return Names.REDIRECT_TO_CONFIG_FORM;
		}

		model.put(Names.COMMAND_ATTRIBUTE, configService.getPROConfig());
		return FORM_VIEW;
	}

	/**
	 * POST PRO config information
	 *
	 * @param command config command entry
	 * @param bindingResult validation result
	 * @param model model
	 * @return view name
	 */
	@RequestMapping(value = Names.FORM_URL, method = RequestMethod.POST)
	String save(@Valid @ModelAttribute(Names.COMMAND_ATTRIBUTE) PROConfig command, BindingResult bindingResult,
			RedirectAttributes redirectAttributes, Map<String, Object> model) throws PROConfigManagementException, ServicesException {
		LOG.trace("Saving config {}", command);
		if (bindingResult.hasErrors()) {
			LOG.debug("Validation errors in {}", command);
			model.put(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("config.notSaved"));
			return FORM_VIEW;
		}

		// If PRO service is running then diff between old and new config
		//to handle case when some changes can be seen only after restarting the service
		if (servicesService.getStatus(Service.PRO).isRunning()) {

			// If fields that require special attention were changed,
			// show the message saying that these fields require special attention
			List<String> fieldsThatRequireSpecialAttention = configChangesService.getFieldsRequiringSpecialAttention(command);
			// Both checks run before saveConfig below, while the stored config is still the old
			// one the comment above compares against. When PRO is not running, the config is saved
			// without these messages.
			if (!fieldsThatRequireSpecialAttention.isEmpty()) {
				LOG.trace("Fields that require special attention changed: {}", fieldsThatRequireSpecialAttention);
				// Shown under the error key but does not block the save; error, info and success
				// use separate keys, so all three messages can appear together.
				redirectAttributes.addFlashAttribute(Names.ERROR_MESSAGE_ATTRIBUTE,
						messages.getMessage("config.specialAttentionRequired", new Object[] { StringUtils.join(fieldsThatRequireSpecialAttention, ", ") }));
			}

			// If fields that require restart were changed,
			// show the message saying that the configuration is saved but PRO service
			// will need to restart to use it
			List<String> fieldsThatRequireRestart = configChangesService.getFieldsRequiringRestart(command);
			if (!fieldsThatRequireRestart.isEmpty()) {
				LOG.trace("Fields that require restart changed: {}", fieldsThatRequireRestart);
				redirectAttributes.addFlashAttribute(Names.INFO_MESSAGE_ATTRIBUTE,
						messages.getMessage("config.restartRequired", new Object[] { StringUtils.join(fieldsThatRequireRestart, ", ") }));
			}
		}

		LOG.debug("Storing PRO config {}", command);
		configService.saveConfig(command);
		redirectAttributes.addFlashAttribute(Names.SUCCESS_MESSAGE_ATTRIBUTE, messages.getMessage("config.saved"));
		return Names.REDIRECT_TO_FORM;
	}

	/**
	 * Reread PRO config information
	 *
	 * @return view name
	 */
	@RequestMapping(value = "reread.html", method = RequestMethod.POST)
	String reread(RedirectAttributes redirectAttributes) { //NOSONAR

		// we don't need to do anything here;
		// the form() method will be invoked as a redirected request
		// and the config will be read again

		LOG.trace("Rereading PRO config");
		redirectAttributes.addFlashAttribute(Names.SUCCESS_MESSAGE_ATTRIBUTE, messages.getMessage("config.reloaded"));
		return Names.REDIRECT_TO_FORM;
	}

	/**
	 * Move to service management
	 *
	 * @return view name
	 */
	@RequestMapping(value = "services.html", method = RequestMethod.POST)
	String services(RedirectAttributes redirectAttributes, Map<String, Object> model) throws PROConfigManagementException {
		if (!dbHolder.isValid()) {
			redirectAttributes.addFlashAttribute(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("services.connectionInvalid"));
			return Names.REDIRECT_TO_CONFIG_FORM;
		}

		// Load PRO config
		PROConfig proConfig = configService.getPROConfig();
		// With no stored config there is nothing to validate; the user stays on the config form.
		if (proConfig == null) {
			redirectAttributes.addFlashAttribute(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("services.noConfig"));
			return Names.REDIRECT_TO_FORM;
		}

		// Check that config is correct before anything else
		Errors errors = new BeanPropertyBindingResult(proConfig, "proConfig");
		configValidator.validate(proConfig, errors);
		if (errors.hasErrors()) {
			model.put(Names.COMMAND_ATTRIBUTE, proConfig);

			// place validation result into the model
			model.put(BindingResult.class.getCanonicalName() + "." + Names.COMMAND_ATTRIBUTE, errors);
			model.put(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("services.configInvalid"));
			return FORM_VIEW;
		}

		// Redirect to start
		return REDIRECT_TO_START_SERVICES;
	}

	/**
	 * Bind validator
	 *
	 * @param binder  binder
	 */
	// Only the form object's binder reads the stored config, so pages that need no binding still
	// reach their own check of the DB connection.
	@InitBinder(Names.COMMAND_ATTRIBUTE)
	public void initBinder(WebDataBinder binder) {
		// Set validator
		binder.setValidator(configValidator);

		// Set custom property editor for password fields
		try {
			// Runs on every binding request. The stored passwords become the defaults, so an empty
			// password field keeps the current value.
			PROConfig config = configService.getPROConfig();
			if (config == null) {
				return;
			}

			DefaultPasswordsPropertyEditor.registerDefaultPasswordsPropertyEditor(binder, "portalConfig.keystorePassword",
					config.getPortalConfig().getKeystorePassword());

			// Editors are registered by list position only for ports present in the stored config;
			// submitted ports past that index get none.
			for (int i = 0; i < config.getServerConfig().getListenPorts().size(); i++) {
				ListenPortConfig listenPortConfig = config.getServerConfig().getListenPorts().get(i);
				DefaultPasswordsPropertyEditor.registerDefaultPasswordsPropertyEditor(binder, "serverConfig.listenPorts[" + i + "].keystorePassword",
						listenPortConfig.getKeystorePassword());
			}
		} catch (PROConfigManagementException e) {
			// initBinder cannot declare the checked exception, so it is wrapped.
			throw new IllegalArgumentException(e); // NOSONAR
		}
	}

	@ModelAttribute("currentProfile")
	public Profiles currentProfile() {
		return profileService.getCurrentProfile();
	}

	@ModelAttribute("listenPortSchemas")
	public Map<String, String> getTypes() {
		// Maps each enum constant name to its value; a HashMap gives no stable order.
		Map<String, String> result = new HashMap<>();
		for (ListenPortSchema listenPortSchema : ListenPortSchema.values()) {
			result.put(listenPortSchema.name(), listenPortSchema.getValue());
		}

		return result;
	}
}
