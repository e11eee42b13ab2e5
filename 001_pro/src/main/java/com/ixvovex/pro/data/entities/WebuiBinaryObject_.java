/*
 * Static JPA metamodel for WebuiBinaryObject, an entity keyed by the embedded WebuiBinaryObjectPK
 * that carries raw bytes with their MIME type, an Integer version and an update time.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

import java.util.Date;

@StaticMetamodel(WebuiBinaryObject.class)
public abstract class WebuiBinaryObject_ {

	public static final String DATA_VALUE = "dataValue";
	public static final String PK = "pk";
	public static final String MIME_TYPE = "mimeType";
	public static final String VERSION = "version";
	public static final String UPDATED_AT = "updatedAt";

	/**
	 * The content is a single byte array attribute, not a relation.
	 */
	public static volatile SingularAttribute<WebuiBinaryObject, byte[]> dataValue;
	/**
	 * Key fields are reached by navigating from this path with the WebuiBinaryObjectPK_
	 * attributes.
	 */
	public static volatile SingularAttribute<WebuiBinaryObject, WebuiBinaryObjectPK> pk;
	public static volatile SingularAttribute<WebuiBinaryObject, String> mimeType;
	public static volatile EntityType<WebuiBinaryObject> class_;
	public static volatile SingularAttribute<WebuiBinaryObject, Integer> version;
	public static volatile SingularAttribute<WebuiBinaryObject, Date> updatedAt;

}
