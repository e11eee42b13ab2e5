/*
 * Lists, as localized messages, the settings of a proposed config whose change from the current
 * config needs a restart or special attention.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.exception.PROConfigManagementException;

import java.util.List;

public interface ConfigChangesService {

  List<String> getFieldsRequiringRestart(PROConfig newProConfig) throws PROConfigManagementException;

  List<String> getFieldsRequiringSpecialAttention(PROConfig newProConfig)
      throws PROConfigManagementException;

}
