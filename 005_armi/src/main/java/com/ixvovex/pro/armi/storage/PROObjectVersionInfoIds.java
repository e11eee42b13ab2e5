/*
 * Numbers and names the five PROObjectVersionInfo fields; each ID constant is the position of its
 * name in Names, with path at 1 and label at 2.
 */
package com.ixvovex.pro.armi.storage;

public final class PROObjectVersionInfoIds {
		
	public static final class Field {
		public static final class ID {
			public static final int id = 0;
			public static final int path = 1;
			public static final int label = 2;
			public static final int size = 3;
			public static final int createDate = 4;
		};

		public static final String [] Names = new String [] {
			"id",
			"path",
			"label",
			"size",
			"createDate",
		};
	};

}
