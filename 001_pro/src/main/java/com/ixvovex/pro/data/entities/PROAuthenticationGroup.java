/*
 * JPA entity for a row of authentication_groups: a named user group within an environment, with an
 * optional cap on its members. A delete becomes an update that sets deleted to 1, and every load
 * filters on deleted = 0, so removed groups stay in the table but are hidden.
 * PROAuthenticationGroupPKGenerator produces the embedded key and also assigns id. Equality and
 * hashing use the key only.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Table;

import java.io.Serializable;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.Where;

/**
 * Entity implementation class for Entity: PROAuthenticationGroup
 *
 */
@Entity
@Table(name = "authentication_groups")
@SQLDelete(sql = "UPDATE authentication_groups SET deleted = 1  WHERE grp_enc = ?")
@Where(clause = "deleted = 0")
public class PROAuthenticationGroup implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * -1 marks a group with no member limit, and every new group starts with this value.
	 */
	private final static int notEnforcedMaxUserCount = -1;

	/**
	 * The generator runs on persist and may also call setId, so id and pk are filled together at
	 * that point.
	 */
	@EmbeddedId
	@GeneratedValue(generator = "PROAuthenticationGroupPKGenerator")
	@GenericGenerator(name = "PROAuthenticationGroupPKGenerator", strategy = "com.ixvovex.pro.data.entities.PROAuthenticationGroupPKGenerator")
	private PROAuthenticationGroupPK pk;
	private String description;
	private int env;
	private int id;
	private String usrgroup;
	private int max_users = notEnforcedMaxUserCount;
	private int deleted = 0;

	public PROAuthenticationGroupPK getPk() {
		return this.pk;
	}

	public void setPk(PROAuthenticationGroupPK pk) {
		this.pk = pk;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getEnv() {
		return this.env;
	}

	public void setEnv(int env) {
		this.env = env;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsrgroup() {
		return this.usrgroup;
	}

	public void setUsrgroup(String usrgroup) {
		this.usrgroup = usrgroup;
	}

	public boolean isDeleted() {
		// groups are soft-deleted by flagging this column, see @SQLDelete
		return this.deleted != 0;
	}

	public int getMaxUsers() {
		return this.max_users;
	}

	public void setMaxUsers(final int maximumNumberOfUsers) {
		this.max_users = maximumNumberOfUsers;
	}

	/**
	 * Like equals, this uses only the key, so pk must be set before a group is put into a hash set
	 * or map.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;

		result = prime * result + this.pk.hashCode();

		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) { return true; }
		if (obj == null) { return false; }
		if (getClass() != obj.getClass()) { return false; }

		final PROAuthenticationGroup other = (PROAuthenticationGroup)obj;

		return this.pk.equals(other.getPk());
	}
}
