/*
 * Names the environment variables the service reads; each constant looks up the variable spelled
 * exactly like its own name, either directly or with a fallback.
 */
package com.ixvovex.pro.service.config;

/**
 * All environment variables read by the Pro Service.
 *
 **/
public enum EnvironmentVariables {

	RO_DB_URI,
	DB_URI,
	DB_USERNAME,
	DB_PASSWORD,
	LICENSE_SERVER_URI,
	BACKEND_URI,
	BROKER_URI,
	BROKER_USERNAME,
	BROKER_PASSWORD,
	TELEMETRY_LOG_STREAM,
	AUDIT_LOG_STREAM,
	SECURITY_LOG_STREAM,
	COMPONENT_VERSION,
  CACHE_URL,
	;

	/**
	 * Yields null when the variable is unset.
	 */
	public String get() {
		return System.getenv(this.name());
	}

	/**
	 * The default applies only when the variable is unset; any set value is returned unchanged.
	 */
	public String getOr(String defaultValue) {
		String result = System.getenv(this.name());
		if (result == null) {
			return defaultValue;
		}
		return result;
	}

}
