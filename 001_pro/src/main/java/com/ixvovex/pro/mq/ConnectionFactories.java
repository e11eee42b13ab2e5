/*
 * Builds a JMS connection factory from broker credentials and URL, attaching the given exception
 * listener.
 */
package com.ixvovex.pro.mq;

import jakarta.jms.ConnectionFactory;
import jakarta.jms.ExceptionListener;

public interface ConnectionFactories {
    ConnectionFactory connectionFactory(final String brokerUsername, final String brokerPassword, final String brokerURL, final ExceptionListener exceptionListener);
}
