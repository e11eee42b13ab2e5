/*
 * Runs submitted tasks on one static pool of NUM_TASKS threads and reports each outcome through
 * the returned Future instead of an exception. submit yields true or false, and
 * submitWithStringResult yields an empty string or the error text.
 */
package com.ixvovex.pro.data.db.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wrapper class for the ExecutorService. Use this class to spawn new async tasks.
 */
public class ExecutorServiceWrapper {

    public static final int NUM_TASKS = 16;
    private static final Logger logger = LoggerFactory.getLogger(ExecutorServiceWrapper.class);

    /**
     * Created when the class loads and shared by all callers; with 16 threads, a 17th concurrent
     * task waits in the pool's queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(NUM_TASKS);


    public interface Task {
        void execute() throws Exception;
    }

    public static Future<Boolean> submit(Task task, String taskId) {
        return executorService.submit(() -> {
            try {
                task.execute();
                return true;
            } catch (Exception e) {
                logger.error("Could not process task " + taskId, e);
                return false;
            }
        });
    }

    public static Future<String> submitWithStringResult(Task task, String taskId) {
        return executorService.submit(() -> {
            try {
                task.execute();
                return "";
            } catch (Exception e) {
                logger.error("Could not process task " + taskId, e);
                if (null != e.getMessage()) {
                    return e.getMessage();
                }
                else{
                    // Fallback for exceptions without a message, so a failure never returns the
                    // empty string that signals success.
                    return "Internal DBTool error processing the request for " + taskId;
                }
            }
        });
    }

    /**
     * shutdownNow interrupts running tasks and discards queued ones; the pool rejects any later
     * submit.
     */
    static void shutdown() {
        executorService.shutdownNow();
    }

}
