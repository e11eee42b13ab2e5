package com.ixvovex.pro.common;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HostUtils {

	private static final Logger logger = LoggerFactory.getLogger(HostUtils.class);
	
	/**
	 * Utility class, not to be instantiated
	 */
	private HostUtils() {
		throw new IllegalStateException("An utility class should never be initiated.");
	}

	/**
	 * Resolved once when the class loads, so later changes to HOSTNAME or name resolution are not
	 * seen.
	 */
	private static final String THIS_HOSTNAME = thisHostName();

	/**
	 * Returns the hostname of this running instance.
	 *
	 * @return the host name, or an empty string if it cannot be determined
	 */
	public static String getThisHostName() {
		return THIS_HOSTNAME;
	}

	private static String thisHostName() {
		String hostnameFromEnv = System.getenv("HOSTNAME");
		if (hostnameFromEnv != null && !hostnameFromEnv.isEmpty()) {
			return hostnameFromEnv;
		}

		try {
			InetAddress iAddress = InetAddress.getLocalHost();
			// Only the looked-up name is lower-cased; a HOSTNAME value is returned as given.
			return iAddress.getCanonicalHostName().toLowerCase();
		} catch (UnknownHostException e) {
			return "";
		}
	}
	
	/**
	 * Ignores HOSTNAME, keeps case and falls back to "localhost" instead of an empty string.
	 */
	public static String AWSlocalHostName() {
		try {
			InetAddress localhost = InetAddress.getLocalHost();
			return localhost.getHostName();
		} catch (Exception e) {
			logger.debug("Failed to determine the local hostname; fall back to use \"localhost\".", e);
			return "localhost";
		}
	}
}
