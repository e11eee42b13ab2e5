/*
 * Field names and positions for ValueData packets; each ID constant equals its name's index in
 * Names, which ValueData's positional inserts and extracts rely on.
 */
package com.ixvovex.pro.armi.keyvalue;

public final class ValueDataIds
{
   	public final static class Field
   	{
		public final static class ID
	   	{
		  	public final static int serialNo  = 0;
		  	public final static int mimeType  = 1;
		  	public final static int value  = 2;
	   	}
		
		public final static String[] Names =
		{
			"serialNo",
			"mimeType",
			"value"
			};
   	}
}
