/*
 * Defines one field, index, at position 0 in Names.
 */
package com.ixvovex.pro.armi.client;

public final class PROTupleIds {
	
	public static final class Field {
		public static final String[] Names = { "index" };
		
		public static final class ID {
			public static final int index = 0;
		}
	}
}
