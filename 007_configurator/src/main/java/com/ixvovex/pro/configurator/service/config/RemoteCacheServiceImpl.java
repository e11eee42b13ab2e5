/*
 * Triggers a cache refresh by sending this host's name through a CacheService on the broker URL
 * stored under the SERVER node. It first probes the broker's host and port with a plain socket and
 * skips the message when nothing answers. A failure while sending is logged instead of propagated.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.cache.CacheConfig;
import com.ixvovex.pro.common.HostUtils;
import com.ixvovex.pro.data.db.service.CacheService;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterNames;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class RemoteCacheServiceImpl implements RemoteCacheService {
    private static final Logger LOG = LoggerFactory.getLogger(RemoteCacheServiceImpl.class);

    @Override
    public void refreshConfigCaches(ConfigurationParameterObject config) throws Exception {
        String brokerUrl = config.getChild(ConfigurationParameterNames.SERVER).getStringValue(ConfigurationParameterNames.BROKER_URL);
        String tcpAddress = brokerUrl;
        if (tcpAddress.startsWith("failover:")) {
            tcpAddress = tcpAddress.replaceFirst("failover:", "");
        }
        URI uri = new URI(tcpAddress);
        if (isSocketPortListening(uri.getHost(), uri.getPort())) {
            LOG.info("Refreshing cache by sending message to {}", brokerUrl);
            final CacheService cacheService = new CacheService("", "", brokerUrl, CacheConfig.CACHE_TOPIC);
            try {
                cacheService.refreshCache(HostUtils.getThisHostName());
            } catch (Exception e) {
                //swallow exception if any so the config save process continues
                LOG.info("Could not refresh cache: {}", e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
            }
        } else {
            LOG.info("Not refreshing cache as message broker is not listening at {}", brokerUrl);
        }
    }

    /**
     * True if a TCP connect succeeds within 2000 ms, after which try-with-resources closes the
     * socket. Any IOException, including a timeout, counts as not listening.
     */
    static boolean isSocketPortListening(String host, int port) {
        try (Socket runningSocket = new Socket()) {
            runningSocket.connect(new InetSocketAddress(host, port), 2000);
            return true;
        } catch (IOException e) {
            //exception actually happens when port is not listening
            return false;
        }
    }

}
