/*
 * Composite key of a maintenance job row, made of the account_id and run_key columns; equals and
 * hashCode both use the two parts, so two keys match only when account and run key both match.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of a maintenance job: one run key per account.
 */
@Embeddable
public class MaintenanceJobPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(name="account_id")
	private Long accountId;

	@Column(name="run_key")
	private String runKey;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof MaintenanceJobPK castOther)) {
			return false;
		}
		return Objects.equals(accountId, castOther.accountId) && Objects.equals(runKey, castOther.runKey);
	}

	@Override
	public int hashCode() {
		return Objects.hash(accountId, runKey);
	}

	@Override
	public String toString() {
		// The two parts are joined with a comma, e.g. account 7 with run key "nightly" gives "7,
		// nightly", and a null part prints as null.
		return accountId + ", " + runKey;
	}
}
