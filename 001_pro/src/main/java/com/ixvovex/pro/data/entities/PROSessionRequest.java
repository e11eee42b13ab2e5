/*
 * Persists one session request with its timing and scheduling strings, its queue links and a
 * lazily created info record. Timestamps are stored as "yyyy-MM-dd HH:mm:ss" strings formatted in
 * the JVM's default zone and parsed back to Date by the getters, so only second precision
 * survives. updateStatus stamps the start time when the request enters a processed state,
 * refreshes queue and run times through PROSessionRequestHelper, and then stores the new ordinal.
 * The queue-time and run-time getters repeat that refresh, so reading them changes the entity.
 */
package com.ixvovex.pro.data.entities;

import com.ixvovex.pro.data.util.PROSessionRequestHelper;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinColumns;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Entity
@Table(name = "session_requests")
public class PROSessionRequest implements Serializable {

    private static final long serialVersionUID = 2L;

    @Id
    private String id;

    @Column(name = "authorization_enc")
    private String authorization;

    @Column(name = "auto_close")
    private int autoClose;

    @Column(name = "date_created")
    private String dateCreated;

    /**
     * The field is project but the column is model, so criteria and JPQL use project while native
     * SQL uses model.
     */
    @Column(name = "model")
    private String project;

    @Column(name = "model_version")
    private String projectVersion;

    @Column(name = "queue_time")
    private int queueTime;

    @Column(name = "run_time")
    private int runTime;

    /**
     * Holds an IxvovexSessionState ordinal, because updateStatus stores status.ordinal(). Reordering
     * that enum's constants changes the meaning of existing rows.
     */
    private int status;

    @Column(name = "submit_time")
    private String submitTime;

    @Column(name = "start_time")
    private String startTime;

    private int priority;

    @ManyToOne
    @JoinColumns(@JoinColumn(name = "user_enc", referencedColumnName = "user_enc"))
    private PROAuthenticationUser owner;

