package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.Date;

/**
 * One run of a session of an account; its metrics are the SessionRunMetrics rows with its id.
 */
@Entity
@Table(name = "session_run", schema = "co_tool")
public class SessionRun {

    @Id
    @Column(name = "session_id")
    private String sessionId;
    @Column(name = "client_account_id")
    private Long clientAccountId;
    private String app;
    @Column(name = "app_version")
    private String appVersion;
    @Column(name = "session_type")
    private String sessionType;
    private String env;
    private String username;
    @Column(name = "memory_limit")
    private Long memoryLimit;
    @Column(name = "created_at")
    private Date createdAt;
}
