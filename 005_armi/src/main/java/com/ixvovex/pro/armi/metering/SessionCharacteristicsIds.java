/*
 * Field names of SessionCharacteristics in wire order; each ID constant, from 0 to 3, is the
 * position of its name in Names.
 */
package com.ixvovex.pro.armi.metering;

public final class SessionCharacteristicsIds
{
	public static final class Field
	{
		public static final String[] Names =
			{ 
				"id",
				"type",
				"app",
				"appVersion"
			};

		public static final class ID
		{
			public static final int id = 0;
			public static final int type = 1;
			public static final int app = 2;
			public static final int appVersion = 3;
		}
	}
}
