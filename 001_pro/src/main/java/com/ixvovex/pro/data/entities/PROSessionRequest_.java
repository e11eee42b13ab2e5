/*
 * Static JPA metamodel for PROSessionRequest, filled by the persistence provider at startup so
 * that criteria queries can reference its attributes with checked types; the string constants give
 * the same names for string-based APIs.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROSessionRequest.class)
public abstract class PROSessionRequest_ {

	/**
	 * owner is joined through the user_enc column, so paths through it reach the user's
	 * attributes.
	 */
	public static volatile SingularAttribute<PROSessionRequest, PROAuthenticationUser> owner;
	public static volatile SingularAttribute<PROSessionRequest, Integer> priorityAdjustment;
	public static volatile SingularAttribute<PROSessionRequest, PROMessagingQueue> clientQueue;
	/**
	 * Refers to the field project, which the entity maps to the model column; queries built from
	 * this metamodel use project.
	 */
	public static volatile SingularAttribute<PROSessionRequest, String> project;
	public static volatile SingularAttribute<PROSessionRequest, String> licenseName;
	public static volatile SingularAttribute<PROSessionRequest, Integer> priority;
	/**
	 * queueTime and runTime hold the stored ints, which the entity refreshes only when
	 * updateStatus or their getters run, so a query sees the last flushed value.
	 */
	public static volatile SingularAttribute<PROSessionRequest, Integer> queueTime;
	public static volatile SingularAttribute<PROSessionRequest, String> authorization;
	public static volatile SingularAttribute<PROSessionRequest, String> dateCreated;
	/**
	 * submitTime, startTime, scheduledAt and dateCreated are String attributes holding yyyy-MM-dd
	 * HH:mm:ss text, so criteria comparisons on them are lexical. Because the fields are
	 * zero-padded and ordered year first, text order matches time order for values formatted in
	 * the same zone.
	 */
	public static volatile SingularAttribute<PROSessionRequest, String> submitTime;
	/**
	 * Eagerly fetched one-to-one on the shared id; a join from here reaches the info row's error
	 * and version attributes.
	 */
	public static volatile SingularAttribute<PROSessionRequest, PROSessionRequestInfo> sessionRequestInfo;
	public static volatile SingularAttribute<PROSessionRequest, String> startTime;
	public static volatile SingularAttribute<PROSessionRequest, String> id;
	public static volatile SingularAttribute<PROSessionRequest, Integer> runTime;
	public static volatile SingularAttribute<PROSessionRequest, PROMessagingQueue> workerQueue;
	public static volatile EntityType<PROSessionRequest> class_;
	public static volatile SingularAttribute<PROSessionRequest, Integer> autoClose;
	public static volatile SingularAttribute<PROSessionRequest, String> scheduledAt;
	public static volatile SingularAttribute<PROSessionRequest, String> projectVersion;
	/**
	 * Integer ordinal of IxvovexSessionState, not the enum, so criteria queries must compare against
	 * ordinal values.
	 */
	public static volatile SingularAttribute<PROSessionRequest, Integer> status;

	public static final String OWNER = "owner";
	public static final String PRIORITY_ADJUSTMENT = "priorityAdjustment";
	public static final String CLIENT_QUEUE = "clientQueue";
	public static final String PROJECT = "project";
	public static final String LICENSE_NAME = "licenseName";
	public static final String PRIORITY = "priority";
	public static final String QUEUE_TIME = "queueTime";
	public static final String AUTHORIZATION = "authorization";
	public static final String DATE_CREATED = "dateCreated";
	public static final String SUBMIT_TIME = "submitTime";
	public static final String SESSION_REQUEST_INFO = "sessionRequestInfo";
	public static final String START_TIME = "startTime";
	public static final String ID = "id";
	public static final String RUN_TIME = "runTime";
	public static final String WORKER_QUEUE = "workerQueue";
	public static final String AUTO_CLOSE = "autoClose";
	public static final String SCHEDULED_AT = "scheduledAt";
	public static final String PROJECT_VERSION = "projectVersion";
	public static final String STATUS = "status";

}
