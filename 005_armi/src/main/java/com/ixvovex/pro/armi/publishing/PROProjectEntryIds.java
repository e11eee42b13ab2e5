package com.ixvovex.pro.armi.publishing;

/**
 * This class contains the unique id's used to identify the
 * record fields in the internal communication.
 */
public final class PROProjectEntryIds 
{
	public static final class Field
	{
		/**
		 * Each index in this array equals the ID constant below. For example, attributes is 4 and
		 * Names[4] is "attributes", so reordering one requires reordering the other.
		 */
		public static final String Names[] =
		{ 
			"project",
			"description",
			"ixvovex",
			"storedID",
			"attributes",
			"authorization",
			"existing",
			"category" 
		};

		public static final class ID
		{
			public static final int project = 0;
			public static final int description = 1;
			public static final int ixvovex = 2;
			public static final int storedID = 3;
			public static final int attributes = 4;
			public static final int authorization = 5;
			public static final int existing = 6;
			public static final int category = 7;
		}
	}
}
