/*
 * Persists an authentication user in authentication_users under a generated embedded key. A
 * Hibernate delete runs the @SQLDelete UPDATE, which marks the row whose user_enc matches the
 * entity's key with deleted = 1 rather than removing it. The @Where clause filters out every row
 * whose deleted is not 0, so soft-deleted users are not loaded.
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
 * Entity implementation class for Entity: PROAuthenticationUser
 *
 */
@Entity
@Table(name = "authentication_users")
@SQLDelete(sql = "UPDATE authentication_users SET deleted = 1  WHERE user_enc = ?")
@Where(clause = "deleted = 0")
public class PROAuthenticationUser implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled by PROAuthenticationUserPKGenerator, which also sets id.
	 */
	@EmbeddedId
	@GeneratedValue(generator = "PROAuthenticationUserPKGenerator")
	@GenericGenerator(name = "PROAuthenticationUserPKGenerator", strategy = "com.ixvovex.pro.data.entities.PROAuthenticationUserPKGenerator")
	private PROAuthenticationUserPK pk;
	/**
	 * Stored as a plain int column rather than as a relation to PROAuthenticationEnvironment, so
	 * loading a user makes no join to the environment table.
	 */
	private int env;
	private int id;
	private String login;
	private String name;
	private String passcode;
	private String email;
	private String token;
	private boolean token_enabled;
	private String mfa;
	private boolean mfa_active;
	/**
	 * Starts at 0 so a newly saved user passes the deleted = 0 filter; as a primitive int it can
	 * never be null.
	 */
	private int deleted = 0;

	public PROAuthenticationUserPK getPk() {
		return this.pk;
	}

	public void setPk(PROAuthenticationUserPK pk) {
		this.pk = pk;
	}

	public int getEnv() {
		return this.env;
	}

	public void setEnv(int env) {
		this.env = env;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLogin() {
		return this.login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPasscode() {
		return this.passcode;
	}

	public void setPasscode(String passcode) {
		this.passcode = passcode;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
