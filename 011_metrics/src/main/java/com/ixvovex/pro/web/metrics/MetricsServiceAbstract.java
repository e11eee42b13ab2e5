/*
 * Base for metrics services: subclasses register metrics into the registry, and start attaches a
 * reporter that reports them every minute until stop is called.
 */
package com.ixvovex.pro.web.metrics;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.ScheduledReporter;

import java.util.concurrent.TimeUnit;

public abstract class MetricsServiceAbstract {
    protected final MetricRegistry metricRegistry = new MetricRegistry();
    private ScheduledReporter scheduledReporter;

    public void start(String hostname) {
        // Stopping first means a repeated start replaces the running reporter instead of leaving
        // the old one running.
        stop();
        scheduledReporter = ScheduledReporterFactory.createScheduledReporter(metricRegistry, hostname);
        scheduledReporter.start(1, TimeUnit.MINUTES);
    }

    public void stop() {
        if (scheduledReporter != null) {
            scheduledReporter.stop();
            // Clearing the field makes a second stop do nothing.
            scheduledReporter = null;
        }
    }

    public MetricRegistry getMetricRegistry() {
        return metricRegistry;
    }
}
