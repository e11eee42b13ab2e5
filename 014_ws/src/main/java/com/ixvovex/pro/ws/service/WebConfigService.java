/*
 * Source of the proxy configuration; implementations may fail with IOException.
 */
package com.ixvovex.pro.ws.service;

import com.ixvovex.pro.ws.configuration.WebConfig;

import java.io.IOException;

public interface WebConfigService {
    WebConfig readConfig() throws IOException;
}
