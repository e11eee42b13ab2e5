package com.ixvovex.pro.data.entities;

/**
 * The type of an IXVOVEX session on PRO.
 *
 */
public enum SessionType {

    /**
     * Sessions that perform a solve operation on a project
     */
    SOLVER("SolverSession"),
    /**
     * Sessions that serve a project through the WebUI
     */
    WEBUI("DataSession"),
    /**
     * Sessions that verify a project
     */
    VERIFY("VerifySession"),
    /**
     * Sessions belonging to projects which act as external services
     */
    EXTERNAL_SERVICE("ExternalService"),
    /**
     * Sessions on solver leases. These are not real IXVOVEX sessions
     */
    LEASE("SessionLease"),

    /**
     * Sessions that run IXVOVEX and are accessed through REST
     */
    REST("RESTSession");

    /**
     * Title given per constant. It differs from the constant name: WEBUI has "DataSession" and
     * LEASE has "SessionLease".
     */
    public final String title;

    SessionType(final String title) {
        this.title = title;
    }

    /**
     * @return {@code true} iff this is one of the session types that runs IXVOVEX
     */
    public boolean isIxvovexSession() {
        // Each predicate lists its types explicitly. A new constant answers false to all of them
        // until it is added where needed.
        return this == SOLVER || this == WEBUI || this == VERIFY || this == REST;
    }

    /**
     * @return {@code true} iff this session type opens a listen port
     */
    public boolean exposesPort() {
        return this == WEBUI || this == EXTERNAL_SERVICE || this == REST;
    }

    /**
     * @return {@code true} iff sessions of this type can be restarted
     */
    public boolean canBeRestarted() {
        return this == WEBUI || this == EXTERNAL_SERVICE;
    }

    /**
     * @return {@code true} iff this session type is not a real IXVOVEX session
     */
    public boolean isVirtual() {
        return this == LEASE;
    }

    /**
     * @return {@code true} iff this session is a type which can be queued
     */
    public boolean canBeQueued() {
        return this == SOLVER || this == LEASE;
    }

    /**
     * True for SOLVER, LEASE and REST. LEASE counts here even though isVirtual marks it as not a
     * real IXVOVEX session. WEBUI, VERIFY and EXTERNAL_SERVICE do not count.
     */
    public boolean consumesResources() {
        return this == SOLVER || this == LEASE || this == REST;
    }

    public boolean isREST() {
        return this == REST;
    }
}
