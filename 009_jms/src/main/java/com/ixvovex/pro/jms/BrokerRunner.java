/*
 * Runs an embedded ActiveMQ broker, configured either from environment variables through main or
 * from caller arguments through start. start builds the broker in the constructor (non-persistent,
 * 64 MB consumer memory limit, name and data directory), then applies the JMX settings, then
 * starts it. main blocks until the broker stops. start and stop log any failure and rethrow it.
 */
package com.ixvovex.pro.jms;

import java.net.URI;

import org.apache.activemq.broker.BrokerFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.usage.MemoryUsage;
import org.apache.activemq.usage.SystemUsage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrokerRunner {
	private static final Logger logger = LoggerFactory.getLogger(BrokerRunner.class);

	private final BrokerService broker;

	/**
	 * Arguments are read left to right, so an unset variable or a non-numeric JMX_PORT throws
	 * before any broker is created.
	 */
	public static void main(String[] args) throws Exception {
		BrokerRunner.start(
				EnvironmentVariables.LISTEN_URI.get(),
				EnvironmentVariables.BROKER_NAME.get(),
				EnvironmentVariables.DATA_DIR.get(),
				Integer.parseInt(EnvironmentVariables.JMX_PORT.get())).broker.waitUntilStopped();
	}

	private BrokerRunner(String listenURI, String brokerName, String dataDir)
			throws Exception {
		URI brokerURI = new URI("broker:(" + listenURI + ")");
		broker = BrokerFactory.createBroker(brokerURI);
		broker.setPersistent(false); // memory-based
		SystemUsage systemUsage = broker.getConsumerSystemUsage();
		MemoryUsage memoryUsage = systemUsage.getMemoryUsage();
		// 1024 * 1024 * 64 = 67,108,864 bytes.
		memoryUsage.setLimit(1024 * 1024 * 64); // 64 MB
		systemUsage.setMemoryUsage(memoryUsage);
		broker.setConsumerSystemUsage(systemUsage);
		broker.setBrokerName(brokerName);
		broker.setDataDirectory(dataDir);
	}

	public static BrokerRunner start(String listenURI, String brokerName, String dataDir)
			throws Exception {
		// Port 0 makes setupJmx turn JMX off.
		return start(listenURI, brokerName, dataDir, 0);
	}

	public static BrokerRunner start(String listenURI, String brokerName, String dataDir,
			int jmxPort) throws Exception {
		try {
			logger.info("Setting up broker {} at listen URI {} with data directory {}",
					brokerName, listenURI, dataDir);
			BrokerRunner brokerRunner = new BrokerRunner(listenURI, brokerName, dataDir);
			// JMX is configured before start so the broker already has these settings when it
			// starts.
			brokerRunner.setupJmx(jmxPort);
			brokerRunner.start();
			return brokerRunner;
		}
		catch (Exception e) {
			logger.error("Could not start JMS broker", e);
			throw e;
		}
	}

	private void start() throws Exception {
		logger.info("Starting broker...");
		broker.start();
		logger.info("Started.");
	}

	private void setupJmx(int jmxPort) {
		// Any non-positive port, including negatives, disables JMX.
		if (jmxPort > 0) {
			broker.setUseJmx(true);
			broker.getManagementContext().setConnectorPort(jmxPort);
		}
		else {
			broker.setUseJmx(false);
		}
	}

	public void stop() throws Exception {
		try {
			logger.info("Stopping broker...");
			broker.stop();
			logger.info("Stopped.");
		}
		catch (Exception e) {
			logger.error("Could not stop JMS broker", e);
			throw e;
		}
	}

	enum EnvironmentVariables {
		LISTEN_URI,
		BROKER_NAME,
		DATA_DIR,
		JMX_PORT;

		public String get() {
			String value = System.getenv(name());
			// Only an unset variable is rejected; a variable that is set to an empty string is
			// returned unchanged.
			if (value == null) {
				throw new IllegalArgumentException(
						"Environment variable " + name() + " cannot be empty");
			}
			return value;
		}
	}
}
