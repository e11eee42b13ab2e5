package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.exception.PROConfigManagementException;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

/**
 * getPROConfig supplies the stored config that ConfigChangesServiceImpl compares proposed changes
 * against.
 */
public interface ConfigService {

  /**
   * Gets the current config.
   */
  PROConfig getPROConfig() throws PROConfigManagementException;

  /**
   * Saves the given config.
   */
  void saveConfig(PROConfig newProConfig) throws PROConfigManagementException;

  /**
   * Gets the configuration parameters in their raw form.
   */
  ConfigurationParameterObject getConfiguration();

}
