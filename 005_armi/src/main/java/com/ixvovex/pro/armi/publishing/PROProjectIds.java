package com.ixvovex.pro.armi.publishing;

/**
 * This class contains the unique id's used to identify the
 * record fields in the internal communication.
 */
public final class PROProjectIds 
{
	public static final class Field
	{
		/**
		 * Each name's position matches its ID constant: name is 0, version is 1 and serviceName is
		 * 2.
		 */
		public static final String Names[] =
		{ 
			"name",
			"version",
			"serviceName" 
		};

		public static final class ID
		{
			public static final int name = 0;
			public static final int version = 1;
			public static final int serviceName = 2;
		}
	}
}
