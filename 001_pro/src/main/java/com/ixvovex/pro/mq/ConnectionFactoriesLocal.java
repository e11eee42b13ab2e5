/*
 * For any profile but CLOUD, builds an ActiveMQ connection factory over a failover broker URL and
 * wraps it in a connection pool.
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

/**
 * Connection factories for local development.
 */
@Component
@Profile("!CLOUD")
public class ConnectionFactoriesLocal implements ConnectionFactories {
    private static final Logger logger = LoggerFactory.getLogger(ConnectionFactoriesLocal.class);

    public ConnectionFactoriesLocal() {
        logger.info("ConnectionFactoriesLocal");
    }

    @Override
    public ConnectionFactory connectionFactory(final String brokerUsername, final String brokerPassword, final String brokerURL, final ExceptionListener exceptionListener) {
        logger.info("connectionFactory(brokerUsername='" + brokerUsername + "', brokerPassword='****', brokerURL='" + brokerURL + "' )");

        ActiveMQConnectionFactory result = new ActiveMQConnectionFactory(brokerUsername, brokerPassword, brokerURL.toLowerCase().startsWith("failover:")?brokerURL:("failover:"+brokerURL));
        result.setExceptionListener(exceptionListener);

        // Callers get the pooled wrapper rather than the raw factory, so connections come from the
        // pool, and the exception listener stays on the inner factory.
        PooledConnectionFactory pooledConnectionFactory = new PooledConnectionFactory();
        pooledConnectionFactory.setConnectionFactory(result);
        return pooledConnectionFactory;
    }
}
