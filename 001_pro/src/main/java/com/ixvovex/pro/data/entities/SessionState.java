/*
 * Life-cycle states of a session, with helpers that classify a state by its position in the
 * declaration order.
 */
package com.ixvovex.pro.data.entities;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The state of a session as it goes through its life cycle on PRO.
 *
 */
public enum SessionState {

    /**
     * Order matters here. isFinished treats every state declared after STOPPING as finished,
     * except UNKNOWN: that is FINISHED through ERROR. Inserting or moving a constant changes that
     * result.
     */
    NEW, SCHEDULED, QUEUED, PROCESSING, RUNNING, STOPPING, FINISHED, TERMINATED, CRASHED, TIMED_OUT, ERROR, UNKNOWN;

    public boolean isUnknown() {
        return this == UNKNOWN;
    }

    public boolean isFinished() {
        return this.ordinal() > STOPPING.ordinal() && !isUnknown();
    }

    public boolean isRunning() {
        return this.ordinal() == RUNNING.ordinal();
    }

    public static List<SessionState> finishedStates() {
        return Arrays.stream(values()).filter(SessionState::isFinished).collect(Collectors.toList());
    }
}
