/*
 * Indexes for nine field names, 0 to 8; every ID constant must stay equal to the position of its
 * name in Names.
 */
package com.ixvovex.pro.armi.client;

public final class PROValueArrayIds {
	
	public static final class Field {
		public static final String[] Names = { "dataType", "dataStorage", "dimension", "domainSet", "card", "tuple", "intValue", "doubleValue", "stringValue" };
		
		public static final class ID {
			public static final int dataType = 0;
			public static final int dataStorage = 1;
			public static final int dimension = 2;
			public static final int domainSet = 3;
			public static final int card = 4;
			public static final int tuple = 5;
			public static final int intValue = 6;
			public static final int doubleValue = 7;
			public static final int stringValue = 8;
		}
	}
}
