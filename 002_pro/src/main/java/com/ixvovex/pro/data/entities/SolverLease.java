/*
 * Maps a row of solver_leases under a caller-assigned String id, with a many-to-one link to the
 * DataSession named in data_session_id. The acquire and expire time-outs are plain Integer
 * columns, and deleted starts at 0 for new leases.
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
 * A solver lease taken by a data session.
 */
@Entity
@Table(name = "solver_leases")
public class SolverLease {

    @Id
    private String id;
    private String description;
    @Column(name = "acquire_time_out")
    private Integer acquireTimeOut;
    @Column(name = "expire_time_out")
    private Integer expireTimeOut;
    private Integer deleted = 0;
    @Column(name = "created_at")
    private Date createdAt;
    @ManyToOne
    @JoinColumn(name = "data_session_id")
    private DataSession dataSession;
}
