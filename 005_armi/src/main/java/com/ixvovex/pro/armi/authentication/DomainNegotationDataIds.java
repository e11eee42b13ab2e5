/*
 * Field names and ids for DomainNegotationData; each ID is the position of its name in Names, from
 * key at 0 to ticket at 3.
 */
package com.ixvovex.pro.armi.authentication;

public final class DomainNegotationDataIds {

	public final static class Field {
		public final static String[] Names = new String[] {
			"key",
			"responseMessage",
			"data",
			"ticket"
		};
		public final static class ID {
			public final static int key = 0;
			public final static int responseMessage = 1;
			public final static int data = 2;
			public final static int ticket = 3;
		}
	}

}
