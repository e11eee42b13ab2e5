/*
 * Static JPA metamodel for the embeddable key WebuiBinaryObjectPK, built from Integer userEnc and
 * projectId and a String key. The provider fills the volatile fields at startup.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EmbeddableType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(WebuiBinaryObjectPK.class)
public abstract class WebuiBinaryObjectPK_ {

	public static final String USER_ENC = "userEnc";
	public static final String PROJECT_ID = "projectId";
	public static final String KEY = "key";

	public static volatile SingularAttribute<WebuiBinaryObjectPK, Integer> userEnc;
	public static volatile EmbeddableType<WebuiBinaryObjectPK> class_;
	public static volatile SingularAttribute<WebuiBinaryObjectPK, Integer> projectId;
	public static volatile SingularAttribute<WebuiBinaryObjectPK, String> key;

}
