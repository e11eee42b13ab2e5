/*
 * Checks a license profile string against a license server and reads that profile's connection
 * capacity.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.configurator.dto.config.LicenseStatuses;

public interface LicenseService {
    LicenseStatuses isValidLicense(String licenseProfile, int capacity);
    int getCapacity(String licenseProfile);
}
