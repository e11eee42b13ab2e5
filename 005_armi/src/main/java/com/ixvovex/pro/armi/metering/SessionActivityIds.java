/*
 * Field names of SessionActivity in wire order; the ID values index into Names, with
 * characteristics 0 and activities 1.
 */
package com.ixvovex.pro.armi.metering;

public final class SessionActivityIds
{
	public static final class Field
	{
		public static final String[] Names =
			{ 
				"characteristics",
				"activities"
			};

		public static final class ID
		{
			public static final int characteristics = 0;
			public static final int activities = 1;
		}
	}
}
