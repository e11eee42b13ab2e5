/*
 * Static JPA metamodel for PROStorageObject. It lists the string attributes authorization, file
 * name, creation date, id and label, and two references: owner to PROAuthenticationUser and bucket
 * to PROStorageBucket. The provider fills the volatile fields at startup, and the constants carry
 * the same names for string-based paths.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PROStorageObject.class)
public abstract class PROStorageObject_
{
    public static final String AUTHORIZATION = "authorization";
    public static final String OWNER = "owner";
    public static final String BUCKET = "bucket";
    public static final String FILE_NAME = "fileName";
    public static final String DATE_CREATED = "dateCreated";
    public static final String ID = "id";
    public static final String LABEL = "label";

    public static volatile SingularAttribute<PROStorageObject, String> authorization;

    public static volatile SingularAttribute<PROStorageObject, PROAuthenticationUser> owner;

    /**
     * A singular reference, so a criteria query can join or navigate from an object to its bucket
     * in one step.
     */
    public static volatile SingularAttribute<PROStorageObject, PROStorageBucket> bucket;

    public static volatile SingularAttribute<PROStorageObject, String> fileName;

    public static volatile SingularAttribute<PROStorageObject, String> dateCreated;

    public static volatile SingularAttribute<PROStorageObject, String> id;

    public static volatile SingularAttribute<PROStorageObject, String> label;

    public static volatile EntityType<PROStorageObject> class_;
}
