/*
 * Compares a proposed config with the one ConfigService returns and yields one localized message
 * per setting whose change matters. Restart checks read a fixed list of nested bean properties
 * through PropertyUtils, add a message for any pending certificate upload and compare listen ports
 * without regard to order. Special-attention checks look only at the storage directory. Each
 * message key is a prefix plus a property path, so every path needs a matching key in the message
 * source.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.configurator.dto.config.ListenPortConfig;
import com.ixvovex.pro.configurator.dto.config.PROConfig;
import com.ixvovex.pro.configurator.dto.services.Service;
import com.ixvovex.pro.configurator.exception.PROConfigManagementException;
import com.ixvovex.pro.configurator.service.services.ServicesService;

import jakarta.annotation.Resource;

import java.util.LinkedList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Component;

@Component
public class ConfigChangesServiceImpl implements ConfigChangesService {

  private static final Logger LOG =
      LoggerFactory.getLogger(ConfigChangesServiceImpl.class);

  @Resource
  private ConfigService configService;
  @Resource
  private ServicesService servicesService;
  @Resource
  private MessageSourceAccessor messages;

  /**
   * Returns an empty list when both the WEB and PRO services are stopped. A
   * PROConfigManagementException is rethrown unchanged, and any other failure is wrapped in one.
   */
  @Override
  public List<String> getFieldsRequiringRestart(final PROConfig newProConfig)
      throws PROConfigManagementException {

    try {
      final List<String> result = new LinkedList<>();

      if (servicesService.getStatus(Service.WEB).isStopped() &&
          servicesService.getStatus(Service.PRO).isStopped()) {
        return result;
      }

      final PROConfig oldProConfig = configService.getPROConfig();

      result.addAll(getPlainFieldsRequiringRestart(newProConfig, oldProConfig));

      // Special case for List<ListenPortConfig> type
      if (hasListenPortsChanged(newProConfig.getServerConfig().getListenPorts(),
          oldProConfig.getServerConfig().getListenPorts())) {
        result.add(messages.getMessage(MSG_FIELD_THAT_REQUIRE_RESTART_PREFIX +
            FIELD_LISTEN_PORTS));
      }

      LOG.trace("Result: {}", result);
      return result;
    } catch (final PROConfigManagementException e) {
      throw e;
    } catch (final Throwable e) {
      throw new PROConfigManagementException(e);
    }
  }

  /**
   * Unlike the restart check, this runs whether or not the services are running. The message
   * receives the old and new directories as its two arguments.
   */
  @Override
  public List<String> getFieldsRequiringSpecialAttention(
      final PROConfig newProConfig)
      throws PROConfigManagementException {

    final List<String> result = new LinkedList<>();

    final PROConfig oldProConfig = configService.getPROConfig();

    final String newStorageDirectory = newProConfig.getStorageConfig().getStorageDirectory();
    final String oldStorageDirectory = oldProConfig.getStorageConfig().getStorageDirectory();
    if (!newStorageDirectory.equals(oldStorageDirectory)) {
      LOG.trace("Storage directory has changed from {} to {}", oldStorageDirectory,
          newStorageDirectory);
      result.add(messages.getMessage(
          MSG_FIELD_THAT_REQUIRE_SPECIAL_ATTENTION_PREFIX + STORAGE_DIRECTORY_FIELD,
          new Object[] { oldStorageDirectory, newStorageDirectory }));
    }

    return result;
  }

  final static String STORAGE_DIRECTORY_FIELD = "storageConfig.storageDirectory";

  /**
   * Fields in this list are compared as plain properties of the Config object. All other
   * fields should be hard-coded
   */
  final static String[] PLAIN_FIELDS_THAT_REQUIRE_RESTART = { "portalConfig.httpPort",
      "portalConfig.httpsPort", "portalConfig.keystorePassword", STORAGE_DIRECTORY_FIELD };

  /**
   * A key is this prefix plus a property path, for example
   * config.restartRequired.portalConfig.httpPort.
   */
  final static String MSG_FIELD_THAT_REQUIRE_RESTART_PREFIX = "config.restartRequired.";


  /* package */List<String> getPlainFieldsRequiringRestart(final PROConfig newProConfig,
      final PROConfig oldProConfig)
      throws PROConfigManagementException {

    final List<String> result = new LinkedList<>();

    // Each path is read from both configs. The storage directory is in this list and is also
    // reported by the special-attention check.
    for (final String field : PLAIN_FIELDS_THAT_REQUIRE_RESTART) {
      if (hasPlainFieldChanged(field, newProConfig, oldProConfig)) {
        LOG.trace("Field {} changed", field);
        result.add(messages.getMessage(MSG_FIELD_THAT_REQUIRE_RESTART_PREFIX + field));
      }
    }

    // A pending certificate upload always requires a restart
    if (!newProConfig.getPortalConfig().getPkcs12FileUpload().isEmpty()) {
      result.add(
          messages.getMessage(MSG_FIELD_THAT_REQUIRE_RESTART_PREFIX + "portalConfig.pkcs12FileUpload"));
    }
    return result;
  }

  /* package */ boolean hasPlainFieldChanged(final String field, final PROConfig newProConfig,
      final PROConfig oldProConfig) throws PROConfigManagementException {
    // A change to or from null counts as changed, two nulls count as unchanged, and otherwise
    // equals decides. Any PropertyUtils failure, such as a null intermediate bean or an unknown
    // path, is wrapped.
    try {
      final Object newValue = PropertyUtils.getProperty(newProConfig, field);
      final Object oldValue = PropertyUtils.getProperty(oldProConfig, field);

      if (newValue == null && oldValue != null) {
        return true;
      }

      if (oldValue == null && newValue != null) {
        return true;
      }

      if (newValue == null) {
        return false;
      }

      LOG.trace("New value: {}, old value: {}", newValue, oldValue);

      return !newValue.equals(oldValue);
    } catch (final Throwable e) {
      throw new PROConfigManagementException(e);
    }
  }

  final static String FIELD_LISTEN_PORTS = "serverConfig.listenPorts";

  /* package */ boolean hasListenPortsChanged(final List<ListenPortConfig> newPorts,
      final List<ListenPortConfig> oldPorts) {

    // Order is ignored: each new port only has to equal some old port and have no pending
    // certificate upload. For example, old [a, b] and new [b, a] count as unchanged, while a
    // pending upload on a new port counts as a change.
    if (newPorts.size() != oldPorts.size()) {
      LOG.trace("Different size of listenPorts");
      return true;
    }

    for (final ListenPortConfig newPort : newPorts) {
      if (newPort.getPkcs12FileUpload().isEmpty() && oldPorts.contains(newPort)) {
        continue;
      }

      LOG.trace("ListenPort {} has changed and now it could not be found in the old config {}",
          newPort, oldPorts);
      return true;
    }

    return false;
  }

  final static String FIELD_INTERNAL_URI = "serverNodes.internalUri";

  /**
   * Joined with STORAGE_DIRECTORY_FIELD to form the special-attention message key.
   */
  final static String MSG_FIELD_THAT_REQUIRE_SPECIAL_ATTENTION_PREFIX =
      "config.specialAttentionRequired.";

}
