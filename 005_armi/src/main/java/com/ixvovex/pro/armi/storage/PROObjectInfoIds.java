/*
 * Assigns the eight PROObjectInfo fields their numbers and names. Every ID constant equals the
 * index of the matching string in Names, the table the record hands to enterScope, so both lists
 * must change together.
 */
package com.ixvovex.pro.armi.storage;

public final class PROObjectInfoIds {
		
	public static final class Field {
		public static final class ID {
			public static final int id = 0;
			public static final int label = 1;
			public static final int path = 2;
			public static final int authorization = 3;
			public static final int fileName = 4;
			public static final int type = 5;
			public static final int versions = 6;
			public static final int lastVersionID = 7;
		};

		public static final String [] Names = new String [] {
			"id",
			"label",
			"path",
			"authorization",
			"fileName",
			"type",
			"versions",
			"lastVersionID",
		};
	};

}
