/*
 * Container node of the configuration tree: it carries only a name and keeps its entries in the
 * inherited children list. isList() returns true, so setParameterValue leaves it untouched and
 * getList can find it.
 */
package com.ixvovex.pro.data.entities.configuration;

import jakarta.persistence.Entity;

/**
 * Entity mapping a single configuration parameter k,
 * v<ConfigurationParameterObject>
 */
@Entity
public class ConfigurationParameterList extends ConfigurationParameterObject {
	private static final long serialVersionUID = 1L;

	public ConfigurationParameterList() {
	}


	public ConfigurationParameterList(String name) {
		super();
		this.name = name;
	}

	public ConfigurationParameterList(ConfigurationParameterNames name) {
		super();
		this.name = name.getName();
	}

	@Override
	public boolean isList() {
		return true;
	}
}
