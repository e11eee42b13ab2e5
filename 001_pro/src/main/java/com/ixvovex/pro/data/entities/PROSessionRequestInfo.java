/*
 * Persists the descriptive and result details of one session request and converts them into a
 * PRORequestInfo transfer object. Each string getter returns an empty string in place of null, and
 * getPRORequestInfo reads through those getters, so the transfer object gets no null strings from
 * this entity. The record shares its id with the owning PROSessionRequest, which holds the join.
 */
package com.ixvovex.pro.data.entities;

import com.ixvovex.pro.armi.session.PRORequestInfo;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;
import jakarta.persistence.Transient;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

@Entity
@Table(name = "session_request_info")
public class PROSessionRequestInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Must equal the id of the owning PROSessionRequest, whose join on its own id column links the
     * two rows.
     */
    @Id
    private String id;

    @Column(name = "client_reference")
    private String clientReference;

    private String description;

    @Column(name = "error_code")
    private int errorCode;

    @Column(name = "error_message")
    private String errorMessage;

    @Column(name = "input_data_version")
    private String inputDataVersion;

    @Column(name = "log_file_version")
    private String logFileVersion;

    @Column(name = "output_data_version")
    private String outputDataVersion;

    @Column(name = "procedure_name")
    private String procedureName;

    /**
     * Stored independently of the status ordinal on PROSessionRequest and copied unchanged into
     * PRORequestInfo.
     */
    private int status;

    private int timeout;

    /**
     * Inverse side of the one-to-one: PROSessionRequest.sessionRequestInfo owns the join, so
     * setting only this field does not link the rows in the database.
     */
    @OneToOne(mappedBy = "sessionRequestInfo")
    @JoinColumn(name = "id")
    private PROSessionRequest sessionRequest;

    /**
     * Builds a new PRORequestInfo on every call. procedureName maps to procedure and timeout maps
     * to timeOut, and the int fields copy through unchanged, reading zero when never set.
     */
    @Transient
    public PRORequestInfo getPRORequestInfo() {
        PRORequestInfo req = new PRORequestInfo();
        req.clientReference = getClientReference();
        req.description = getDescription();
        req.errorCode = getErrorCode();
        req.errorMessage = getErrorMessage();
        req.inputDataVersion = getInputDataVersion();
        req.logFileVersion = getLogFileVersion();
        req.outputDataVersion = getOutputDataVersion();
        req.procedure = getProcedureName();
        req.status = getStatus();
        req.timeOut = getTimeout();
        return req;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClientReference() {
        // defaultString turns a stored null into an empty string, so a null passed to the setter
        // reads back as empty; the same holds for each string getter below.
        return StringUtils.defaultString(this.clientReference);
    }

    public void setClientReference(String clientReference) {
        this.clientReference = clientReference;
    }

    public String getDescription() {
        return StringUtils.defaultString(this.description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return StringUtils.defaultString(this.errorMessage);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getInputDataVersion() {
        return StringUtils.defaultString(this.inputDataVersion);
    }

    public void setInputDataVersion(String inputDataVersion) {
        this.inputDataVersion = inputDataVersion;
    }

    public String getLogFileVersion() {
        return StringUtils.defaultString(this.logFileVersion);
    }

    public void setLogFileVersion(String logFileVersion) {
        this.logFileVersion = logFileVersion;
    }

    public String getOutputDataVersion() {
        return StringUtils.defaultString(this.outputDataVersion);
    }

    public void setOutputDataVersion(String outputDataVersion) {
        this.outputDataVersion = outputDataVersion;
    }

    public String getProcedureName() {
        return StringUtils.defaultString(this.procedureName);
    }

    public void setProcedureName(String procedureName) {
        this.procedureName = procedureName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public PROSessionRequest getSessionRequest() {
        return sessionRequest;
    }

    public void setSessionRequest(PROSessionRequest sessionRequest) {
        this.sessionRequest = sessionRequest;
    }

}
