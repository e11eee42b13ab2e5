/*
 * Static helpers for reading configuration values with a fallback and for building per-host
 * parameter names.
 */
package com.ixvovex.pro.data.entities.configuration;

import com.ixvovex.pro.common.HostUtils;

import org.springframework.util.StringUtils;

public final class ConfigurationParameterUtils {

	private ConfigurationParameterUtils() {
		throw new IllegalArgumentException("Cannot initialize an util class");
	}
	/**
	 * Spring's isEmpty treats null and "" alike, so a missing, list-only or empty entry returns
	 * defaultValue.
	 */
	public static String getValueOrDefault(ConfigurationParameterObject parent, String parameterName, String defaultValue) {
		final String value = parent.getStringValue(parameterName);
		if (StringUtils.isEmpty(value)) {
			return defaultValue;
		}
		return value;
	}
	
	public static String withThisHostname(ConfigurationParameterNames name) {
		return name.withSuffix(HostUtils.getThisHostName());
	}
}
