/*
 * Validates a connection config in up to three stages, each running only if the one before added
 * no errors. First the injected mvcValidator checks the bean. Then the URL must start with the
 * prefix that the chosen DB type gives. Last, ConnectionService tries the connection itself.
 */
package com.ixvovex.pro.configurator.validator;

import com.ixvovex.pro.configurator.dto.connection.ConnectionConfig;
import com.ixvovex.pro.configurator.dto.connection.ConnectionResult;
import com.ixvovex.pro.configurator.service.connection.ConnectionService;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

@Component("connectionConfigValidator")
public class ConnectionConfigValidator implements Validator {

	private static final Logger LOG = LoggerFactory.getLogger(ConnectionConfigValidator.class);

	@Resource
	private Validator mvcValidator;

	@Resource
	private ConnectionService connectionService;

	@Override
	public boolean supports(Class<?> clazz) {
		// Returns true for ConnectionConfig itself and for any supertype of it, such as Object.
		return clazz.isAssignableFrom(ConnectionConfig.class);
	}

	@SuppressWarnings("squid:S3358")
	@Override
	public void validate(Object target, Errors errors) {
		LOG.debug("Validating {}", target);
		// The later steps call getDbType() and getUrl() without null checks, so they run only when
		// this first pass found no errors.
		mvcValidator.validate(target, errors);

		if (!errors.hasErrors()) {
			ConnectionConfig connectionConfig = (ConnectionConfig) target;

			// Check that URL starts with the expected prefix
			String urlStart = connectionConfig.getDbType().getUrlStart();
			if (!connectionConfig.getUrl().startsWith(urlStart)) {
				// On a prefix mismatch, only the url field is rejected, with the expected prefix
				// as the message argument, and no connection is attempted.
				errors.rejectValue("url", "url.wrongPrefix", new Object[] { urlStart },
						"URL is not correct for the DB type you've provided");
			} else {

				//Check if connection is valid
				ConnectionResult result = connectionService.validateConnection(connectionConfig);
				if (!result.isSuccess()) {
					// A failed connection is reported as a global error, not a field error, and
					// the service's message serves as both the argument and the default text.
					errors.reject("connection.notValid", new Object[] { result.getMessage() }, result.getMessage());
				}
			}
		}
	}
}
