/*
 * Checks that a broker started by BrokerRunner.start accepts TCP clients. A text message sent to a
 * queue must come back to a consumer on the same session. The broker writes its data to a JUnit
 * temporary directory and is stopped in a finally block even when the check fails.
 */
package com.ixvovex.pro.jms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;

import jakarta.jms.Connection;
import jakarta.jms.MessageConsumer;
import jakarta.jms.Queue;
import jakarta.jms.Session;
import jakarta.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BrokerRunnerTest {

	@Test
	void startedBrokerDeliversAQueueMessage(@TempDir java.nio.file.Path dataDir) throws Exception {
		int port;
		// Port 0 asks the OS for a free port. Closing the socket right away leaves that port free
		// for the broker to bind.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		String uri = "tcp://localhost:" + port;
		BrokerRunner broker = BrokerRunner.start(uri, "test", dataDir.toString());
		try {
			Connection connection = new ActiveMQConnectionFactory(uri).createConnection();
			try {
				connection.start();
				Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
				Queue queue = session.createQueue("TestQueue");
				// The consumer is created before the send. receive waits up to 5 seconds and
				// returns null on timeout.
				MessageConsumer consumer = session.createConsumer(queue);
				session.createProducer(queue).send(session.createTextMessage("hello"));
				assertEquals("hello", ((TextMessage) consumer.receive(5000)).getText());
			}
			finally {
				connection.close();
			}
		}
		finally {
			broker.stop();
		}
	}
}
