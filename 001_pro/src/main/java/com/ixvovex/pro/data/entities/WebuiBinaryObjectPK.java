/*
 * Composite key of a WebUI binary object built from the user_enc, project_id and object_key
 * columns. equals and hashCode both use all three parts, so the same key string under another user
 * or project is a different object.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.Embeddable;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of a WebUI binary object: a key per user and project.
 */
@Embeddable
public class WebuiBinaryObjectPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(name = "user_enc")
	private Integer userEnc;
	@Column(name = "project_id")
	private Integer projectId;
	/**
	 * The field is named key while its column is object_key, so queries written against the entity
	 * use key.
	 */
	@Column(name = "object_key")
	private String key;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof WebuiBinaryObjectPK castOther)) {
			return false;
		}
		return Objects.equals(userEnc, castOther.userEnc) && Objects.equals(projectId, castOther.projectId)
				&& Objects.equals(key, castOther.key);
	}

	@Override
	public int hashCode() {
		return Objects.hash(userEnc, projectId, key);
	}
}
