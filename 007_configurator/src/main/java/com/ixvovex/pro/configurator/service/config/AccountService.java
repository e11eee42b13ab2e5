package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.dto.config.WorkerProfile;

import java.util.List;

/**
 * Service managing the client's account and its session resources.
 */
public interface AccountService {

  /**
   * Replaces the session resources with the worker profiles of the given config and updates the
   * account.
   *
   * @param proConfig updated content of {@link PROConfig}
   */
  void updateSessionResources(final PROConfig proConfig);

  /**
   * Returns list of all current sessionResources
   *
   * @return the worker profiles stored as session resources of the account
   */

  List<WorkerProfile> getSessionResources();

  /**
   * @return true if any {@link WorkerProfile} based session resources are stored
   */
  boolean migrated();

  /**
   * The one account that session resources are stored under, matched case-insensitively.
   */
  static final String ACCOUNT_NAME = "ixvovex";

}
