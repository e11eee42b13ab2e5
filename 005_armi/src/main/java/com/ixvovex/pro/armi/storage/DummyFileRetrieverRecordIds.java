/*
 * Name table for DummyFileRetrieverRecord's single field, whose ID 0 is its index in Names.
 */
package com.ixvovex.pro.armi.storage;

public final class DummyFileRetrieverRecordIds {
	public static final class Field {
		public static final String[] Names = new String[] {
				"dummy"
		};
		
		public static final class ID {
			public static final int dummy = 0;
		}
	}
}
