/*
 * Embeddable composite key made of a session run id and a metric name. It is Serializable, as JPA
 * requires for keys, and uses value-based equality, so two instances naming the same run and
 * metric give the same row identity.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

@Embeddable
public class SessionRunMetricsPK implements Serializable
{
    @Column( name = "session_run_id" )
    private String sessionRunId = "";

    private String name = "";

    /**
     * No-argument constructor used by JPA when it builds the key from a row.
     */
    public SessionRunMetricsPK()
    {

    }

    public SessionRunMetricsPK( String sessionRunId, String name )
    {
        this.sessionRunId = sessionRunId;
        this.name = name;
    }

    @Override
    public boolean equals( Object other )
    {
        if ( this == other )
            return true;
        if ( !( other instanceof SessionRunMetricsPK castOther ) )
            return false;
        return Objects.equals( sessionRunId, castOther.sessionRunId ) && Objects.equals( name, castOther.name );
    }

    @Override
    public int hashCode()
    {
        // The hash is (17*31 + id hash)*31 + name hash. With both fields empty it is 17*31*31 =
        // 16337.
        final int prime = 31;
        int hash = 17;
        hash = hash * prime + this.sessionRunId.hashCode();
        hash = hash * prime + this.name.hashCode();

        return hash;
    }

    public String getSessionRunId()
    {
        return sessionRunId;
    }

    public void setSessionRunId( String sessionRunId )
    {
        this.sessionRunId = sessionRunId;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }
}
