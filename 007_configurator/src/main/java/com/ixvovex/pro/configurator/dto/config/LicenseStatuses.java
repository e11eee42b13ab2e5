/*
 * Outcomes of a license-server check, each carrying a message key such as licenseServer.error for
 * reporting failures.
 */
package com.ixvovex.pro.configurator.dto.config;

public enum LicenseStatuses {
  PROFILE_NOT_VALID("licenseServer.invalidProfile"),
  SERVER_NOT_FOUND("licenseServer.licenseServerNotFound"),
  PROFILE_NOT_FOUND("licenseServer.profileUnavailable"),
  CAPACITY_EXCEEDED("licenseServer.capacityExceeded"),
  LICENSE_EXPIRED("licenseServer.licenseExpired"),
  ERROR("licenseServer.error"),
  SUCCESS(null);
  private final String errorCode;

  LicenseStatuses(String errorCode) {
    this.errorCode = errorCode;
  }

  public String getErrorCode() {
    return errorCode;
  }

  /**
   * Success is detected by a null key, so only SUCCESS returns true here.
   */
  public boolean isSuccessfull() {
    return errorCode == null;
  }
}
