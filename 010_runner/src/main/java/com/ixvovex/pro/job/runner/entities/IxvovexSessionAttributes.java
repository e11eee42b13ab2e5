package com.ixvovex.pro.job.runner.entities;

/**
 * Names of the attributes that describe an IXVOVEX session.
 */
public enum IxvovexSessionAttributes {
    DOCKER_IMAGE,
    IXVOVEX_VERSION,
    RUNTIME,
    ARCHITECTURE,
    DOCKER_PORT,
    WORKER_PROFILE,
    BOOTSTRAP_SCRIPT_URL,
    RUNNING_IN_CLOUD,
    MEMORY_SOFT_LIMIT,
    MEMORY_HARD_LIMIT,
    CPU_SOFT_LIMIT,
    CPU_HARD_LIMIT,
    DLS_CONNECTION_STRING,
    IXVOVEX_WEBSERVER_INIT_TIMEOUT_SEC,
    SERVICE_ID;
}
