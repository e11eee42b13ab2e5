/*
 * Builds the reporter for a metrics service: an Slf4j reporter that logs every metric in the
 * registry to a logger whose name joins a fixed prefix with the caller's namespace. It logs at
 * TRACE level, with rates per second and durations in milliseconds.
 */
package com.ixvovex.pro.web.metrics;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.ScheduledReporter;
import com.codahale.metrics.Slf4jReporter;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduledReporterFactory {
    static final String METRIC_NAME = "PRO/Metrics";

    static final Logger logger = LoggerFactory.getLogger(MetricsServiceAbstract.class);

    /**
     * Throws so that the class is used only through its static methods.
     */
    ScheduledReporterFactory() {
        throw new IllegalStateException("Could not create a new instance of an utility class");
    }

    static ScheduledReporter createSlf4jReporter(MetricRegistry metricRegistry, String namespace) {
        // Note that the logger name is changed to be specific for the instance, so we
        // can decide case by case the logging level
        final Logger logger = LoggerFactory.getLogger(METRIC_NAME + "/" + namespace);
        return Slf4jReporter.forRegistry(metricRegistry)
                .outputTo(logger)
                .withLoggingLevel(Slf4jReporter.LoggingLevel.TRACE)
                .convertRatesTo(TimeUnit.SECONDS)
                .convertDurationsTo(TimeUnit.MILLISECONDS)
                .build();
    }

    public static ScheduledReporter createScheduledReporter(MetricRegistry metricRegistry, String namespace) {
        return createSlf4jReporter(metricRegistry, namespace);
    }
}
