/*
 * Static JPA metamodel for ProjectCategory, exposing its id and value string attributes both as
 * typed fields filled by the provider and as name constants.
 */
package com.ixvovex.pro.data.entities;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ProjectCategory.class)
public abstract class ProjectCategory_
{
    public static final String ID = "id";
    public static final String VALUE = "value";

    public static volatile SingularAttribute<ProjectCategory, String> id;

    public static volatile EntityType<ProjectCategory> class_;

    public static volatile SingularAttribute<ProjectCategory, String> value;
}
