/*
 * Field.Names lists the SASValue field names in the same order as the positions in ID, 0 to 2, and
 * SASValue uses both as its record scope and field positions.
 */
package com.ixvovex.pro.armi.sas;

public final class SASValueIds {

	public final static class Field {
		public static final String[] Names = {
			"realValue",
			"stringValue",
			"isString"
		};

		public static final class ID {
			public static final int realValue = 0;
			public static final int stringValue = 1;
			public static final int isString = 2;
		}
	}

}
