/*
 * Maps each Activity field index to its wire name; each ID constant must equal the position of its
 * name in Names.
 */
package com.ixvovex.pro.armi.metering;

public final class ActivityIds
{
	public static final class Field
	{
		public static final String[] Names =
			{ 
				"name",
				"duration",
				"peakMemory"
			};

		public static final class ID
		{
			public static final int name = 0;
			public static final int duration = 1;
			public static final int peakMemory = 2;
		}
	}
}
