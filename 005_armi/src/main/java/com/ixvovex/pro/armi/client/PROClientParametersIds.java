/*
 * Indexes for the six PROClientParameters fields; each ID equals the position of its name in
 * Names, with userData at 4 and language at 5.
 */
package com.ixvovex.pro.armi.client;

public final class PROClientParametersIds {
	
	public static final class Field {
		public static final String[] Names = { "logConfigFile", "tempFolder", "dllFolder", "endPoint", "userData", "language" };
		
		public static final class ID {
			public static final int logConfigFile = 0;
			public static final int tempFolder = 1;
			public static final int dllFolder = 2;
			public static final int endPoint = 3;
                        public static final int userData = 4;                        
                        public static final int language = 5;
		}
	}
}
