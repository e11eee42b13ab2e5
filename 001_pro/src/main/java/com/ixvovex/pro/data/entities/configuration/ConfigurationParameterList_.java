/*
 * JPA static metamodel for ConfigurationParameterList; the provider fills class_ at startup, and
 * the shared attributes come from ConfigurationParameterObject_.
 */
package com.ixvovex.pro.data.entities.configuration;

import jakarta.persistence.metamodel.EntityType;
import jakarta.persistence.metamodel.StaticMetamodel;

/**
 * Static metamodel for {@link ConfigurationParameterList} entity.
 */
@StaticMetamodel(ConfigurationParameterList.class)
public abstract class ConfigurationParameterList_ extends ConfigurationParameterObject_ {
	public static volatile EntityType<ConfigurationParameterList> class_;
}
