/*
 * Gives each AckContent field an index; every ID constant must equal the position of its name in
 * Names, because lookups index Names by these values.
 */
package com.ixvovex.pro.armi.client;

public final class AckContentIds {
	
	public static final class Field {
		public static final String[] Names = { "reference", "returnValue", "errorMessage" };
		
		public static final class ID {
			public static final int reference = 0;
			public static final int returnValue = 1;
			public static final int errorMessage = 2;
		}
	}
}
