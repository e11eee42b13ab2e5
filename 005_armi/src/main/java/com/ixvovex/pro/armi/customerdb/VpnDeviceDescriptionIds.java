/*
 * Maps VpnDeviceDescription fields to IDs 0 to 3, each equal to its name's index in Names, so
 * version is 3 and Names[3] is "version".
 */
package com.ixvovex.pro.armi.customerdb;

public final class VpnDeviceDescriptionIds
{
	public static final class Field
	{
		public static final class ID
		{
			public static final int id = 0;
			public static final int vendor = 1;
			public static final int platform = 2;
			public static final int version = 3;
		}

		public static final String[] Names = {
			"id", 
			"vendor", 
			"platform", 
			"version", 
		};
	}
}
