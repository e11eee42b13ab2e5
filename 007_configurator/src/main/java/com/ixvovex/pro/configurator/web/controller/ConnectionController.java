/*
 * Manages the DB connection settings. form() shows the stored config. The POST binds the submitted
 * config and validates it with connectionConfigValidator, which also tries a live connection. It
 * then either stores the config and redirects, or stays on the form to report that the test
 * succeeded. initBinder seeds the password editor with the stored password, so an empty password
 * field keeps the saved value. configLocation is added to every model.
 */
package com.ixvovex.pro.configurator.web.controller;

import com.ixvovex.pro.configurator.dto.connection.ConnectionConfig;
import com.ixvovex.pro.configurator.exception.ConnectionConfigManagementException;
import com.ixvovex.pro.configurator.service.DirectoryStructureService;
import com.ixvovex.pro.configurator.service.connection.ConnectionService;

import jakarta.annotation.Resource;
import jakarta.validation.Valid;

import java.util.Map;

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
 * Web-controller for connection management
 */
@Controller
@RequestMapping("connection")
public class ConnectionController {

	private static final Logger LOG = LoggerFactory.getLogger(ConnectionController.class);

	private static final String FORM_VIEW = "connection/connectionForm";

	@Resource
	private ConnectionService connectionService;

	@Resource
	private DirectoryStructureService directoryStructureService;

	@Resource
	private Validator connectionConfigValidator;

	@Resource
	private MessageSourceAccessor messages;

	/**
	 * Initial connection page
	 *
	 * @return view name
	 */
	@RequestMapping(value = Names.FORM_URL, method = RequestMethod.GET)
	String form(Map<String, Object> model) throws ConnectionConfigManagementException {
		LOG.trace("Connections management page");
		// A read failure throws ConnectionConfigManagementException, which the controller advice
		// turns into the connection error page.
		model.put(Names.COMMAND_ATTRIBUTE, connectionService.readConfig());
		return FORM_VIEW;
	}

	/**
	 * POST connection information
	 *
	 * @param save true if we have to save connection
	 * @param command config command entry
	 * @param bindingResult validation result
	 * @param model model
	 * @return view name
	 */
	@RequestMapping(value = Names.FORM_URL, method = RequestMethod.POST)
	String save(@RequestParam("save") Boolean save, @Valid @ModelAttribute(Names.COMMAND_ATTRIBUTE) ConnectionConfig command,
			BindingResult bindingResult, RedirectAttributes redirectAttributes, Map<String, Object> model) throws ConnectionConfigManagementException {
		LOG.trace("Saving connection {}", command);
		// Because the validator also tests the connection, a failed connection shows up here as a
		// binding error, on either path.
		if (bindingResult.hasErrors()) {
			LOG.debug("Validation errors in {}", command);
			// save is a required request parameter. true stores the config, false only tests it,
			// and each case gets its own failure message.
			if (save) {
				model.put(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("connection.notSaved"));
			} else {
				model.put(Names.ERROR_MESSAGE_ATTRIBUTE, messages.getMessage("connection.notTested"));
			}
			return FORM_VIEW;
		}

		//if saving was requested, store connection information
		if (save) {
			LOG.debug("Storing connection config {}", command);
			// Reached only after the validator's prefix check and live connection test have
			// passed.
			connectionService.saveConnection(command);
			redirectAttributes.addFlashAttribute(Names.SUCCESS_MESSAGE_ATTRIBUTE, messages.getMessage("connection.saved"));
			return Names.REDIRECT_TO_FORM;
		}

		//it was just validation, stay on this form
		LOG.debug("Successfully tested connection config {}", command);
		// Both messages go into the model, not flash attributes, because this path renders the
		// view instead of redirecting.
		model.put(Names.SUCCESS_MESSAGE_ATTRIBUTE, messages.getMessage("connection.successful"));
		model.put(Names.INFO_MESSAGE_ATTRIBUTE, messages.getMessage("connection.testedNotSaved"));
		return FORM_VIEW;
	}

	/**
	 * Bind validator
	 *
	 * @param binder binder
	 */
	@InitBinder
	public void initBinder(WebDataBinder binder) {
		// Set validator
		binder.setValidator(connectionConfigValidator);

		// Set custom property editor for password field
		try {
			// The stored config is read again each time a binder is created. A read failure is
			// rethrown as an IllegalArgumentException.
			String existingPassword = connectionService.readConfig().getPassword();
			// A blank submitted password is replaced by existingPassword before validation, so
			// testing or saving without retyping uses the stored password.
			DefaultPasswordsPropertyEditor.registerDefaultPasswordsPropertyEditor(binder, "password", existingPassword);
		} catch (ConnectionConfigManagementException e) {
			throw new IllegalArgumentException(e); // NOSONAR
		}

	}

	@ModelAttribute("configLocation")
	public String getConfigLocation() {
		// Runs before each handler, so every view of this controller gets the path of the
		// connection properties file.
		return directoryStructureService.getConnPropsFilePath();
	}
}
