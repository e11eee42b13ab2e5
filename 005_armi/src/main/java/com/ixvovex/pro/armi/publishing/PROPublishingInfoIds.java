package com.ixvovex.pro.armi.publishing;

public final class PROPublishingInfoIds 
{
	//
	// Scope of field IDs for record PROPublishingInfo
	//

	public static final class Field 
	{
		/**
		 * Each name sits at the index given by its ID constant, e.g. Names[ID.version] is
		 * "version". Change both together.
		 */
		public static final String[] Names = { "name", "version", "serviceName", };

		public static final class ID 
		{
			public static final int name    = 0;
			public static final int version = 1;
			public static final int serviceName = 2;
		}
	}
}
//EOF: class PROPublishingInfoIds
