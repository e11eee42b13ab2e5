/*
 * Indexes for the four IxvovexVersion fields, 0 to 3; each must equal the position of its name in
 * Names.
 */
package com.ixvovex.pro.armi.cloud;

public final class IxvovexVersionIds {
	
	public static final class Field {
		public static final String[] Names = { "id", "authorization", "activated", "activation_date" };
		
		public static final class ID {
			public static final int id = 0;
			public static final int authorization = 1;
			public static final int activated = 2;
			public static final int activation_date = 3;
		}
	}
}
