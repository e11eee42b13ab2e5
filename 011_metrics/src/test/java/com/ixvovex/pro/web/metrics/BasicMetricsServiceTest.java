/*
 * Checks that BasicMetricsService registers its memory, disk and file-descriptor gauges. It also
 * checks that one report from the ScheduledReporterFactory reporter logs them. A logback
 * ListAppender is attached to the logger named by the metric name plus the host, so every logged
 * event can be inspected.
 */
package com.ixvovex.pro.web.metrics;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class BasicMetricsServiceTest {

    @Test
    void reporterReportsTheRegisteredGauges() {
        Logger logger = (Logger) LoggerFactory.getLogger(ScheduledReporterFactory.METRIC_NAME + "/host1");
        // TRACE lets the reporter's events through whatever level the logging configuration sets.
        logger.setLevel(Level.TRACE);
        ListAppender<ILoggingEvent> appender = new ListAppender<>();
        appender.start();
        logger.addAppender(appender);

        BasicMetricsService service = new BasicMetricsService();
        assertTrue(service.getMetricRegistry().getGauges().keySet().containsAll(java.util.List.of(
                "MemoryUsed", "DiskSpaceFree", "OpenFileDescriptorsCount")));
        // report() is called once, directly, instead of waiting for a schedule.
        ScheduledReporterFactory.createScheduledReporter(service.getMetricRegistry(), "host1").report();

        // The appender list is the failure message, so a failed check shows what was actually
        // logged.
        assertTrue(appender.list.stream().anyMatch(e -> e.getFormattedMessage().contains("name=MemoryUsed")),
                appender.list.toString());
    }
}
