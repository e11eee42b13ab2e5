/*
 * Field names and indices for PROConnectionInfo; each index must equal its name's position in
 * Names.
 */
package com.ixvovex.pro.armi.messaging;

public final class PROConnectionInfoIds {
	public static final class Field {
		public static final String[] Names = {"id", "remote"};

		public static final class ID {
			public static final int id = 0;
			public static final int remote = 1;
		}
	}
}
