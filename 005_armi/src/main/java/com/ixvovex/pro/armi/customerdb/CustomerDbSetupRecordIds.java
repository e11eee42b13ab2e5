/*
 * Field-name table for CustomerDbSetupRecord: each name's array position equals its ID constant
 * and the index that record uses.
 */
package com.ixvovex.pro.armi.customerdb;

/**
* Field ids for record CustomerDbSetupRecord.
*/
final public class CustomerDbSetupRecordIds {
	
	final public static class Field {
		
		final public static String[] Names = new String[] { "adminUsername", "adminPassword" };
	
		final public static class ID {
			
			final public static int adminUsername = 0;
			
			final public static int adminPassword = 1;
		}
	}
}
