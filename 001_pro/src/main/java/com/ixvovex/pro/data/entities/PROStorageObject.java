package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

/**
 * A stored object in a bucket. Its versions are the files, kept in the object's folder.
 */
@Entity
@Table(name = "storage_objects")
public class PROStorageObject implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String label;

    @Column(name = "file_name")
    private String fileName;

    @Column(name = "date_created")
    private String dateCreated;

    @Column(name = "authorization_enc")
    private String authorization;

    @ManyToOne
    @JoinColumn(name = "owner")
    private PROAuthenticationUser owner;

    @ManyToOne
    @JoinColumn(name = "bucket")
    private PROStorageBucket bucket;

    /**
     * Folder of this object: its bucket's path followed by the object id.
     */
    public String getWorkspacePath(String workspace, String separator) {
        return bucket.getWorkspacePath(workspace, separator) + separator + id;
    }
}
