/*
 * Static JPA metamodel for AuthenticationUserAccess: the string constants give attribute names for
 * name-based paths, and the typed attributes allow compile-checked criteria queries.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

import java.util.Date;

@StaticMetamodel(AuthenticationUserAccess.class)
public abstract class AuthenticationUserAccess_ {
  public static final String BLOCKED_LOGIN_DATE = "blockedLoginDate";
  public static final String DELETED = "deleted";
  public static final String USER_ENC = "userEnc";
  public static final String FAILED_LOGIN_ATTEMPTS = "failedLoginAttempts";

  /**
   * The persistence provider assigns these when it builds the metamodel, so they are null before
   * that.
   */
  public static volatile SingularAttribute<AuthenticationUserAccess, Date> blockedLoginDate;
  public static volatile SingularAttribute<AuthenticationUserAccess, Integer> deleted;
  public static volatile SingularAttribute<AuthenticationUserAccess, Integer> userEnc;
  public static volatile SingularAttribute<AuthenticationUserAccess, Integer> failedLoginAttempts;

  public static volatile EntityType<AuthenticationUserAccess> class_;
}
