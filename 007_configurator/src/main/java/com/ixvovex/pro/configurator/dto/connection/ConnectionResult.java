/*
 * Immutable outcome of a connection attempt: the no-argument constructor means success with a null
 * message, and the one-argument constructor means failure with the given message.
 */
package com.ixvovex.pro.configurator.dto.connection;

public class ConnectionResult {
	
	private final String message;
	private final boolean success;

	/**
	 * Success.
	 */
	public ConnectionResult() {
		this.message = null;
		this.success = true;
	}

	/**
	 * Failure.
	 *
	 * @param message failure message
	 */
	public ConnectionResult(String message) {
		this.message = message;
		this.success = false;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return success;
	}
}
