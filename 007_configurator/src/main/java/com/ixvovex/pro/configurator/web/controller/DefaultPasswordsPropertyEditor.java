package com.ixvovex.pro.configurator.web.controller;

import java.beans.PropertyEditorSupport;

import org.springframework.web.bind.WebDataBinder;

/**
 * Special property editor that sets default password if string passed is empty
 */
class DefaultPasswordsPropertyEditor extends PropertyEditorSupport {

	/** Default password */
	private final String defaultValue;

	private DefaultPasswordsPropertyEditor(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	@Override
	public void setAsText(String text) throws IllegalArgumentException {
		// An empty string is replaced by the default, for example "" becomes the stored password;
		// any other text is kept as entered.
		if (text.isEmpty()) {
			text = defaultValue;
		}
		super.setValue(text);
	}

	/**
	 * Register DefaultPasswordsPropertyEditor as custom editor for given field.
	 *
	 * @param binder binder
	 * @param field field name
	 * @param defaultValue default password
	 */
	static void registerDefaultPasswordsPropertyEditor(WebDataBinder binder, String field, String defaultValue) {
		// Applies only to the named String property path, not to the other fields.
		binder.registerCustomEditor(String.class, field, new DefaultPasswordsPropertyEditor(defaultValue));
	}
}
