/*
 * Indexes for the two AckRef fields; reference 0 and ackQueue 1 must match their positions in
 * Names.
 */
package com.ixvovex.pro.armi.client;

public final class AckRefIds {
	
	public static final class Field {
		public static final String[] Names = { "reference", "ackQueue" };
		
		public static final class ID {
			public static final int reference = 0;
			public static final int ackQueue = 1;
		}
	}
}
