/*
 * Static JPA metamodel for PROAuthenticationUser. The provider assigns the volatile attribute
 * fields when the persistence unit starts, so they are null before that. The string constants are
 * usable at any time. Criteria queries use either form to refer to the entity's persistent
 * attributes, by type-checked reference or by name.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROAuthenticationUser.class)
public abstract class PROAuthenticationUser_ {

	public static volatile SingularAttribute<PROAuthenticationUser, Boolean> mfa_active;
	public static volatile SingularAttribute<PROAuthenticationUser, Boolean> token_enabled;
	public static volatile SingularAttribute<PROAuthenticationUser, String> mfa;
	public static volatile SingularAttribute<PROAuthenticationUser, Integer> env;
	public static volatile SingularAttribute<PROAuthenticationUser, String> login;
	public static volatile SingularAttribute<PROAuthenticationUser, String> name;
	public static volatile SingularAttribute<PROAuthenticationUser, String> token;
	public static volatile SingularAttribute<PROAuthenticationUser, String> email;
	public static volatile SingularAttribute<PROAuthenticationUser, String> passcode;
	public static volatile SingularAttribute<PROAuthenticationUser, Integer> deleted;
	/**
	 * The key and id are separate attributes. When a user is created without a key,
	 * PROAuthenticationUserPKGenerator sets id and builds the key from env and that id.
	 */
	public static volatile SingularAttribute<PROAuthenticationUser, PROAuthenticationUserPK> pk;
	public static volatile SingularAttribute<PROAuthenticationUser, Integer> id;

	public static volatile EntityType<PROAuthenticationUser> class_;

	/**
	 * Each string equals its attribute's name, so renaming an entity field means changing both the
	 * attribute field and its constant here.
	 */
	public static final String MFA_ACTIVE = "mfa_active";
	public static final String TOKEN_ENABLED = "token_enabled";
	public static final String MFA = "mfa";
	public static final String ENV = "env";
	public static final String LOGIN = "login";
	public static final String TOKEN = "token";
	public static final String DELETED = "deleted";
	public static final String NAME = "name";
	public static final String PK = "pk";
	public static final String ID = "id";
	public static final String EMAIL = "email";
	public static final String PASSCODE = "passcode";
}
