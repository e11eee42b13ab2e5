/*
 * Wrapper that holds a single ConfigurationParameterObject, fixed at construction and exposed
 * through a getter. The reference is final, so it cannot be replaced later, and the constructor
 * accepts null without a check.
 */
package com.ixvovex.pro.configurator.dto.config;

import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

public class ConfigurationComposite {
  private final ConfigurationParameterObject configurationParameterObject;

  public ConfigurationComposite(ConfigurationParameterObject configurationParameterObject) {
    this.configurationParameterObject = configurationParameterObject;
  }

  public ConfigurationParameterObject getConfigurationParameterObject() {
    return configurationParameterObject;
  }

  @Override
  public String toString() {
    return "ConfigurationComposite{" +
      "configurationParameterObject=" + configurationParameterObject +
      '}';
  }
}
