package com.ixvovex.pro.armi.publishing;

/**
 * This class contains the unique id's used to identify the
 * record fields in the internal communication.
 */
public final class PROClientSetupIds 
{
	public static final class Field
	{
		/**
		 * Order matters: each ID constant below is the index of its name, from projectFileID at 0
		 * to runtime at 5.
		 */
		public static final String Names[] =
		{ 
			"projectFileID",
			"ixvovexVersion",
			"ixvovexVersionID",
			"projectArguments",
			"licenseProfile",
			"runtime" 
		};

		public static final class ID
		{
			public static final int projectFileID = 0;
			public static final int ixvovexVersion = 1;
			public static final int ixvovexVersionID = 2;
			public static final int projectArguments = 3;
			public static final int licenseProfile = 4;
			public static final int runtime = 5;
		}
	}
}
