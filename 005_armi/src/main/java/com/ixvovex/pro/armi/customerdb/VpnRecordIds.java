/*
 * Numbers the three VpnRecord fields 0 to 2 in the same order as Names, so each ID indexes its own
 * name.
 */
package com.ixvovex.pro.armi.customerdb;

public final class VpnRecordIds
{
	public static final class Field
	{
		public static final class ID
		{
			public static final int onPremisePublicIP = 0;
			public static final int onPremiseCIDR = 1;
			public static final int description = 2;
		}

		public static final String[] Names = {
			"onPremisePublicIP", 
			"onPremiseCIDR", 
			"description", 
		};
	}
}
