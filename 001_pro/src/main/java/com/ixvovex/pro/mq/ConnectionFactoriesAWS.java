/*
 * Builds the JMS connection factory used when the AWS profile is active: an ActiveMQ factory
 * always addressed through a failover URL, wrapped in a pooling factory that is returned to the
 * caller.
 */
package com.ixvovex.pro.mq;

import jakarta.jms.ConnectionFactory;
import jakarta.jms.ExceptionListener;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.jms.pool.PooledConnectionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Profile;
import org.springframework.stereotype.Component;

@Component
@Profile("AWS")
public class ConnectionFactoriesAWS implements ConnectionFactories {
	private final static Logger logger = LoggerFactory.getLogger(ConnectionFactoriesAWS.class);

	public ConnectionFactoriesAWS() {
		logger.info("ConnectionFactoriesAWS");
	}
 
	@Override
	public ConnectionFactory connectionFactory(String brokerUsername, String brokerPassword, String brokerURL, ExceptionListener exceptionListener) {
 		// The password is masked in the log; the username and URL are logged as given.
 		logger.info("connectionFactory(brokerUsername='" + brokerUsername + "'" +
												  ", brokerPassword='" + "****" + "'" +
												  ", brokerURL='" + brokerURL + "'" +
												  " )");
		ActiveMQConnectionFactory connectionFactory =
			new ActiveMQConnectionFactory(brokerUsername, 
										  brokerPassword,
										  brokerURL.toLowerCase().startsWith("failover:") ? brokerURL : "failover:" + brokerURL);
		connectionFactory.setExceptionListener(exceptionListener);
			
		// Callers receive the pool, which draws its connections from the ActiveMQ factory
		// configured above.
		PooledConnectionFactory pooledConnectionFactory = new PooledConnectionFactory();
		pooledConnectionFactory.setConnectionFactory(connectionFactory);
		return pooledConnectionFactory;
	}

}
