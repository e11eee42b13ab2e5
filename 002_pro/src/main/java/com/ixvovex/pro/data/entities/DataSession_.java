/*
 * Static JPA metamodel for the DataSession entity: String constants name its attributes for
 * string-based paths, and typed attributes, filled in by the persistence provider at startup,
 * support type-checked criteria queries.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

import java.util.Date;

@StaticMetamodel(DataSession.class)
public abstract class DataSession_ {
	/**
	 * All ten constants sit on this one line; each value is an attribute name, such as port.
	 */
	public static final String DATA_SESSION_HASH = "dataSessionHash"; 	public static final String CREATED_AT = "createdAt"; 		public static final String DELETED = "deleted"; 		public static final String PORT = "port"; 	public static final String HOST = "host"; 	public static final String PROJECT = "project"; 	public static final String SEAT_ID = "seatId"; 	public static final String ID = "id"; 	public static final String USER = "user";	public static final String DEVICE_ID = "deviceId";	
	public static volatile SingularAttribute<DataSession, String> dataSessionHash;	
	public static volatile SingularAttribute<DataSession, Date> createdAt;
	public static volatile SingularAttribute<DataSession, Integer> deleted;	
	public static volatile SingularAttribute<DataSession, Integer> port;	
	public static volatile SingularAttribute<DataSession, String> host;	
	/**
	 * project and user point to other entities, so criteria joins on them are typed by
	 * PROPublishingProject and PROAuthenticationUser.
	 */
	public static volatile SingularAttribute<DataSession, PROPublishingProject> project;	
	public static volatile SingularAttribute<DataSession, String> seatId;	
	/**
	 * This id is a String, unlike ClientAccount's Long.
	 */
	public static volatile SingularAttribute<DataSession, String> id;	
	public static volatile EntityType<DataSession> class_;
	public static volatile SingularAttribute<DataSession, PROAuthenticationUser> user;
	public static volatile SingularAttribute<DataSession, String> deviceId;
}
