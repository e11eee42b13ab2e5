/*
 * Names the single LaunchDesktopAppResponse field; ID.seat is its index in Names.
 */
package com.ixvovex.pro.armi.launcher;

public final class LaunchDesktopAppResponseIds
{
	public static final class Field
	{
		public final static String[] Names = {
			"seat",	/* 0 */
		};

		public static final class ID
		{
			public static final int seat = 0;
		}

	}

}
