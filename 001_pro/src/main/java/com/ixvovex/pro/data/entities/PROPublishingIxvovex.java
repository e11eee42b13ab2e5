/*
 * Maps a row of publishing_ixvovex under an integer id that has no generator, so the id must be
 * set before the entity is persisted. The owner and the two build versions are many-to-one links
 * read from the owner, stored_id and client_stored_id columns.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

/**
 * A published IXVOVEX version, with its server and client builds as stored object versions.
 */
@Entity
@Table(name = "publishing_ixvovex")
public class PROPublishingIxvovex implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Integer id;
    private String name;
    private String description;
    private String runtime;
    @Column(name = "client_runtime")
    private String clientRuntime;
    private String architecture;
    @Column(name = "service_name")
    private String serviceName;
    @Column(name = "authorization_enc")
    private String authorization;
    /**
     * The publish date is a String column, not a date type, so any ordering or parsing is left to
     * the caller.
     */
    @Column(name = "date_publish")
    private String datePublish;
    private Integer deleted = 0;

    @ManyToOne
    @JoinColumn(name = "owner")
    private PROAuthenticationUser owner;

    @ManyToOne
    @JoinColumn(name = "stored_id")
    private PROStorageObjectVersion objectVersion;

    @ManyToOne
    @JoinColumn(name = "client_stored_id")
    private PROStorageObjectVersion clientObjectVersion;
}
