/*
 * Embeddable single-column key holding the environment id; equality compares only id, and toString
 * prints just the number.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;

@Embeddable
public class PROAuthenticationEnvironmentPK implements Serializable {

	private final static long serialVersionUID = 1L;

	@Column(name="id")
	private int id;

	public PROAuthenticationEnvironmentPK() {}

	public PROAuthenticationEnvironmentPK(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PROAuthenticationEnvironmentPK)) {
			return false;
		}
		PROAuthenticationEnvironmentPK castOther = (PROAuthenticationEnvironmentPK)other;

		return id == castOther.id;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// The hash is 17 * 31 + id, e.g. id 5 gives 532, so equal ids always give equal hashes, as
		// equals requires.
		hash = hash * prime + this.id;

		return hash;
	}

	@Override
	public String toString() {
		return "" + id;
	}

}
