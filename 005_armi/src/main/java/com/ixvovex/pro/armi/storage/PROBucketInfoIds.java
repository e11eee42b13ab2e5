/*
 * Maps each PROBucketInfo field to a number and a name; each ID constant equals that field's index
 * in Names, which the record passes to enterScope.
 */
package com.ixvovex.pro.armi.storage;

public final class PROBucketInfoIds {
		
	public static final class Field {
		public static final class ID {
			public static final int id = 0;
			public static final int label = 1;
			public static final int objects = 2;
			public static final int path = 3;
			public static final int authorization = 4;
			public static final int createDate = 5;
		};

		public static final String [] Names = new String [] {
			"id",
			"label",
			"objects",
			"path",
			"authorization",
			"createDate",
		};
	};

}
