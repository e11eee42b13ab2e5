/*
 * Bean for the storage directory, which NotEmpty requires to be neither null nor an empty string.
 */
package com.ixvovex.pro.configurator.dto.config;

import jakarta.validation.constraints.NotEmpty;

public class StorageConfig {

  @NotEmpty
  private String storageDirectory;

  public String getStorageDirectory() {
    return storageDirectory;
  }

  public void setStorageDirectory(String storageDirectory) {
    this.storageDirectory = storageDirectory;
  }

  @Override
  public String toString() {
    return "StorageConfig{" +
      "storageDirectory='" + storageDirectory + '\'' +
      '}';
  }
}
