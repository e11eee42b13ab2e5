/*
 * Holds the field indices and field names that DataSession uses as its packet scope. Each ID
 * constant is the position of its name in Names.
 */
package com.ixvovex.pro.armi.datasession;

public final class DataSessionIds
{
	public static final class Field
	{
		public static final class ID
		{
			/**
			 * The values run from 0 to 7 with no gaps; adding a field means adding both a constant
			 * here and a name at that same index.
			 */
			public static final int id = 0;
			public static final int processId = 1;
			public static final int deviceId = 2;
			public static final int username = 3;
			public static final int environment = 4;
			public static final int projectName = 5;
			public static final int projectVersion = 6;
			public static final int createTime = 7;
		}

		/**
		 * Order matters: it must match the ID constants, for example createTime = 7 pairs with the
		 * eighth entry.
		 */
		public static final String[] Names = {
			"id",
			"processId",
			"deviceId",
			"username",
			"environment",
			"projectName",
			"projectVersion",
			"createTime"
		};
	}
}
