/*
 * JPA entity for the table session_run_metrics in schema co_tool, holding one named metric of a
 * session run: its duration and peak memory. The session run id and the metric name together form
 * the embedded composite key. The id getters and setters here only forward to that key object.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

@Entity
@Table(name = "session_run_metrics", schema = "co_tool")
public class SessionRunMetrics
{
    @EmbeddedId
    private SessionRunMetricsPK sessionRunMetricsPK = new SessionRunMetricsPK();

    private Long duration;

    @Column(name="peak_memory")
    private Long peakMemory;

    public String getSessionRunId()
    {
        return sessionRunMetricsPK.getSessionRunId();
    }

    public void setSessionRunId( String sessionRunId )
    {
        sessionRunMetricsPK.setSessionRunId( sessionRunId );
    }

    public String getName()
    {
         return sessionRunMetricsPK.getName();
    }

    public void setName( String name )
    {
         sessionRunMetricsPK.setName( name );
    }

    public Long getDuration()
    {
        return duration;
    }

    public void setDuration( Long duration )
    {
        this.duration = duration;
    }

    public Long getPeakMemory()
    {
        return peakMemory;
    }

    public void setPeakMemory( Long peakMemory )
    {
        this.peakMemory = peakMemory;
    }

    @Override public String toString()
    {
        return "SessionRunMetrics{" + "sessionRunId='" + sessionRunMetricsPK.getSessionRunId() + "'" + ", name='" +
                sessionRunMetricsPK.getName() + "'" + ", duration=" + duration +
                ", peakMemory=" + peakMemory +"\'}\'";
    }
}
