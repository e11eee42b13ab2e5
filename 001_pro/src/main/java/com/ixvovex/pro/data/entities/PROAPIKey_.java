/*
 * Static JPA metamodel for PROAPIKey, exposing a typed attribute for each persisted field so
 * criteria queries can refer to fields without bare strings. The provider sets the volatile fields
 * when the persistence unit is bootstrapped.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

import java.util.Date;

@StaticMetamodel(PROAPIKey.class)
public abstract class PROAPIKey_ {

    // --------------------------------------------------------------------------------------------------
    // Database Column Attributes
    public static final String API_KEY = "apiKey";
    /**
     * Each constant spells the Java field name rather than the column name, so USER_ENC is userEnc
     * while the column is user_enc.
     */
    public static final String USER_ENC = "userEnc";
    public static final String IS_CREATED_BY_PRO = "isCreatedByPRO";
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String EXPIRATION_DATE = "expirationDate";
    public static final String AUTHORIZED_SCOPES_BITMASK = "authorizedScopesBitmask";
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Database Columns
    public static volatile SingularAttribute<PROAPIKey, String> apiKey;
    /**
     * Primitive int and boolean fields appear here as Integer and Boolean, because metamodel
     * attributes take object types.
     */
    public static volatile SingularAttribute<PROAPIKey, Integer> userEnc;
    public static volatile SingularAttribute<PROAPIKey, Boolean> isCreatedByPRO;
    public static volatile SingularAttribute<PROAPIKey, String> name;
    public static volatile SingularAttribute<PROAPIKey, Integer> id;
    public static volatile EntityType<PROAPIKey> class_;
    public static volatile SingularAttribute<PROAPIKey, Date> expirationDate;
    public static volatile SingularAttribute<PROAPIKey, Integer> authorizedScopesBitmask;
    // --------------------------------------------------------------------------------------------------
}
