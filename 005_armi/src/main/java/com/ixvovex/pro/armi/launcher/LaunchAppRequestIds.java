/*
 * Gives each LaunchAppRequest field a fixed index and name. The ID values index into Names, so
 * reordering either one changes how both extractSelf and insertSelf address the fields.
 */
package com.ixvovex.pro.armi.launcher;

public final class LaunchAppRequestIds
{
	public static final class Field
	{
		public final static String[] Names = {
			"ticket",	/* 0 */
			"appName",	/* 1 */
			"appVersion",	/* 2 */
			"deviceId",	/* 3 */
		};

		public static final class ID
		{
			public static final int ticket = 0;
			public static final int appName = 1;
			public static final int appVersion = 2;
			public static final int deviceId = 3;
		}

	}

}
