package com.ixvovex.pro.data.util;

import com.ixvovex.pro.data.entities.IxvovexSessionState;

import java.util.Date;

public final class PROSessionRequestHelper {
    private PROSessionRequestHelper() {
        throw new IllegalStateException("Cannot initialize an util class");
    }

    /**
     *
     * @param currentStatus current status of session
     * @param currentRunTimeInSeconds IXVOVEX reported session's run time
     * @param currentStartTime session start time
     * @return current session run time in seconds
     */
    public static int getRunTime(int currentStatus, int currentRunTimeInSeconds, Date currentStartTime) {
        int runTime = currentRunTimeInSeconds;
        // While the session runs and is not closing, run time is measured live from the start
        // time; otherwise the reported value is kept. Both times drop to whole seconds before
        // subtracting: a start at 1000.9 s and now at 1005.2 s gives 5.
        if (IxvovexSessionState.isRunning(currentStatus) && !IxvovexSessionState.isClosing(currentStatus)) {
            runTime = (int) (getCurrentTimeInSeconds() - (currentStartTime.getTime() / 1000L));
        }
        return runTime;
    }

    /**
     *
     * @param currentStatus current status of session
     * @param currentQueueTimeInSeconds IXVOVEX reported session's queue time
     * @param currentSubmitTime session submit time
     * @return current session queue time in seconds
     */
    public static int getQueueTime(int currentStatus, int currentQueueTimeInSeconds, Date currentSubmitTime) {
        // Only waiting sessions get a live queue time.
        if (IxvovexSessionState.isWaiting(currentStatus)) {
            return getQueueTimeNow(currentSubmitTime);
        }

        return currentQueueTimeInSeconds;
    }

    public static long getCurrentTimeInSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    public static int getQueueTimeNow(Date currentSubmitTime) {
        // A null submit time throws NullPointerException.
        return (int) (PROSessionRequestHelper.getCurrentTimeInSeconds() - (currentSubmitTime.getTime() / 1000L));
    }

}
