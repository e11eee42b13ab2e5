/*
 * Maps one stored version of a storage object to the storage_object_versions table, linked
 * many-to-one to its owning user and to its parent PROStorageObject through the owner and object
 * join columns. The creation date is kept as a plain string, not a date type. Both path methods
 * ask the parent object for its workspace path and append this version's id, so the object
 * reference must be set before either is called.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinColumns;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

@Entity
@Table(name = "storage_object_versions")
public class PROStorageObjectVersion implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Number of leading id characters used as the intermediate folder name in
     * getWorkspacePathWithSubFolder.
     */
    private static final int SUBFOLDER_NAME_LENGTH = 2;
    
    @Id
    private String id;

    @Column(name = "date_created")
    private String dateCreated;

    @ManyToOne
    @JoinColumns({@JoinColumn(name = "owner")})
    private PROAuthenticationUser owner;

    @ManyToOne
    @JoinColumn(name = "object")
    private PROStorageObject object;

    private Long size;

    // PUBLIC INTERFACE
    
    public String getId()
    {
        return id;
    }

    public void setId( String id )
    {
        this.id = id;
    }

    public String getDateCreated()
    {
        return dateCreated;
    }

    public void setDateCreated( String dateCreated )
    {
        this.dateCreated = dateCreated;
    }

    public PROAuthenticationUser getOwner()
    {
        return owner;
    }

    public void setOwner( PROAuthenticationUser owner )
    {
        this.owner = owner;
    }

    public PROStorageObject getObject()
    {
        return object;
    }

    public void setObject( PROStorageObject object )
    {
        this.object = object;
    }

    public Long getSize()
    {
        return this.size;
    }

    public void setSize( Long size )
    {
        this.size = size;
    }

    public String getWorkspacePath( String workspace, String separator )
    {
        return object.getWorkspacePath( workspace, separator ) + separator + id;
    }
    
    public String getWorkspacePathWithSubFolder( String workspace, String separator )
    {
        // Takes the first two characters of the id, or the whole id if it is shorter. With id
        // ab12, separator / and parent path P, the result is P/ab/ab12.
        String subFolder = StringUtils.substring(id, 0, SUBFOLDER_NAME_LENGTH);
        return object.getWorkspacePath( workspace, separator ) + separator + subFolder + separator + id;
    }
}
