/*
 * Lifecycle states of a maintenance job, which MaintenanceJob persists by name.
 */
package com.ixvovex.pro.data.entities;

public enum MaintenanceJobStates {
	NEW,
	RUNNING,
	FINISHED,
	ERROR;
}
