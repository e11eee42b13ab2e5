/*
 * Static JPA metamodel for the embeddable primary key, exposing its single userEnc attribute both
 * as a typed attribute and as a name string for criteria queries.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EmbeddableType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROAuthenticationUserPK.class)
public abstract class PROAuthenticationUserPK_ {

	public static volatile SingularAttribute<PROAuthenticationUserPK, Integer> userEnc;
	
	public static volatile EmbeddableType<PROAuthenticationUserPK> class_;

	public static final String USER_ENC = "userEnc";
}
