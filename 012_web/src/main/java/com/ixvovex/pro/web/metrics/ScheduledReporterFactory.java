/*
 * Builds a metrics ScheduledReporter for a registry, choosing its output from a deployment
 * profile. readProfile resolves the profile and appends LOCAL unless CLOUD appears, then
 * createScheduledReporter picks an Application Insights reporter for AZURE or an SLF4J reporter
 * for LOCAL. The Azure path reads required environment variables through EnvironmentVariables and
 * fails at creation when one is missing or empty.
 */
package com.ixvovex.pro.web.metrics;

import com.ixvovex.pro.web.azure.AppInsightsReporter;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.ScheduledReporter;
import com.codahale.metrics.Slf4jReporter;
import com.microsoft.applicationinsights.TelemetryConfiguration;
import com.microsoft.applicationinsights.internal.config.TelemetryConfigurationFactory;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduledReporterFactory {
	static final String METRIC_NAME = "PRO/Metrics";
	/**
	 * Log entries go under MetricsServiceAbstract's category, not this class's.
	 */
	static final Logger logger = LoggerFactory.getLogger(MetricsServiceAbstract.class);

	// Utility class
	ScheduledReporterFactory() {
		throw new IllegalStateException("Could not create a new instance of an utility class");
	}

	// Obtain the current profile
	static String readProfile() {
		String profile = System.getenv("IXVOVEX_PROFILE");
		if (profile == null || profile.isEmpty()) {
			logger.info("IXVOVEX_PROFILE is not set. Falling back to using com.ixvovex.pro.Profile");
			profile = System.getProperty("com.ixvovex.pro.Profile", "");
		}
		if (profile.isEmpty()) {
			logger.warn("com.ixvovex.pro.Profile is not set. Falling back to using LOCAL as a value");
		}
		// Example: "AZURE" becomes "AZURE,LOCAL" and is then rejected below, while "AZURE,CLOUD"
		// is kept as is and "" becomes "LOCAL".
		if (!profile.contains("CLOUD")) {
			if (!profile.isEmpty()) {
				profile += ",";
			}
			profile += "LOCAL";
		}
		logger.info("Profile is: {}", profile);
		// AZURE is only accepted together with CLOUD, because otherwise LOCAL was just appended.
		if ((profile.contains("AZURE") || (profile.contains("CLOUD"))) && profile.contains("LOCAL")) {
			throw new IllegalArgumentException("AZURE or CLOUD options are incompatible with LOCAL");
		}
		return profile;
	}

	// Fetch the environment variables
	enum EnvironmentVariables {
		APP_INSIGHTS_INSTRUMENTATION_KEY,
		COMPONENT_VERSION,
		HOSTNAME,
		TASK_ARN;

		/**
		 * Returns null when the variable is unset, unlike get().
		 */
		public String getAllowEmpty() {
			return System.getenv(this.name());
		}
		public String get() {
			String value = System.getenv(this.name());
			if (value == null) {
				throw new IllegalArgumentException("Environment variable " + this.name() + " should be set");
			} else if (value.isEmpty()) {
				throw new IllegalArgumentException("Environment variable " + this.name() + " cannot be empty");
			}
			return value;
		}
	}

	// Initialize Slf4jReporter
	static ScheduledReporter createSlf4jReporter(MetricRegistry metricRegistry, String name) {
		// For name "api" the logger is "PRO/Metrics/api"; at TRACE level, reports show only when
		// that logger has TRACE enabled.
		Logger logger = LoggerFactory.getLogger(METRIC_NAME + "/" + name);
		return Slf4jReporter.forRegistry(metricRegistry)
			.outputTo(logger)
			.withLoggingLevel(Slf4jReporter.LoggingLevel.TRACE)
			.convertRatesTo(TimeUnit.SECONDS)
			.convertDurationsTo(TimeUnit.MILLISECONDS)
			.build();
	}

	// Initialize application insights
	static ScheduledReporter createAzureAppInsightsReporter(MetricRegistry metricRegistry, String name) {
		// Setup the instrumentation key
		TelemetryConfiguration config = TelemetryConfiguration.getActiveWithoutInitializingConfig();
		// get() throws if the key is unset or empty, so initialization is skipped in that case.
		config.setInstrumentationKey(EnvironmentVariables.APP_INSIGHTS_INSTRUMENTATION_KEY.get());
		TelemetryConfigurationFactory.INSTANCE.initialize(config);

		return new AppInsightsReporter.Builder(metricRegistry)
			.withMetricNamePrefix(METRIC_NAME)
			.withName(name)
			.withDimensions(new HashMap<String, String>() {{
				// These values are read when the map is built, so a missing COMPONENT_VERSION or
				// HOSTNAME makes reporter creation throw.
				put("ComponentVersion", EnvironmentVariables.COMPONENT_VERSION.get());
				put("ComponentName", name);
				put("PodName", EnvironmentVariables.HOSTNAME.get());
			}})
			.build();
	}

	// Initialize ScheduledReporter based on profiles
	public static ScheduledReporter createScheduledReporter(MetricRegistry metricRegistry, String name) {
		String profile = readProfile();
		// AZURE is checked first; readProfile has already rejected AZURE together with LOCAL.
		if (profile.contains("AZURE")) {
			logger.info("Running on AZURE");
			return createAzureAppInsightsReporter(metricRegistry, name);
		}

		if (profile.contains("LOCAL")) {
			logger.info("Running on premise");
			return createSlf4jReporter(metricRegistry, name);
		}

		// Reached for a CLOUD profile that lacks AZURE, e.g. "CLOUD".
		throw new IllegalArgumentException("Invalid profile");
	}
}
