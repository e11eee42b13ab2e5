/*
 * Builds a reduced configuration tree for the web application from the full configuration and
 * writes it as JSON to the web config file. persistWithException calls convertToWebConfig, which
 * copies selected values into a new BASE tree. populateWithNodeSpecificConfig adds keystore
 * settings and an internal localhost URI taken from one listen port, a fixed set of ARMI values is
 * copied, getWebSocketConfig supplies the proxy subtree, and the broker URL, file retriever buffer
 * size and storage workspace follow. Source nodes are looked up by name, so the input must contain
 * SERVER, with ARMI, WEB_SOCKETS_PROXY holding KEEP_ALIVE, FILE_RETRIEVER and LISTEN_PORTS
 * children, and a top-level STORAGE.
 */
package com.ixvovex.pro.configurator.service.config;

import com.ixvovex.pro.common.config.ConfigurationParameterJsonAdapter;
import com.ixvovex.pro.configurator.dto.config.ListenPortDTO;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameter;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterList;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterNames;
import com.ixvovex.pro.data.entities.configuration.ConfigurationParameterObject;

import java.io.File;
import java.util.List;
import java.util.Optional;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component("webConfigService")
public class WebConfigServiceImpl extends FileConfigService {

	private static final Logger LOG = LoggerFactory.getLogger(WebConfigServiceImpl.class);

	/**
	 * Persist configuration for the web application only
	 */
	@Override
	public void persistWithException(ConfigurationParameterObject config) throws Exception {
		// The path comes from the directoryStructureService inherited from FileConfigService.
		final String webConfigFile = directoryStructureService.getWebConfigFilePath();
		ConfigurationParameterObject webConfig = convertToWebConfig(config);
		final String json = ConfigurationParameterJsonAdapter.toJson(webConfig);
		// Replaces any existing file content; this FileUtils overload takes no charset, so the
		// platform default encoding is used.
		FileUtils.writeStringToFile(new File(webConfigFile), json);
	}

