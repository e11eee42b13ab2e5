/*
 * Holds the URL, redirect and model attribute names the controllers share. The relative ones
 * resolve against each controller's own request mapping.
 */
package com.ixvovex.pro.configurator.web.controller;

/**
 * Constants to deduplicate strings in controllers
 *
 */
public final class Names {

	/**
	 * An absolute path, so it always leads to the connection form, whichever controller redirects.
	 */
	public static final String CONFIG_FORM = "/connection/form.html";

	static final String FORM_URL = "form.html";

	/**
	 * Relative, so a redirect from backup/doBackup.html lands on backup/form.html.
	 */
	static final String REDIRECT_TO_FORM = "redirect:" + FORM_URL;

	public static final String ERROR_MESSAGE_ATTRIBUTE = "errorMessage";

	static final String COMMAND_ATTRIBUTE = "command";

	static final String SUCCESS_MESSAGE_ATTRIBUTE = "successMessage";

	static final String INFO_MESSAGE_ATTRIBUTE = "infoMessage";

	/** Redirect to connection form */
	static final String REDIRECT_TO_CONFIG_FORM = "redirect:" + CONFIG_FORM;

}
