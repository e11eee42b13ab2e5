/*
 * Numbers the three PROSimpleBucketInfo fields; each ID constant is the index of its name in
 * Names.
 */
package com.ixvovex.pro.armi.storage;

public final class PROSimpleBucketInfoIds {
		
	public static final class Field {
		public static final class ID {
			public static final int id = 0;
			public static final int label = 1;
			public static final int createDate = 2;
		};

		public static final String [] Names = new String [] {
			"id",
			"label",
			"createDate",
		};
	};

}
