/*
 * Lists the QueuePriority field names with their position numbers; each ID constant equals the
 * index of the same name in Names, for example appName is 3.
 */
package com.ixvovex.pro.armi.configuration;

public final class QueuePriorityIds    {
	
	public static final class Field {
		public static final String[] Names = {
			"id" ,
			"priority" ,
			"user" ,
			"appName" ,
			"appVersion"  
		} ;
		
		public static final class ID {
			public static final int id = 0;
			public static final int priority = 1;
			public static final int user = 2;
			public static final int appName = 3;
			public static final int appVersion = 4;
			
		}
	}
	
}
