/*
 * Holds the cache topic name as a static string; the private constructor prevents instances.
 */
package com.ixvovex.pro.cache;

public class CacheConfig {

	public static String CACHE_TOPIC = "CacheTopic";

	private CacheConfig() {

	}

}
