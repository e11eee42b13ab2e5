/*
 * Static JPA metamodel for PROSessionRequestInfo: the persistence provider fills the volatile
 * attribute fields at startup for type-checked criteria queries, and the string constants name the
 * same attributes for string-based APIs.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROSessionRequestInfo.class)
public abstract class PROSessionRequestInfo_ {

	public static volatile SingularAttribute<PROSessionRequestInfo, String> errorMessage;
	/**
	 * Inverse end of the one-to-one with PROSessionRequest; a criteria join across it reaches the
	 * owning request.
	 */
	public static volatile SingularAttribute<PROSessionRequestInfo, PROSessionRequest> sessionRequest;
	public static volatile SingularAttribute<PROSessionRequestInfo, String> description;
	public static volatile SingularAttribute<PROSessionRequestInfo, Integer> errorCode;
	public static volatile SingularAttribute<PROSessionRequestInfo, Integer> timeout;
	public static volatile SingularAttribute<PROSessionRequestInfo, String> outputDataVersion;
	public static volatile SingularAttribute<PROSessionRequestInfo, String> procedureName;
	public static volatile SingularAttribute<PROSessionRequestInfo, String> clientReference;
	/**
	 * A String shared with the matching PROSessionRequest row, so equality on id reaches that row
	 * even without the relation.
	 */
	public static volatile SingularAttribute<PROSessionRequestInfo, String> id;
	public static volatile EntityType<PROSessionRequestInfo> class_;
	public static volatile SingularAttribute<PROSessionRequestInfo, String> logFileVersion;
	public static volatile SingularAttribute<PROSessionRequestInfo, String> inputDataVersion;
	/**
	 * Typed Integer, so predicates compare it against raw int codes.
	 */
	public static volatile SingularAttribute<PROSessionRequestInfo, Integer> status;

	public static final String ERROR_MESSAGE = "errorMessage";
	public static final String SESSION_REQUEST = "sessionRequest";
	public static final String DESCRIPTION = "description";
	public static final String ERROR_CODE = "errorCode";
	public static final String TIMEOUT = "timeout";
	public static final String OUTPUT_DATA_VERSION = "outputDataVersion";
	public static final String PROCEDURE_NAME = "procedureName";
	public static final String CLIENT_REFERENCE = "clientReference";
	public static final String ID = "id";
	public static final String LOG_FILE_VERSION = "logFileVersion";
	public static final String INPUT_DATA_VERSION = "inputDataVersion";
	public static final String STATUS = "status";

}