	/**
	 * Result shape: BASE holds SERVER (PKCS12 file, keystore password, internal URI, ARMI,
	 * WEB_SOCKETS_PROXY, broker URL, FILE_RETRIEVER) and STORAGE (WORKSPACE).
	 */
	ConfigurationParameterObject convertToWebConfig(ConfigurationParameterObject config) {
		ConfigurationParameterObject webConfig = new ConfigurationParameterList(ConfigurationParameterNames.BASE);
		ConfigurationParameterObject serverConfig = config.getChild(ConfigurationParameterNames.SERVER);
		ConfigurationParameterObject webServerConfig = new ConfigurationParameterList(ConfigurationParameterNames.SERVER);

		// When the source has no listen ports, this call only logs an error, and the PKCS12 file,
		// keystore password and internal URI are missing from the result while the rest of the
		// conversion goes on.
		populateWithNodeSpecificConfig(serverConfig, webServerConfig);

		// Only the ARMI parameters named below are copied; any other ARMI setting in the source is
		// dropped from the web config.
		ConfigurationParameterObject serverArmiConfig = serverConfig.getChild(ConfigurationParameterNames.ARMI);
		ConfigurationParameterObject webServerArmiConfig = new ConfigurationParameterList(ConfigurationParameterNames.ARMI);
		webServerArmiConfig.setParameterValue(ConfigurationParameterNames.INVOCATION_TIMEOUT, serverArmiConfig
				.getStringValue(ConfigurationParameterNames.INVOCATION_TIMEOUT));
		webServerArmiConfig.setParameterValue(ConfigurationParameterNames.CONNECT_TIMEOUT,
				serverArmiConfig.getStringValue(ConfigurationParameterNames.CONNECT_TIMEOUT));
		webServerArmiConfig.setParameterValue(ConfigurationParameterNames.FORWARD_BUFFER_SIZE,
				serverArmiConfig.getStringValue(ConfigurationParameterNames.FORWARD_BUFFER_SIZE));
		webServerArmiConfig.setParameterValue(ConfigurationParameterNames.SOCKET_BUFFER_SIZE,
				serverArmiConfig.getStringValue(ConfigurationParameterNames.SOCKET_BUFFER_SIZE));
		webServerArmiConfig.setParameterValue(ConfigurationParameterNames.DISPATCHER_THREADS,
				serverArmiConfig.getStringValue(ConfigurationParameterNames.DISPATCHER_THREADS));
		webServerArmiConfig.setParameterValue(ConfigurationParameterNames.SLAVE_REGISTER_TIMEOUT,
				serverArmiConfig.getStringValue(ConfigurationParameterNames.SLAVE_REGISTER_TIMEOUT));
		webServerArmiConfig.setParameterValue(ConfigurationParameterNames.SLAVE_UNREGISTER_TIMOUT,
				serverArmiConfig.getStringValue(ConfigurationParameterNames.SLAVE_UNREGISTER_TIMOUT));
		webServerArmiConfig.setParameterValue(ConfigurationParameterNames.HEARTBEAT_POLL_DELAY,
				serverArmiConfig.getStringValue(ConfigurationParameterNames.HEARTBEAT_POLL_DELAY));
		webServerArmiConfig.setParameterValue(ConfigurationParameterNames.HERATBEAT_INVOKE_TIMEOUT,
				serverArmiConfig.getStringValue(ConfigurationParameterNames.HERATBEAT_INVOKE_TIMEOUT));
		webServerArmiConfig.setParameterValue(ConfigurationParameterNames.SSL_HANDSHAKE_TIMEOUT_MS,
				serverArmiConfig.getStringValue(ConfigurationParameterNames.SSL_HANDSHAKE_TIMEOUT_MS));
		webServerArmiConfig.setParameterValue(ConfigurationParameterNames.JSON_ENCODING_ENABLED,
				serverArmiConfig.getStringValue(ConfigurationParameterNames.JSON_ENCODING_ENABLED));
		webServerConfig.addChild(webServerArmiConfig);

        //set web sockets proxy parameters
        webServerConfig.addChild(getWebSocketConfig(serverConfig));

		//set broker URL parameter
		webServerConfig.setParameterValue(ConfigurationParameterNames.BROKER_URL, serverConfig
				.getStringValue(ConfigurationParameterNames.BROKER_URL));

		//set file retriever buffer param
		ConfigurationParameterObject webServerFileRetrieverConfig = new ConfigurationParameterList(ConfigurationParameterNames.FILE_RETRIEVER);
		// Only the buffer size is carried over from the server's FILE_RETRIEVER node.
		webServerFileRetrieverConfig.setParameterValue(ConfigurationParameterNames.BUFFER_SIZE,
				serverConfig.getChild(ConfigurationParameterNames.FILE_RETRIEVER).getStringValue(ConfigurationParameterNames.BUFFER_SIZE));
		webServerConfig.addChild(webServerFileRetrieverConfig);

		webConfig.addChild(webServerConfig);

		ConfigurationParameterObject webStorageConfig = new ConfigurationParameterList(ConfigurationParameterNames.STORAGE);
		// The workspace is read from the top-level STORAGE node of the input rather than from
		// SERVER, and is added as a single parameter object.
		ConfigurationParameterObject workspace = new ConfigurationParameter(ConfigurationParameterNames.WORKSPACE,
				config.getChild(ConfigurationParameterNames.STORAGE).getStringValue(
						ConfigurationParameterNames.WORKSPACE));
		webStorageConfig.addChild(workspace);
		webConfig.addChild(webStorageConfig);
		return webConfig;
	}

