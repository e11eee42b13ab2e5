/*
 * Static JPA metamodel for SolverLease, giving typed handles and name constants for its string id
 * and description, creation time, Integer timeouts, deleted marker and link to a DataSession.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

import java.util.Date;

@StaticMetamodel(SolverLease.class)
public abstract class SolverLease_ {

	public static final String ACQUIRE_TIME_OUT = "acquireTimeOut";
	public static final String CREATED_AT = "createdAt";
	public static final String DELETED = "deleted";
	public static final String DESCRIPTION = "description";
	public static final String ID = "id";
	public static final String DATA_SESSION = "dataSession";
	public static final String EXPIRE_TIME_OUT = "expireTimeOut";

	public static volatile SingularAttribute<SolverLease, Integer> acquireTimeOut;
	public static volatile SingularAttribute<SolverLease, Date> createdAt;
	/**
	 * deleted is typed Integer, not Boolean, so criteria compare it against integer values.
	 */
	public static volatile SingularAttribute<SolverLease, Integer> deleted;
	public static volatile SingularAttribute<SolverLease, String> description;
	public static volatile SingularAttribute<SolverLease, String> id;
	/**
	 * A singular reference to DataSession, usable as a join from a lease to its data session.
	 */
	public static volatile SingularAttribute<SolverLease, DataSession> dataSession;
	public static volatile EntityType<SolverLease> class_;
	public static volatile SingularAttribute<SolverLease, Integer> expireTimeOut;

}
