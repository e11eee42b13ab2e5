/*
 * Writes the proxy's tunnel list as JSON to the path from DirectoryStructureService. It reads the
 * portal HTTP and HTTPS ports, keystore path and password from the SERVER/PORTAL_PORTS node. Each
 * enabled port is forwarded to the local web application port from WarLauncherConfigService. An
 * HTTP tunnel is added when the HTTP port is non-empty; an SSL tunnel is added only when both the
 * HTTPS port and the keystore path are non-empty.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterNames;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;
import com.google.gson.GsonBuilder;

import jakarta.annotation.Resource;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Component;

@Component(value = "proxyConfigService")
public class ProxyConfigServiceImpl extends FileConfigService {
    @Resource
    private WarLauncherConfigService warLauncherConfigService;

    @Override
    protected void persistWithException(ConfigurationParameterObject config) throws Exception {
        final ProxyConfig proxyConfig = new ProxyConfig();
        List<Tunnel> tunnels = new LinkedList<>();
        final int webPort = warLauncherConfigService.getPort();
        final ConfigurationParameterObject portalCPO = config.getChild(ConfigurationParameterNames.SERVER)
                .getChild(ConfigurationParameterNames.PORTAL_PORTS);
        final String httpPort = portalCPO.getStringValue(ConfigurationParameterNames.HTTP_PORT);
        final String httpsPort = portalCPO.getStringValue(ConfigurationParameterNames.HTTPS_PORT);
        final String pkcs12File = portalCPO.getStringValue(ConfigurationParameterNames.PKCS12FILE);
        final String keystorePassword = portalCPO.getStringValue(ConfigurationParameterNames.KEYSTORE_PASSWORD);
        if (!httpPort.isEmpty()) {
            final Tunnel tunnel = new Tunnel();
            tunnel.bindOptions = "";
            tunnel.bindURI = "tcp://:" + httpPort;
            tunnel.connectOptions = "";
            tunnel.connectURI = "tcp://localhost:" + webPort;
            tunnels.add(tunnel);
        }

        if (!httpsPort.isEmpty() && !pkcs12File.isEmpty()) {
            final Tunnel tunnel = new Tunnel();
            // The bind options are semicolon-separated key=value pairs: the keystore path and
            // password, a fixed cipher list, and flags.
            tunnel.bindOptions = "PKCS12File=" + pkcs12File + ";PrivatePassword=" + keystorePassword + ";CipherList=ECDH+AESGCM:DH+AESGCM:ECDH+AES256:DH+AES256:ECDH+AES128:DH+AES:ECDH+3DES:DH+3DES:RSA+AESGCM:RSA+AES:RSA+3DES:!aNULL:!MD5:!DSS;EnableWeakMethods=false;NoCertify=true";
            tunnel.bindURI = "ssl://:" + httpsPort;
            tunnel.connectOptions = "";
            tunnel.connectURI = "tcp://localhost:" + webPort;
            tunnels.add(tunnel);
        }
        proxyConfig.tunnels = tunnels;
        final String proxyConfigFile = directoryStructureService.getProxyConfigFilePath();
        // HTML escaping is turned off so characters such as '=' in the options are written
        // literally instead of as unicode escapes. The whole file is overwritten on each call.
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(proxyConfig);
        FileUtils.writeStringToFile(new File(proxyConfigFile), json);
    }

    /**
     * Gson serializes these private fields by name, so the JSON keys are tunnels, bindOptions,
     * bindURI, connectOptions and connectURI.
     */
    private static class ProxyConfig {
        private List<Tunnel> tunnels;
    }

    private static class Tunnel {
        private String bindOptions;
        private String bindURI;
        private String connectOptions;
        private String connectURI;
    }

}
