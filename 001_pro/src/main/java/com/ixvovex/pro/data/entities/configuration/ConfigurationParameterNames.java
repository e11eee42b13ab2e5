/*
 * Lists the stored names of configuration parameters, giving each constant the text kept in the
 * name column, and builds dotted keys from them. Constants are passed to
 * ConfigurationParameterObject lookups such as getChild, getStringValue and setParameterValue,
 * which compare against getName(), not the constant name. The stored text often differs from the
 * constant, e.g. KEEP_ALIVE_INTERVAL is stored as "msInterval". Renaming a constant therefore
 * changes nothing stored, but changing its string stops lookups from matching rows saved under the
 * old text.
 */
package com.ixvovex.pro.data.entities.configuration;

/**
 * The names of parameters in the DB are neatly enumerated here
 */
public enum ConfigurationParameterNames {
	BASE("IxvovexPro"),

	SERVER("server"),
	AUTHENTICATION("authentication"),
	STORAGE("storage"),
	PUBLISHING("publishing"),
	SESSION("session"),
	MESSAGING("messaging"),
	WORKSPACE("workspace"),
	QUEUE_MANAGER_COST("queueManagerCost"),
	JOB_RETENTION_IN_DAYS("jobRetentionInDays"),
	LISTEN_PORTS("listenPorts"),

	// Licensing
	LICENSE_PROFILE("licenseProfile"),
	LICENSE_PROFILES("licenseProfiles"),
	CLIENT_PROFILE("clientProfile"),
	WORKER_PROFILES("workerProfiles"),
	PROFILE("profile"),
	
	//Tickets
	TICKET_EXPIRATION_TIME("ticketExpirationTime"),
	
	// Client library 
	CLIENT_LIBRARY("ClientLibrary"),

	// Clustering
	CLUSTER_INSTANCE_KEY("clusterInstanceKey"),

	// Portal Ports
	PORTAL_PORTS("portalPorts"),
	HTTP_PORT("httpPort"),
	HTTPS_PORT("httpsPort"),
	// Certificate
	PKCS12FILE("pkcs12File"),
	KEYSTORE_PASSWORD("keystorePassword"),

	// Active directory
	SERVICE_ACCOUNT("serviceAccount"),
	/**
	 * Generic stored names such as "domain" and "username" can be reused elsewhere, because
	 * lookups search only the direct children of one parent node.
	 */
	AD_DOMAIN("domain"),
	AD_USERNAME("username"),
	AD_PASSWORD("password"),

	// Queue manager
	CAPACITY("capacity"),
	NAME("name"),
	QUEUE_PRIORITY("queuePriority"),
	DEFAULT_LEVEL("defaultLevel"),

	// Generic properties
	SERVER_MODE("serverMode"),
	LANGUGAGE("language"),

	// Cluster URI
	URI("URI"),
	DOMAIN_AUTHENTICATOR("domainAuthenticator"),
	MAX_CONCURRENT_TRANSFERS_IN("maxConcurrentTransfersIn"),
	MAX_CONCURRENT_TRANSFERS_OUT("maxConcurrentTransfersOut"),
	HOSTNAME("hostname"),

	// ARMI
	ARMI("ARMI"),
	INVOCATION_TIMEOUT("invocationTimeout"),
	CONNECT_TIMEOUT("connectTimeout"),
	DISPATCHER_THREADS("dispatcherThreads"),
	FORWARD_BUFFER_SIZE("forwardBufferSize"),
	SOCKET_BUFFER_SIZE("socketBufferSize"),
	SOCKETS_AMOUNT("socketsAmount"),
	SLAVE_REGISTER_TIMEOUT("slaveRegisterTimeout"),
	SLAVE_UNREGISTER_TIMOUT("slaveUnregisterTimeout"),
	HEARTBEAT_POLL_DELAY("heartbeatPollDelay"),
	HERATBEAT_INVOKE_TIMEOUT("heartbeatInvokeTimeout"),
	SSL_HANDSHAKE_TIMEOUT_MS("sslHandshakeTimeoutMs"),
	JSON_ENCODING_ENABLED("jsonEncodingEnabled"),

	// parameters for seat allocation
	INTERNAL_URI("internalURI"),
	WEB_SOCKETS_PROXY("webSocketsProxy"),
	SEAT_RESERVATION_TIMEOUT("seatReservationTimeout"),
	FILE_RETRIEVER("fileRetriever"),
	// parameters for file transfers
	BUFFER_SIZE("bufferSize"),
	WEB_URI("webURI"),

	// Configuration synchronization
	TUNNELS("tunnels"),
	CONTEXT("context"),
	SOCKET_ADDRESS("socketAddress"),

	// IP restrictions
	USER_GROUPS("userGroups"),
	IP_RANGES("ipRanges"),
	IP_RANGE("ipRange"),
	IP_RANGE_DESCRIPTION("ipRangeDescription"),
	IP_RANGE_USER("ipRangeUser"),
	IP_RANGE_TIMESTAMP("ipRangeUserTimestamp"),

	CONFIGURATOR("configurator"),
	BACKUP("backup"),

	DIRECTORY("directory"),

	SCHEDULE("schedule"),
	TIMEOUT_IN_MINUTES("timeoutInMinutes"),

	PORTAL_CUSTOMIZATION("portalCustomization"),
	LOGIN_IMAGE("loginImage"),
	PAGE_IMAGE("pageImage"),
	CONTACT_DETAILS("contactDetails"),
	CONTACT_TITLE("contactTitle"),

	AD_TOKEN_SIZE("adTokenSize"),
	
	KEEP_ALIVE("keepAlive"),
	KEEP_ALIVE_INTERVAL("msInterval"),
	KEEP_ALIVE_TIMEOUT("msTimeout"),
	KEEP_ALIVE_ALLOWEDFAIL("nAllowedTimeouts"),
	
	METERING_RETENTION_IN_DAYS("meteringRetentionInDays"),
	SEATS_NUMBER("seatsNumber"),
	BROKER_URL("brokerURL"),
	
	TELEMETRY("telemetry"),
	ENABLE_STORING("enableStoring"),
	
	// Version
	VERSION("version"),
	// Client library ID in object storage
	OBJECT_ID_CLIENT_LIBRARY("objectId-clientLibrary");

	/**
	 * Text stored in and matched against the name column; it is fixed for each constant.
	 */
	private final String name;

	ConfigurationParameterNames(final String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Builds a dotted key, e.g. HTTP_PORT.withSuffix("a") gives "httpPort.a"; a null suffix yields
	 * "httpPort.null".
	 */
	public String withSuffix(String suffix) {
		return getName() + "." + suffix;
	}

	/**
	 * The integer is turned into text first, so HTTP_PORT.withSuffix(2) gives "httpPort.2", and
	 * negatives keep their sign, as in "httpPort.-1".
	 */
	public String withSuffix(int suffix) {
		return withSuffix(Integer.toString(suffix));
	}
}
