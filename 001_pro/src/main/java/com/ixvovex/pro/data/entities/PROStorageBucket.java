package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;
import jakarta.persistence.UniqueConstraint;

import java.io.Serializable;

/**
 * Buckets form a tree through parent. Database rows must satisfy the label-per-parent constraint
 * below.
 */
@Entity
@Table(
        name = "storage_buckets",
        uniqueConstraints = {
            // A label can occur only once within the same parent bucket
            @UniqueConstraint(name = "uniqueBucket", columnNames = {"label", "parent"})})
public class PROStorageBucket implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    @Column(name = "authorization_enc")
    private String authorization;

    @Column(name = "date_created")
    private String dateCreated;

    private String label;

    // A null parent marks a top-level bucket directly under the workspace.
    @ManyToOne
    @JoinColumn(name = "parent")
    private PROStorageBucket parent;


    // Plain owner id column, not a relation, so no join or cascade applies.
    @Column(name = "owner_id")
    private int ownerId;


    /**
     * Get ID.
     * 
     * @return Id as String.
     */
    public String getId() {
        return id;
    }

    /**
     * Set ID.
     * 
     * @param id ID as String.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Get authorization.
     * 
     * @return authorization as String.
     */
    public String getAuthorization() {
        return authorization;
    }

    /**
     * Set authorization.
     * 
     * @param authorization authorization as String.
     */
    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Get label.
     * 
     * @return label as String.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Set label.
     * 
     * @param label label as String.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Get parent PROStorageBucket.
     * 
     * @return parent as PROStorageBucket.
     */
    public PROStorageBucket getParent() {
        return parent;
    }

    /**
     * Set parent PROStorageBucket.
     * 
     * @param parent parent as PROStorageBucket.
     */
    public void setParent(PROStorageBucket parent) {
        this.parent = parent;
    }

    /**
     * Get ownerId.
     * 
     * @return ownerId as int.
     */
    public int getOwnerId() {
        return ownerId;
    }

    /**
     * Set ownerId.
     * 
     * @param ownerId ownerId as int.
     */
    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Calculate the resulting path for this bucket.
     * 
     * @param workspace Root folder path.
     * @param separator Folder separator.
     *
     * @return Workspace path followed by the lower-cased labels of all ancestor buckets and this bucket.
     */
    public String getWorkspacePath(String workspace, String separator) {
        // Recurses once per ancestor. With workspace "/ws", separator "/" and bucket "Data" under
        // "Root", the result is "/ws/root/data". Labels are lower-cased with the default locale,
        // so labels differing only in case map to the same path. A null label throws
        // NullPointerException.
        return (this.parent != null ? this.parent.getWorkspacePath(workspace, separator) + separator : workspace + separator) + this.label.toLowerCase();
    }
}
