/*
 * Gives the local port that the proxy tunnels forward to.
 */
package com.ixvovex.pro.configurator.service.config;

public interface WarLauncherConfigService{
    int getPort();
}
