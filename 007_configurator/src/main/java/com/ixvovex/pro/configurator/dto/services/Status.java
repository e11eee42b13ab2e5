package com.ixvovex.pro.configurator.dto.services;

/**
 * State of a service. The Windows implementation also parses the STATE word printed by sc, so the
 * names of those states are kept as they are.
 */
public enum Status {

    RUNNING("Running"),
    STOPPED("Stopped"),
    START_PENDING("Starting"),
    STOP_PENDING("Stopping"),
    CONTINUE_PENDING("Continuing"),
    PAUSE_PENDING("Pausing"),
    PAUSED("Paused"),
    NOT_INSTALLED("Not installed"),
    ACCESS_DENIED("Access denied"),
    DEPENDENCY_FAILED_TO_START("Dependency failed to start"),
    UNKNOWN("Unknown");

    private final String description;

    Status(String description) {
        this.description = description;
    }

    public boolean isRunning() {
        return this == RUNNING;
    }

    public boolean isStopped() {
        return this == STOPPED;
    }

    public String getDescription() {
        return description;
    }
}
