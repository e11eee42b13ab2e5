/*
 * Publishing section holding only the client license profile name. @NotEmpty requires that name to
 * be non-null and non-empty, but a whitespace-only value still passes.
 */
package com.ixvovex.pro.configurator.dto.config;

import jakarta.validation.constraints.NotEmpty;

public class PublishingConfig {

  @NotEmpty
  private String clientLicenseProfile;

  public String getClientLicenseProfile() {
    return clientLicenseProfile;
  }

  public void setClientLicenseProfile(String clientLicenseProfile) {
    this.clientLicenseProfile = clientLicenseProfile;
  }

  @Override
  public String toString() {
    return "PublishingConfig{" +
      ", clientLicenseProfile='" + clientLicenseProfile + '\'' +
      '}';
  }

}
