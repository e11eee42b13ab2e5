/*
 * Indexes for the two UserData fields; environment 0 and userName 1 match their positions in
 * Names.
 */
package com.ixvovex.pro.armi.client;

public final class UserDataIds {
	
	public static final class Field {
		public static final String[] Names = { "environment", "userName" };
		
		public static final class ID {
			public static final int environment = 0;
			public static final int userName = 1;
		}
	}
}
