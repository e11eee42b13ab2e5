/*
 * Static JPA metamodel for the PROSeat entity: the persistence provider fills each volatile
 * attribute field when the persistence unit starts, so criteria queries can name seat attributes
 * with checked types, and the string constants give the same names for string-based APIs.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROSeat.class)
public abstract class PROSeat_ {

	public static volatile SingularAttribute<PROSeat, Long> requestTime;
	public static volatile SingularAttribute<PROSeat, Integer> external;
	public static volatile SingularAttribute<PROSeat, String> environment;
	public static volatile SingularAttribute<PROSeat, String> id;
	/**
	 * Typed as PROSeatState, so criteria predicates on state take enum constants rather than
	 * strings.
	 */
	public static volatile SingularAttribute<PROSeat, PROSeatState> state;
	public static volatile EntityType<PROSeat> class_;
	public static volatile SingularAttribute<PROSeat, String> deviceId;
	public static volatile SingularAttribute<PROSeat, String> username;

	public static final String REQUEST_TIME = "requestTime";
	public static final String EXTERNAL = "external";
	public static final String ENVIRONMENT = "environment";
	public static final String ID = "id";
	public static final String STATE = "state";
	public static final String DEVICE_ID = "deviceId";
	public static final String USERNAME = "username";

}
