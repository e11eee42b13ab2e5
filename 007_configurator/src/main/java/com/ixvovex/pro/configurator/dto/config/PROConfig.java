/*
 * Top-level form object that groups the publishing, server, storage and portal sections with a
 * list of worker profiles. The @Valid marks make Bean Validation cascade into each section, so
 * validating one PROConfig checks every nested constraint, such as listen-port ranges. A null
 * section is skipped rather than rejected, because no section field is @NotNull.
 */
package com.ixvovex.pro.configurator.dto.config;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotEmpty;

import java.util.LinkedList;
import java.util.List;

/**
 * Data transfer object handling configuration
 */
public class PROConfig {
  @Valid
  private PublishingConfig publishingConfig;
  @Valid
  private ServerConfig serverConfig;
  @Valid
  private StorageConfig storageConfig;
  @Valid
  private PortalConfig portalConfig;


  @Valid
  @NotEmpty
  private List<WorkerProfile> workerProfiles = new LinkedList<>();

  public PublishingConfig getPublishingConfig() {
    return publishingConfig;
  }

  public void setPublishingConfig(PublishingConfig publishingConfig) {
    this.publishingConfig = publishingConfig;
  }

  public ServerConfig getServerConfig() {
    return serverConfig;
  }

  public void setServerConfig(ServerConfig serverConfig) {
    this.serverConfig = serverConfig;
  }

  public StorageConfig getStorageConfig() {
    return storageConfig;
  }

  public void setStorageConfig(StorageConfig storageConfig) {
    this.storageConfig = storageConfig;
  }

  public PortalConfig getPortalConfig() {
    return portalConfig;
  }

  public void setPortalConfig(PortalConfig portalConfig) {
    this.portalConfig = portalConfig;
  }

  /**
   * Returns the live list, not a copy, so callers that add profiles change this object directly.
   */
  public List<WorkerProfile> getWorkerProfiles() {
    return workerProfiles;
  }

  public void setWorkerProfiles(List<WorkerProfile> workerProfiles) {
    this.workerProfiles = workerProfiles;
  }

  @Override
  public String toString() {
    return "PROConfig{" +
      "publishingConfig=" + publishingConfig +
      ", serverConfig=" + serverConfig +
      ", storageConfig=" + storageConfig +
      ", portalConfig=" + portalConfig +
      ", workerProfiles=" + workerProfiles +
      '}';
  }
}
