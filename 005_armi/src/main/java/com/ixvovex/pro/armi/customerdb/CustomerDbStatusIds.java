/*
 * Field-name table for CustomerDbStatus: each name's array position equals its ID constant and the
 * index CustomerDbStatus uses, so a field change must update the array, the constants and both
 * serializer methods together.
 */
package com.ixvovex.pro.armi.customerdb;

/**
* Field ids for record CustomerDbStatus.
*/
final public class CustomerDbStatusIds {
	
	final public static class Field {
		
		final public static String[] Names = new String[] { "id", "status", "cidr", "dbClass", "dbStorageSize",
				"endpointAlias" };
		
		final public static class ID {
			
			final public static int id = 0;
			
			final public static int status = 1;
			
			final public static int cidr = 2;
			
			final public static int dbClass = 3;
			
			final public static int dbStorageSize = 4;
			
			final public static int endpointAlias = 5;
		}
	}
}
