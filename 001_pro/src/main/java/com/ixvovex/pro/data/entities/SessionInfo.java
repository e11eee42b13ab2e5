/*
 * Maps one row of job_runner.session_info, keyed by a caller-assigned session_id string, with
 * timestamps for each stage of the session and the host and port it listens on. State, old state
 * and session type are stored by enum constant name. Attributes and parameters live in two side
 * tables joined on session_id, loaded as element collections that belong to this row.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.ElementCollection;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.MapKeyColumn;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A session of the job runner. The table is shared by all accounts, which accountId tells apart.
 */
@Entity
@Table(name = "session_info", schema = "job_runner")
public class SessionInfo {

	@Id
	@Column(name = "session_id")
	private String sessionId;
	@Column(name = "account_id")
	private Long accountId;
	/**
	 * Enum columns hold constant names, so renaming a SessionState constant makes rows carrying
	 * the old name unreadable.
	 */
	@Enumerated(EnumType.STRING)
	private SessionState state;
	@Enumerated(EnumType.STRING)
	@Column(name = "old_state")
	private SessionState oldState;
	@Enumerated(EnumType.STRING)
	@Column(name = "session_type")
	private SessionType sessionType;
	private Integer priority;
	private Long version;
	private Long timeout;
	@Column(name = "component_version")
	private Integer componentVersion;
	@Column(name = "queued_at")
	private Date queuedAt;
	@Column(name = "started_at")
	private Date startedAt;
	@Column(name = "processing_started_at")
	private Date processingStartedAt;
	@Column(name = "scheduled_at")
	private Date scheduledAt;
	@Column(name = "finishes_at")
	private Date finishesAt;
	@Column(name = "times_out_at")
	private Date timesOutAt;
	@Column(name = "process_id")
	private String processId;
	@Column(name = "running_by")
	private String runningBy;
	@Column(name = "acquired_session_resources")
	private String acquiredSessionResources;
	@Column(name = "listen_host")
	private String listenHost;
	@Column(name = "listen_port")
	private Integer listenPort;
	@Column(name = "log_link")
	private String logLink;
	/**
	 * Each map entry is one row of session_info_attributes, with the key in name and the entry in
	 * value; a map allows a given name at most once per session.
	 */
	@ElementCollection
	@CollectionTable(name = "session_info_attributes", schema = "job_runner", joinColumns = @JoinColumn(name = "session_id"))
	@MapKeyColumn(name = "name")
	@Column(name = "value")
	private Map<String, String> attributes;
	/**
	 * The position column stores each element's list index, so parameter order survives a save and
	 * reload, e.g. ["-x", "5"] comes back as ["-x", "5"] and not reordered.
	 */
	@ElementCollection
	@CollectionTable(name = "session_info_parameters", schema = "job_runner", joinColumns = @JoinColumn(name = "session_id"))
	@OrderColumn(name = "position")
	@Column(name = "value")
	private List<String> parameters;
}
