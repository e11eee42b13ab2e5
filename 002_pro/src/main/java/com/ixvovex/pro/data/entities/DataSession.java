/*
 * Maps a row of data_sessions under a caller-assigned String id. The project and user are
 * many-to-one links read from project_id and user_enc, while seat and device are kept only as
 * plain id strings. deleted starts at 0 for new rows.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.Date;

/**
 * A data session of a user on a published project, served at host and port.
 */
@Entity
@Table(name = "data_sessions")
public class DataSession {

    @Id
    private String id;
    @Column(name = "data_session_hash")
    private String dataSessionHash;
    private String host;
    private Integer port;
    @Column(name = "seat_id")
    private String seatId;
    @Column(name = "device_id")
    private String deviceId;
    private Integer deleted = 0;
    @Column(name = "created_at")
    private Date createdAt;
    @ManyToOne
    @JoinColumn(name = "project_id")
    private PROPublishingProject project;
    @ManyToOne
    @JoinColumn(name = "user_enc")
    private PROAuthenticationUser user;
}
