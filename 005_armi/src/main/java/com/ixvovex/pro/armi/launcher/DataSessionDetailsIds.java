/*
 * Each ID constant must equal the position of its name in Names, because records read and write
 * fields by that index.
 */
package com.ixvovex.pro.armi.launcher;

public final class DataSessionDetailsIds
{
	public static final class Field
	{
		public final static String[] Names = {
			"host",	/* 0 */
			"port",	/* 1 */
		};

		public static final class ID
		{
			public static final int host = 0;
			public static final int port = 1;
		}

	}

}
