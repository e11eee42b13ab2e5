/*
 * JPA static metamodel for ConfigurationParameter: the provider fills class_ and value at startup
 * for typed criteria queries, and VALUE gives the same attribute name as text.
 */
package com.ixvovex.pro.data.entities.configuration;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.SingularAttribute;
import jakarta.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for {@link ConfigurationParameter} entity.
 */
@StaticMetamodel(ConfigurationParameter.class)
public abstract class ConfigurationParameter_ extends ConfigurationParameterObject_ {

	public static final String VALUE = "value";

	public static volatile EntityType<ConfigurationParameter> class_;
	public static volatile SingularAttribute<ConfigurationParameter, String> value;
}
