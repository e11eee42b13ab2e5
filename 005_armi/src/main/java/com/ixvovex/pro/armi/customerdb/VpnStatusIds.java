/*
 * Gives the VpnStatus fields IDs 0 to 3; each ID is its name's index in Names, so vpnRecord is 2
 * and Names[2] is "vpnRecord".
 */
package com.ixvovex.pro.armi.customerdb;

public final class VpnStatusIds
{
	public static final class Field
	{
		public static final class ID
		{
			public static final int id = 0;
			public static final int status = 1;
			public static final int vpnRecord = 2;
			public static final int networkId = 3;
		}

		public static final String[] Names = {
			"id", 
			"status", 
			"vpnRecord", 
			"networkId", 
		};
	}
}
