/*
 * Static JPA metamodel for PROStorageObjectVersion. The string constants give each attribute's
 * name for name-based criteria paths. The persistence provider fills the volatile static fields at
 * startup for type-safe Criteria queries, so they are null before that.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROStorageObjectVersion.class)
public abstract class PROStorageObjectVersion_
{
    /**
     * Each value has to match the entity's field name exactly.
     */
    public static final String OWNER = "owner";
    public static final String DATE_CREATED = "dateCreated";
    public static final String SIZE = "size";
    public static final String ID = "id";
    public static final String OBJECT = "object";

    public static volatile SingularAttribute<PROStorageObjectVersion, PROAuthenticationUser> owner;

    public static volatile SingularAttribute<PROStorageObjectVersion, String> dateCreated;

    public static volatile SingularAttribute<PROStorageObjectVersion, Long> size;

    public static volatile SingularAttribute<PROStorageObjectVersion, String> id;

    public static volatile EntityType<PROStorageObjectVersion> class_;

    public static volatile SingularAttribute<PROStorageObjectVersion, PROStorageObject> object;
}
