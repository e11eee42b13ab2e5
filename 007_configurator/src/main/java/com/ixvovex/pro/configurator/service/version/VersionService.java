/*
 * Contract for reading the version string of the PRO suite.
 */
package com.ixvovex.pro.configurator.service.version;

public interface VersionService {

    String getProSuiteVersion();

}
