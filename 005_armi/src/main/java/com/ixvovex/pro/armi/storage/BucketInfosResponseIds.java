/*
 * Field name table for BucketInfosResponse; each ID value equals that name's index in Names.
 */
package com.ixvovex.pro.armi.storage;

public final class BucketInfosResponseIds {
	public static final class Field {
		public static final String[] Names = new String[] {
			"continuationToken",
			"bucketObjectInfos"
		};
		
		public static final class ID {
			public static final int continuationToken = 0;
			public static final int bucketObjectInfos = 1;
		}
	}
}
