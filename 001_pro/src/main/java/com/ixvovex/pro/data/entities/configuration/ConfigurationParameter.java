/*
 * Leaf node of the configuration tree: it holds one name and one text value, and its convenience
 * constructors turn ints, longs and booleans into that text. isList() returns false, so
 * ConfigurationParameterObject treats it as a value rather than a container.
 */
package com.ixvovex.pro.data.entities.configuration;

import jakarta.persistence.Entity;
import jakarta.persistence.Transient;

/**
 * Entity mapping a single configuration parameter k,v.
 */
@Entity
public class ConfigurationParameter extends ConfigurationParameterObject {
	private static final long serialVersionUID = 1L;

	private String value;

	public ConfigurationParameter() {
		super();
	}

	public ConfigurationParameter(String name, String value) {
		super();
		this.name = name;
		setValue(value);
	}

	public ConfigurationParameter(ConfigurationParameterNames name, String value) {
		this(name.getName(), value);
	}

	/**
	 * Numbers are stored as text, e.g. ("httpPort", 8080) keeps the value "8080".
	 */
	public ConfigurationParameter(String name, int value) {
		this(name, Integer.toString(value));
	}

	public ConfigurationParameter(ConfigurationParameterNames name, int value) {
		this(name.getName(), Integer.toString(value));
	}

	public ConfigurationParameter(String name, long value) {
		this(name, Long.toString(value));
	}

	public ConfigurationParameter(String name, boolean value) {
		this(name, Boolean.toString(value));
	}

	/**
	 * Only sets the back-reference: the new node is not added to the parent's children, so the
	 * caller must also call addChild on the parent.
	 */
	public ConfigurationParameter(ConfigurationParameterObject parent, String name, String value) {
		this(name, value);
		this.setParent(parent);
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Transient
	public String getStringValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + "= [" + value + "]";
	}

	@Override
	public boolean isList() {
		return false;
	}
}
