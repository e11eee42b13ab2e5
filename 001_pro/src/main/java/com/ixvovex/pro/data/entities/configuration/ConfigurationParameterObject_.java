/*
 * JPA static metamodel for ConfigurationParameterObject: the persistence provider assigns the
 * volatile attribute fields when it starts, so they are null before then, and Criteria queries use
 * them for type-checked paths. The String constants give the same attribute names for places that
 * take names as text.
 */
package com.ixvovex.pro.data.entities.configuration;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.ListAttribute;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(ConfigurationParameterObject.class)
public abstract class ConfigurationParameterObject_ {
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String CHILDREN = "children";
	public static final String PARENT = "parent";

	public static volatile SingularAttribute<ConfigurationParameterObject, Long> id;
	public static volatile SingularAttribute<ConfigurationParameterObject, String> name;
	/**
	 * children is a list attribute and parent a single one, both pointing back at
	 * ConfigurationParameterObject.
	 */
	public static volatile ListAttribute<ConfigurationParameterObject, ConfigurationParameterObject> children;
	public static volatile SingularAttribute<ConfigurationParameterObject, ConfigurationParameterObject> parent;
	public static volatile EntityType<ConfigurationParameterObject> class_;
}