    /**
     * CascadeType.ALL carries persist, merge, remove, refresh and detach from the request to its
     * client queue; the worker queue below is mapped the same way.
     */
    @ManyToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "client_queue")
    private PROMessagingQueue clientQueue;

    @ManyToOne(cascade = CascadeType.ALL)
    @JoinColumn(name = "worker_queue")
    private PROMessagingQueue workerQueue;

    /**
     * Joined on this table's id column, so the info row must carry the same id as the request; it
     * is loaded eagerly with every request.
     */
    @OneToOne(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @JoinColumn(name = "id")
    private PROSessionRequestInfo sessionRequestInfo;

    @Column(name = "priority_adjustment")
    private int priorityAdjustment;

    /**
     * Starts empty rather than null, so a request that is never given a license stores an empty
     * string.
     */
    @Column(name = "license_name")
    private String licenseName = "";

    @Column(name = "scheduled_at")
    private String scheduledAt;

    /**
     * For hibernate's use.
     */
    PROSessionRequest() {
        dateCreated = getCurrentDateString();
        submitTime = getCurrentDateString();
        Date startOfEpoch = new Date(0);
        scheduledAt = getDateString(startOfEpoch);
        startTime = getDateString(startOfEpoch);
    }

    /**
     * Status and priority keep their zero default, and status 0 is the first IxvovexSessionState
     * ordinal.
     */
    public PROSessionRequest(String id) {
        this();
        this.id = id;
        this.queueTime = 0;
        this.runTime = 0;
    }

    public String getId() {
        return id;
    }

    public String getAuthorization() {
        return authorization;
    }

    public int getAutoClose() {
        return autoClose;
    }

    public String getDateCreated() {
        return dateCreated == null ? "" : dateCreated;
    }

    public String getProject() {
        return project;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Parses the stored string; a value that is not in yyyy-MM-dd HH:mm:ss form surfaces as a
     * RuntimeException wrapping the ParseException.
     */
    public Date getSubmitTime() {
        return getDate(submitTime);
    }

    public Date getStartTime() {
        return getDate(startTime);
    }

    public int getPriority() {
        return priority;
    }

    public PROAuthenticationUser getOwner() {
        return owner;
    }

    public PROMessagingQueue getClientQueue() {
        return clientQueue;
    }

    public PROMessagingQueue getWorkerQueue() {
        return workerQueue;
    }

    public int getPriorityAdjustment() {
        return priorityAdjustment;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setSessionRequestInfo(PROSessionRequestInfo sessionRequestInfo) {
        this.sessionRequestInfo = sessionRequestInfo;
    }

    public void setWorkerQueue(PROMessagingQueue workerQueue) {
        this.workerQueue = workerQueue;
    }

    public void setClientQueue(PROMessagingQueue clientQueue) {
        this.clientQueue = clientQueue;
    }

    public void setOwner(PROAuthenticationUser owner) {
        this.owner = owner;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public void setProject(String project) {
        this.project = project;
    }

    /**
     * Order matters: updateStartTime compares the old stored ordinal with the new state, and both
     * time refreshes run against the old status. If status were assigned first, the
     * processed-transition check would always see the new state and never fire.
     */
    public void updateStatus(IxvovexSessionState status) {
        updateStartTime(status);
        updateQueueTime();
        updateRunTime();
        this.status = status.ordinal();
    }

    public boolean isFinished() {
        return IxvovexSessionState.isDone(this.status);
    }

    public boolean isCreated() {
        return IxvovexSessionState.hasNotBeenQueued(this.status);
    }

    public boolean isProcessed() {
        return IxvovexSessionState.isProcessed(this.status);
    }

    public boolean canBeInterrupted() {
        return IxvovexSessionState.canBeInterrupted(this.status);
    }

    /**
     * Recomputes runTime before returning it, so a read on a managed entity can leave the entity
     * dirty and be written on the next flush.
     */
    public int getRunTime() {
        updateRunTime();
        return runTime;
    }

    public int getQueueTime() {
        updateQueueTime();
        return queueTime;
    }

    public IxvovexSessionState getSessionState() {
        return IxvovexSessionState.getIxvovexSessionState(status);
    }

    /**
     * On first access, creates a missing info record carrying this request's id, which matches the
     * id join column; cascade ALL lets it be saved together with the request.
     */
    public PROSessionRequestInfo getSessionRequestInfo() {
        if (this.sessionRequestInfo == null) {
            this.sessionRequestInfo = new PROSessionRequestInfo();
            this.sessionRequestInfo.setId(this.id);
        }
        return this.sessionRequestInfo;
    }

    /**
     * Applies only when both project name and version match and the rule's number is strictly
     * lower. For example, current priority 5 with rule 3 becomes 3 and returns true, while rule 5
     * or 7 leaves 5 and returns false.
     */
    public boolean setPriorityIfApplicable(PROPriorityRule rule) {
        boolean ruleApplied = false;
        if (rule.appNameMatches(getProject()) && rule.appVersionMatches(getProjectVersion())) {
            if (rule.getPriority() < getPriority()) {
                setPriority(rule.getPriority());
                ruleApplied = true;
            }
        }

        return ruleApplied;
    }

    /**
     * Times at or before the epoch are ignored and leave both fields unchanged. A later time
     * replaces scheduledAt and submitTime together, so getSubmitTime, which feeds the queue-time
     * refresh, then returns the scheduled moment.
     */
    public void schedule(Date time) {
        if (time.after(new Date(0))) {
            scheduledAt = getDateString(time);
            submitTime = getDateString(time);
        }
    }

    private void updateQueueTime() {
        queueTime = PROSessionRequestHelper.getQueueTime(status, queueTime, getSubmitTime());
    }

    private void updateRunTime() {
        runTime = PROSessionRequestHelper.getRunTime(status, runTime, getStartTime());
    }

    /**
     * Stamps startTime only when the stored state is not yet processed and the new one is, so
     * later processed-to-processed changes keep the first start time.
     */
    private void updateStartTime(IxvovexSessionState status) {
        if (!IxvovexSessionState.isProcessed(this.status) && status.isProcessed()) {
            startTime = getCurrentDateString();
        }
    }

    /**
     * A new SimpleDateFormat is built on each call because that class keeps mutable parsing state
     * and is not thread-safe.
     */
    private Date getDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        } catch (ParseException ex) {
            throw new RuntimeException(ex);
        }

    }

    private String getCurrentDateString() {
        return getDateString(new Date());
    }

    /**
     * Formatting drops milliseconds, so a Date that is set and read back can differ by up to 999
     * ms.
     */
    private String getDateString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public void setPriorityAdjustment(int priorityAdjustment) {
        this.priorityAdjustment = priorityAdjustment;
    }

    public void setAutoClose(int autoClose) {
        this.autoClose = autoClose;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setStartTime(Date startTime) {
        this.startTime = getDateString(startTime);
    }

    /**
     * Writes the raw ordinal without the start, queue and run time bookkeeping that updateStatus
     * performs.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public void setQueueTime(int queueTime) {
        this.queueTime = queueTime;
    }

    public Date getScheduledAt() {
        return getDate(scheduledAt);
    }

    public void setScheduledAt(Date scheduledAt) {
        this.scheduledAt = getDateString(scheduledAt);
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = getDateString(submitTime);
    }

}