    /**
     * Copies the proxy's socket buffer size and sockets amount, plus a nested KEEP_ALIVE list with
     * interval, timeout and allowed fail values; the source proxy node and its KEEP_ALIVE child
     * must both exist.
     */
    ConfigurationParameterObject getWebSocketConfig(ConfigurationParameterObject serverConfig) {
        ConfigurationParameterObject proxyConfig = serverConfig.getChild(ConfigurationParameterNames.WEB_SOCKETS_PROXY);
        //create new List
        ConfigurationParameterObject webServerProxyConfig =
                new ConfigurationParameterList(ConfigurationParameterNames.WEB_SOCKETS_PROXY);
        //set parameters
        webServerProxyConfig.setParameterValue(ConfigurationParameterNames.SOCKET_BUFFER_SIZE,
                proxyConfig.getStringValue(ConfigurationParameterNames.SOCKET_BUFFER_SIZE));
        webServerProxyConfig.setParameterValue(ConfigurationParameterNames.SOCKETS_AMOUNT,
                proxyConfig.getStringValue(ConfigurationParameterNames.SOCKETS_AMOUNT));
        //set keep alive
        ConfigurationParameterObject keepAliveConfig = proxyConfig.getChild(ConfigurationParameterNames.KEEP_ALIVE);
        //create new List
        ConfigurationParameterObject keepAliveParameters =
                new ConfigurationParameterList(ConfigurationParameterNames.KEEP_ALIVE);
        keepAliveParameters.setParameterValue(ConfigurationParameterNames.KEEP_ALIVE_INTERVAL,
                keepAliveConfig.getStringValue(ConfigurationParameterNames.KEEP_ALIVE_INTERVAL));
        keepAliveParameters.setParameterValue(ConfigurationParameterNames.KEEP_ALIVE_TIMEOUT,
                keepAliveConfig.getStringValue(ConfigurationParameterNames.KEEP_ALIVE_TIMEOUT));
        keepAliveParameters.setParameterValue(ConfigurationParameterNames.KEEP_ALIVE_ALLOWEDFAIL,
                keepAliveConfig.getStringValue(ConfigurationParameterNames.KEEP_ALIVE_ALLOWEDFAIL));
        // KEEP_ALIVE stays nested under the proxy list, which mirrors the source layout.
        webServerProxyConfig.addChild(keepAliveParameters);
        return webServerProxyConfig;
    }

	// Prefers the first ssl:// listen port, otherwise the first listen port
	void populateWithNodeSpecificConfig(ConfigurationParameterObject serverConfig, ConfigurationParameterObject webServerConfig) {
		// LISTEN_PORTS must exist; each of its children is expected to carry a URI value.
		List<ConfigurationParameterObject> listenPorts = serverConfig.getChild(ConfigurationParameterNames.LISTEN_PORTS).getChildren();
		// Returning here leaves webServerConfig without the three node-specific values, and the
		// caller still completes the conversion.
		if (listenPorts.isEmpty()) {
			LOG.error("Could not find listen ports");
			return;
		}
		Optional<ConfigurationParameterObject> sslPort = listenPorts.stream().filter(o -> {
			String uri = o.getStringValue(ConfigurationParameterNames.URI);
			return uri.startsWith("ssl://");
		}).findFirst();
		ConfigurationParameterObject listenPort = sslPort.orElse(listenPorts.get(0));
		final String uri = listenPort.getStringValue(ConfigurationParameterNames.URI);
		final ListenPortDTO uriDto = ListenPortDTO.parseListenPort(uri);
		final String internalUri = uriDto.getProtocol() + "://localhost:" + uriDto.getPort();
		LOG.info("internalUri is {}", internalUri);
		// The keystore file and password are copied from the chosen entry even when it is not an
		// ssl one, so they hold whatever that entry contains.
		webServerConfig.setParameterValue(ConfigurationParameterNames.PKCS12FILE, listenPort
				.getStringValue(ConfigurationParameterNames.PKCS12FILE));
		webServerConfig.setParameterValue(ConfigurationParameterNames.KEYSTORE_PASSWORD, listenPort
				.getStringValue(ConfigurationParameterNames.KEYSTORE_PASSWORD));
		webServerConfig.setParameterValue(ConfigurationParameterNames.INTERNAL_URI, internalUri);
	}
}
