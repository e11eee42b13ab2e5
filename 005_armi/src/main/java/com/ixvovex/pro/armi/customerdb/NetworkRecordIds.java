/*
 * Pairs each NetworkRecord field with a numeric ID and a name; each ID equals the index of its
 * name in Names, e.g. pinghost is 4 and Names[4] is "pinghost".
 */
package com.ixvovex.pro.armi.customerdb;

public final class NetworkRecordIds
{
	public static final class Field
	{
		public static final class ID
		{
			public static final int id = 0;
			public static final int cidr = 1;
			public static final int status = 2;
			public static final int type = 3;
			public static final int pinghost = 4;
			public static final int vpns = 5;
			public static final int migration = 6;
		}

		public static final String[] Names = {
			"id", 
			"cidr", 
			"status", 
			"type", 
			"pinghost", 
			"vpns", 
			"migration", 
		};
	}
}
