/*
 * Subscribes CacheService as the listener on a JMS topic of an ActiveMQ broker, so that each
 * message published there clears cache entries. start must come before stop, because stop closes
 * the connection that start stores in the object's shared field.
 */
package com.ixvovex.pro.portal.cache

import jakarta.jms.{Connection, ConnectionFactory, ExceptionListener, JMSException}

import net.liftweb.common.Loggable
import org.apache.activemq.ActiveMQConnectionFactory
import org.apache.activemq.jms.pool.PooledConnectionFactory

object CacheListener extends Loggable {
  private var connection: Connection = _

  def start(brokerUsername: String, brokerPassword: String, brokerUrl: String, topicName: String) {
    connection = connectionFactory(brokerUsername, brokerPassword, brokerUrl, exceptionHandler).createConnection()
    // Non-transacted session with auto-acknowledge, so a message counts as consumed once the
    // listener returns.
    val session = connection.createSession(false, jakarta.jms.Session.AUTO_ACKNOWLEDGE)

    val topic = session.createTopic(topicName)
    logger.info(s"Creating consumer for topic '${topic.getTopicName}'")

    val messageConsumer = session.createConsumer(topic)
    messageConsumer.setMessageListener(CacheService)

    // Delivery begins only here, after the consumer and its listener are wired.
    connection.start()
  }

  def stop() {
    connection.close()
  }

  private def connectionFactory(brokerUsername: String, brokerPassword: String, brokerURL: String, exceptionListener: ExceptionListener): ConnectionFactory = {

    val connectionFactory = new ActiveMQConnectionFactory(if(brokerURL.toLowerCase().startsWith("failover:")) brokerURL else "failover:" + brokerURL)
    // An empty username or password leaves that credential unset on the factory.
    if (brokerUsername != "") connectionFactory.setUserName(brokerUsername)
    if (brokerPassword != "") connectionFactory.setPassword(brokerPassword)
    connectionFactory.setExceptionListener(exceptionListener)

    // Connections are handed out through this pool, which wraps the ActiveMQ factory.
    val pooledConnectionFactory = new PooledConnectionFactory()
    pooledConnectionFactory.setConnectionFactory(connectionFactory)
    pooledConnectionFactory
  }

  /**
   * JMS connection errors are only logged; nothing is retried here.
   */
  private def exceptionHandler: ExceptionListener = {
    new ExceptionListener() {
      def onException(e: JMSException) {
        logger.error("An error in JMS services", e)
      }
    }
  }
}
