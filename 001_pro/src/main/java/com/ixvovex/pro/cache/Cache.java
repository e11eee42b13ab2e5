/*
 * Builds a Spring ConcurrentMapCache whose backing map comes from a Guava cache, so entries expire
 * a set number of minutes after being written and the entry count is bounded. Spring calls the
 * setters, then afterPropertiesSet, which creates the cache once. getObject returns that one
 * instance on every call, so it returns null until afterPropertiesSet has run.
 */
package com.ixvovex.pro.cache;

import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.cache.concurrent.ConcurrentMapCache;

public class Cache implements FactoryBean<ConcurrentMapCache>,InitializingBean {

	private String name = "";
	/**
	 * Counted in minutes, because it is passed to expireAfterWrite with TimeUnit.MINUTES.
	 */
	private Integer timeToLive = 10;
	private Integer maximumSize = 1024;
	private ConcurrentMapCache cache;

	@Override
	public void afterPropertiesSet() {
		// The name, time and size are read only here, so calling a setter after this point does
		// not change the cache; passing true allows null values to be stored.
		cache = new ConcurrentMapCache(
				name, CacheBuilder.newBuilder()
						.expireAfterWrite(timeToLive, TimeUnit.MINUTES)
							.maximumSize(maximumSize)
								.build()
									.asMap(), true);
	}
	
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param timeToLive the timeToLive to set
	 */
	public void setTimeToLive(Integer timeToLive) {
		this.timeToLive = timeToLive;
	}

	/**
	 * @param maximumSize the maximumSize to set
	 */
	public void setMaximumSize(Integer maximumSize) {
		this.maximumSize = maximumSize;
	}

	@Override
	public ConcurrentMapCache getObject() throws Exception {
		return cache;
	}

	@Override
	public Class<?> getObjectType() {
		return ConcurrentMapCache.class;
	}

	@Override
	public boolean isSingleton() {
		return false;
	}

	public String getName() {
		return name;
	}

}
