/*
 * Field names and matching ids for SeatEntry; each id equals the index of its name in Names, so
 * both must change together.
 */
package com.ixvovex.pro.armi.launcher;

public final class SeatEntryIds
{
	static public final class Field
	{
		static public final String[] Names = new String[]
		{
			"id", //$NON-NLS-1$
			"user", //$NON-NLS-1$
			"state", //$NON-NLS-1$
			"creationTime", //$NON-NLS-1$
			"expirationTime", //$NON-NLS-1$
		};

		static public final class ID
		{
			static public final int id = 0;
			static public final int user = 1;
			static public final int state = 2;
			static public final int creationTime = 3;
			static public final int expirationTime = 4;
		}
	}
}
