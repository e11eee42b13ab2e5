/*
 * Persists an authentication environment in authentication_environments, keyed by an embedded
 * single-int key. A Hibernate delete of the entity runs the UPDATE in @SQLDelete, which sets
 * deleted to 1 for the row with that id instead of removing it. The @Where clause then keeps every
 * row whose deleted is not 0 out of the loaded results.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Table;

import java.io.Serializable;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.SQLDelete;
import org.hibernate.annotations.Where;

/**
 * Entity implementation class for Entity: PROAuthenticationEnvironment
 *
 */
@Entity
@Table(name = "authentication_environments")
@SQLDelete(sql = "UPDATE authentication_environments SET deleted = 1  WHERE id = ?")
@Where(clause = "deleted = 0")
public class PROAuthenticationEnvironment implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Filled by PROAuthenticationEnvironmentPKGenerator when no pk is set.
	 */
	@EmbeddedId
	@GeneratedValue(generator = "PROAuthenticationEnvironmentPKGenerator")
	@GenericGenerator(name = "PROAuthenticationEnvironmentPKGenerator", strategy = "com.ixvovex.pro.data.entities.PROAuthenticationEnvironmentPKGenerator")
	private PROAuthenticationEnvironmentPK pk;
	private String environment;
	private String description;
	/**
	 * The authorization value maps to the column authorization_enc, not to a column named
	 * authorization.
	 */
	@Column(name = "authorization_enc")
	private String authorization;
	@Column(name = "linked_domain")
	private String linkedDomain;
	@Column(name = "saml_metadata_url")
	private String samlMetadataUrl;
	@Column(name = "is_default")
	private Boolean isDefault;
	/**
	 * New instances start at 0, which the deleted = 0 filter needs for them to be found again
	 * after saving.
	 */
	private Integer deleted = 0;

	public PROAuthenticationEnvironmentPK getPk() {
		return this.pk;
	}

	public void setPk(PROAuthenticationEnvironmentPK pk) {
		this.pk = pk;
	}

	public String getEnvironment() {
		return this.environment;
	}

	public void setEnvironment(String environment) {
		this.environment = environment;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public void setLinkedDomain(String linkedDomain) {
		this.linkedDomain = linkedDomain;
	}
}
