/*
 * Field positions and names for RESTSessionInfo records; each ID constant is the index of its name
 * in Names.
 */
package com.ixvovex.pro.armi.restsession;

public final class RESTSessionInfoIds {
	public final static class Field
	{
		public final static class ID
		{
			public final static int sessionID = 0;
			public final static int address = 1;
			public final static int port = 2;
			public final static int state = 3;
		} 
	
		public final static String[] Names = 
		{ 
			"sessionID", 
			"address", 
			"port", 
			"state", 
		}; 
	
	}	
}
