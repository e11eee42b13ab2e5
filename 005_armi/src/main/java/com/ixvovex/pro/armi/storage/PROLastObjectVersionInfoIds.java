/*
 * Numbers and names the five PROLastObjectVersionInfo fields; each ID constant is the index of the
 * same name in Names, which scopes that record's packet fields.
 */
package com.ixvovex.pro.armi.storage;

public final class PROLastObjectVersionInfoIds {
		
	public static final class Field {
		public static final class ID {
			public static final int objectId = 0;
			public static final int versionId = 1;
			public static final int label = 2;
			public static final int size = 3;
			public static final int createDate = 4;
		};

		public static final String [] Names = new String [] {
			"objectId",
			"versionId",
			"label",
			"size",
			"createDate",
		};
	};

}
