package com.ixvovex.pro.mq;

import jakarta.jms.ConnectionFactory;
import jakarta.jms.ExceptionListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.qpid.jms.JmsConnectionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

/**
 * Connection factories (for ServiceBus) for the cloud environment.
 *
 * The brokerURL for azure is a connection string that looks like this:
 *
 *   Endpoint=sb://something.servicebus.windows.net/;SharedAccessKeyName=keyname;SharedAccessKey=keykeykeykeykeykey
 *
 * The connection string is parsed and the portions are used for creating a username, password and URL to the ServiceBus.
 * Make sure the brokerURL isn't surrounded by quotes.
 *
 */
@Component
@Profile("AZURE")
public class ConnectionFactoriesAzure implements ConnectionFactories {

	/**
	 * Groups are the host, the key name (used as username) and the key (used as password). The
	 * host must be followed by "/;". The key stops at the next ';'.
	 */
	static String connectionStringPattern = "Endpoint\\=sb:\\/\\/([^\\/]+)\\/;SharedAccessKeyName\\=([^;]+);SharedAccessKey\\=([^;]+)";

	static Pattern compiledPattern = Pattern.compile(connectionStringPattern);

	private static final Logger logger = LoggerFactory.getLogger(ConnectionFactoriesAzure.class);

	public ConnectionFactoriesAzure() {
		logger.info("ConnectionFactoriesAzure");

	}

	@Override
	public ConnectionFactory connectionFactory(String brokerUsername, String brokerPassword, String brokerURL, ExceptionListener exceptionListener) {
		// brokerURL carries the shared access key, so it is masked like the password
		logger.info("connectionFactory(brokerUsername='" + brokerUsername + "', brokerPassword='****', brokerURL='****' )");

		Matcher matcher = compiledPattern.matcher((brokerURL));
		// This pattern always has three groups. find() also accepts the connection string inside
		// longer text.
		if (matcher.find() && matcher.groupCount() == 3) {
			String actualHostname = matcher.group(1);
			String actualBrokerUsername = matcher.group(2);
			String actualBrokerPassword = matcher.group(3);

			// The idle timeout is in milliseconds, so 120000 is 120 seconds.
			String actualBrokerURL= "amqps://"+actualHostname+"?amqp.idleTimeout=120000&amqp.traceFrames=true";

			logger.info("Creating MessageQueue factory to connect to '"+actualBrokerURL+"' using username='"+actualBrokerUsername+"' and password='****'");
			JmsConnectionFactory connectionFactory = new JmsConnectionFactory(actualBrokerUsername, actualBrokerPassword, actualBrokerURL);
			connectionFactory.setExceptionListener(exceptionListener);

			return connectionFactory;
		} else {
			throw new RuntimeException("Could not match brokerURL '****' to expected pattern");
		}
	}
}
