/*
 * Publishes cache-refresh notices over JMS. Each instance builds one JmsTemplate at construction,
 * aimed at a named topic on a broker given by arguments or by environment variables, and
 * refreshCache sends a DNS name to that topic as a JSON text message. The connection factory comes
 * from a lazily created local provider, and JMS connection errors are only logged.
 */
package com.ixvovex.pro.data.db.service;

import com.ixvovex.pro.cache.CacheConfig;
import com.ixvovex.pro.data.db.config.EnvironmentVariables;
import com.ixvovex.pro.mq.ConnectionFactories;
import com.ixvovex.pro.mq.ConnectionFactoriesLocal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.support.converter.MappingJackson2MessageConverter;
import org.springframework.jms.support.converter.MessageConverter;
import org.springframework.jms.support.converter.MessageType;

public class CacheService {
    private static Logger logger = LoggerFactory.getLogger(CacheService.class);
    private ConnectionFactories __connectionFactories;
    private final JmsTemplate jmsTemplate;


    public CacheService() {
        this(EnvironmentVariables.BROKER_USERNAME.get(), EnvironmentVariables.BROKER_PASSWORD.get(),
                EnvironmentVariables.BROKER_URI.get(), CacheConfig.CACHE_TOPIC);
    }

    public CacheService(String brokerUsername,
                        String brokerPassword,
                        String brokerUrl,
                        String topicName) {
        jmsTemplate = jmsTemplate(brokerUsername, brokerPassword, brokerUrl, topicName);
    }

    /**
     * The payload is the bare dnsName passed through the Jackson converter; the send does not wait
     * for any reply from subscribers.
     */
    public void refreshCache(String dnsName){
        jmsTemplate.convertAndSend(dnsName);
    }

    private JmsTemplate jmsTemplate(String brokerUsername, String brokerPassword, String brokerUrl, String topicName) {
        var jmsTemplate = new JmsTemplate(
                getConnectionFactories().connectionFactory(
                        brokerUsername,
                        brokerPassword,
                        brokerUrl,
                        e -> logger.error("An error in JMS services", e)
                )
        );
        jmsTemplate.setMessageConverter(getMessageConverter());
        jmsTemplate.setDefaultDestinationName(topicName);
        // Pub-sub mode makes the default destination name resolve to a topic instead of a queue,
        // so each subscriber receives every message.
        jmsTemplate.setPubSubDomain(true);
        return jmsTemplate;
    }

    private MessageConverter getMessageConverter() {
        var messageConverter = new MappingJackson2MessageConverter();
        // TEXT makes the converter emit the JSON as a text message, and _type names the message
        // property that carries the payload's type id.
        messageConverter.setTargetType(MessageType.TEXT);
        messageConverter.setTypeIdPropertyName("_type");
        return messageConverter;
    }

    /**
     * Created on first use; the constructor reaches this through jmsTemplate, so each instance
     * sets the field once.
     */
    private ConnectionFactories getConnectionFactories() {
        if (__connectionFactories == null) {
            __connectionFactories = new ConnectionFactoriesLocal();
        }
        return __connectionFactories;
    }
}
