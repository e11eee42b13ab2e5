package com.ixvovex.pro.data.entities;

import jakarta.persistence.Column;
import jakarta.persistence.EmbeddedId;
import jakarta.persistence.Entity;
import jakarta.persistence.Table;

import java.util.Date;

/**
 * A binary value that a WebUI app stores for a user.
 */
@Entity
@Table(name = "webui_binary_objects")
public class WebuiBinaryObject {

	@EmbeddedId
	private WebuiBinaryObjectPK pk;
	@Column(name = "data_value")
	private byte[] dataValue;
	@Column(name = "mime_type")
	private String mimeType;
	private Integer version;
	@Column(name = "updated_at")
	private Date updatedAt;
}
