/*
 * JPA entity for one row of job_runner.maintenance_job. It is keyed by an embedded
 * MaintenanceJobPK and holds the job's current state and the time of its last change. It only
 * carries data through getters and setters, and toString prints all three fields for logging.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.EnumType;
import jakarta.persistence.Enumerated;
import jakarta.persistence.Table;

import java.util.Date;

@Entity
@Table(name="maintenance_job", schema="job_runner")
public class MaintenanceJob {

	@EmbeddedId
	private MaintenanceJobPK pk;

	/**
	 * The state is stored as the enum constant's name, so renaming a MaintenanceJobStates constant
	 * stops existing rows from loading.
	 */
	@Column
	@Enumerated(EnumType.STRING)
	private MaintenanceJobStates state;

	@Column(name="last_change")
	private Date lastChange;

	public MaintenanceJobPK getPk() {
		return pk;
	}
	public void setPk(MaintenanceJobPK pk) {
		this.pk = pk;
	}
	public MaintenanceJobStates getState() {
		return state;
	}
	public void setState(MaintenanceJobStates state) {
		this.state = state;
	}
	public Date getLastChange() {
		return lastChange;
	}
	public void setLastChange(Date lastChange) {
		this.lastChange = lastChange;
	}
	@Override
	public String toString() {
		return "MaintenanceJob{" +
				"pk=" + pk +
				", state=" + state +
				", lastChange=" + lastChange +
				'}';
	}

}
