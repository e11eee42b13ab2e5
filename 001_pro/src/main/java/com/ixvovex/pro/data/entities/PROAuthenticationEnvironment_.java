/*
 * Static JPA metamodel for PROAuthenticationEnvironment. It lists the persisted attributes (name,
 * description, authorization, SAML metadata location, linked domain, default flag, deleted marker
 * and embedded key) as typed handles and as name constants for criteria queries. The persistence
 * provider assigns the volatile fields at startup.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROAuthenticationEnvironment.class)
public abstract class PROAuthenticationEnvironment_ {

    // --------------------------------------------------------------------------------------------------
    // Database Column Attributes
    public static final String AUTHORIZATION = "authorization";
    public static final String SAML_METADATA_URL = "samlMetadataUrl";
    /**
     * ENVIRONMENT names the field that the key generator compares case-insensitively when it
     * rejects duplicate environments.
     */
    public static final String ENVIRONMENT = "environment";
    public static final String IS_DEFAULT = "isDefault";
    public static final String DELETED = "deleted";
    public static final String DESCRIPTION = "description";
    public static final String PK = "pk";
    public static final String LINKED_DOMAIN = "linkedDomain";
    // --------------------------------------------------------------------------------------------------

    // --------------------------------------------------------------------------------------------------
    // Database Columns
    public static volatile SingularAttribute<PROAuthenticationEnvironment, String> authorization;
    public static volatile SingularAttribute<PROAuthenticationEnvironment, String> samlMetadataUrl;
    public static volatile SingularAttribute<PROAuthenticationEnvironment, String> environment;
    public static volatile SingularAttribute<PROAuthenticationEnvironment, Boolean> isDefault;
    /**
     * deleted is an Integer, not a Boolean, so filters on it compare against a number; isDefault,
     * by contrast, is a Boolean.
     */
    public static volatile SingularAttribute<PROAuthenticationEnvironment, Integer> deleted;
    public static volatile SingularAttribute<PROAuthenticationEnvironment, String> description;
    /**
     * The key is embedded, so navigate into its id through PROAuthenticationEnvironmentPK_.id.
     */
    public static volatile SingularAttribute<PROAuthenticationEnvironment, PROAuthenticationEnvironmentPK> pk;
    public static volatile SingularAttribute<PROAuthenticationEnvironment, String> linkedDomain;
    public static volatile EntityType<PROAuthenticationEnvironment> class_;
    // --------------------------------------------------------------------------------------------------
}
