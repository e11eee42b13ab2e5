package com.ixvovex.pro.armi.publishing;

/**
 * This class contains the unique id's used to identify the
 * record fields in the internal communication.
 */
public final class PROIxvovexEntryIds 
{
	public static final class Field
	{
		/**
		 * Each ID constant below must equal the index of its name here. For example, storedID is 3
		 * and Names[3] is "storedID".
		 */
		public static final String Names[] =
		{ 
			"ixvovex",
			"description",
			"architecture",
			"storedID",
			"clientStoredID",
			"authorization",
			"datePublish" 
		};

		public static final class ID
		{
			public static final int ixvovex = 0;
			public static final int description = 1;
			public static final int architecture = 2;
			public static final int storedID = 3;
			public static final int clientStoredID = 4;
			public static final int authorization = 5;
			public static final int datePublish = 6;
		}
	}
}
