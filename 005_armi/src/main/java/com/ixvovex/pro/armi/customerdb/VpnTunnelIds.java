/*
 * Numbers the four VpnTunnel fields 0 to 3 in Names order, so statusMessage is 3 and Names[3] is
 * "statusMessage".
 */
package com.ixvovex.pro.armi.customerdb;

public final class VpnTunnelIds
{
	public static final class Field
	{
		public static final class ID
		{
			public static final int lastStatusChange = 0;
			public static final int ipAddress = 1;
			public static final int status = 2;
			public static final int statusMessage = 3;
		}

		public static final String[] Names = {
			"lastStatusChange", 
			"ipAddress", 
			"status", 
			"statusMessage", 
		};
	}
}
