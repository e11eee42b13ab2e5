/*
 * Maps a row of authentication_user_groups whose whole identity is the embedded
 * PROAuthenticationUserGroupPK; the entity has no other mapped fields.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import java.io.Serializable;

/**
 * Membership of one user in one group.
 */
@Entity
@Table(name = "authentication_user_groups")
public class PROAuthenticationUserGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	@EmbeddedId
	private PROAuthenticationUserGroupPK id;

	public void setId(PROAuthenticationUserGroupPK id) {
		this.id = id;
	}
}
