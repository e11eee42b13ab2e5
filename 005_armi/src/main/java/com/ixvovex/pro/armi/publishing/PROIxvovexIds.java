package com.ixvovex.pro.armi.publishing;

/**
 * This class contains the unique id's used to identify the
 * record fields in the internal communication.
 */
public final class PROIxvovexIds 
{
	public static final class Field
	{
		/**
		 * A name's position in this array must match its ID constant: name is 0 and serviceName is
		 * 1.
		 */
		public static final String Names[] =
		{ 
			"name",
			"serviceName" 
		};

		public static final class ID
		{
			public static final int name = 0;
			public static final int serviceName = 1;
		}
	}
}
