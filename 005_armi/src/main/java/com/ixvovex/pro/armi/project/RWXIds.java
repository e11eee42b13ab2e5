package com.ixvovex.pro.armi.project;

final public class RWXIds
{	
	/**
	 * Each ID constant is the index of the same name in Names, so keep both lists in the same
	 * order.
	 */
	public static final class Field
	{
		// Arrays with names of fields
		static public final String[] Names = new String[] {
			"canRead",
			"canWrite",
			"canExecute",
		};

		// Constants for identification of fields
		static public final class ID
		{
			public static final int canRead = 0;
			public static final int canWrite = 1;
			public static final int canExecute = 2;
		}
	}
}
