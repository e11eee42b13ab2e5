package com.ixvovex.pro.logback.appender.decorator;

import org.slf4j.MDC;

/**
 * The per-thread logging context (host, user, ...) that the web filters and servlets fill for each request.
 * It is kept in the slf4j MDC, so that a log pattern (%X{user}) shows it.
 */
public final class LoggingThreadLocalHolder {

    private LoggingThreadLocalHolder() {
        throw new IllegalStateException("Could not create a new instance of an utility class");
    }

    public static void put(String key, String value) {
        MDC.put(key, value);
    }

    public static void reset() {
        MDC.clear();
    }
}
