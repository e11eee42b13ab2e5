/*
 * Maps a session id to a unique display name, with the time the mapping was created.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.time.Instant;

@Entity
@Table(name = "session_name_mapping")
public class SessionNameMapping {

    /**
     * No generator: the caller supplies the session id, and it is the primary key.
     */
    @Id
    @Column(name = "session_id")
    private String sessionId;

    @Column(name = "session_name", nullable = false, unique = true)
    private String sessionName;

    @Column(name = "created_at", nullable = false)
    private Instant createdAt;

    public SessionNameMapping() {
    }

    /**
     * createdAt is stamped here and has no setter; the no-argument constructor leaves it for JPA
     * to fill from the row.
     */
    public SessionNameMapping(String sessionId, String sessionName) {
        this.sessionId = sessionId;
        this.sessionName = sessionName;
        this.createdAt = Instant.now();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public Instant getCreatedAt() {
        return createdAt;
    }
}
