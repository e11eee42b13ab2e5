/*
 * Maps a row of job_runner.session_resource whose id the database assigns on insert through an
 * identity column. A resource may point to another row of the same table through the parent
 * column, forming a chain of resources.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

/**
 * A pool of session capacity of one account, licensed through profile. A resource with a parent
 * also draws on the parent's capacity.
 */
@Entity
@Table(name = "session_resource", schema = "job_runner")
public class SessionResource {

	/**
	 * Stays null until the row is inserted, since the identity column supplies the value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	@Column(name = "account_id")
	private Long accountId;
	private String name;
	private String profile;
	private Integer capacity;
	@Column(name = "current_usage")
	private Integer currentUsage;
	@ManyToOne
	@JoinColumn(name = "parent")
	private SessionResource parent;

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public Integer getCapacity() {
		return capacity;
	}

	public void setCapacity(Integer capacity) {
		this.capacity = capacity;
	}

	public void setCurrentUsage(Integer currentUsage) {
		this.currentUsage = currentUsage;
	}

	public void setParent(SessionResource parent) {
		this.parent = parent;
	}

	@Override
	public String toString() {
		// Prints only the parent's name instead of the whole parent, so a chain of parents is not
		// printed ancestor by ancestor; e.g. a resource whose parent is named "pool" shows
		// parent=pool, and one with no parent shows parent=null.
		return "SessionResource{" +
				"id=" + id +
				", accountId=" + accountId +
				", name='" + name + '\'' +
				", profile='" + profile + '\'' +
				", capacity=" + capacity +
				", currentUsage=" + currentUsage +
				", parent=" + (parent != null ? parent.name : null) +
				'}';
	}
}
