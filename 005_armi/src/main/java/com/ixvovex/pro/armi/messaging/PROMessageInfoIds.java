/*
 * Field names and indices for PROMessageInfo; keep both in the same order when adding a field.
 */
package com.ixvovex.pro.armi.messaging;

public final class PROMessageInfoIds {
	public static final class Field {
		public static final String[] Names = {"messageId", "sender", "sendTime", "flags"};

		public static final class ID {
			public static final int messageId = 0;
			public static final int sender = 1;
			public static final int sendTime = 2;
			public static final int flags = 3;
		}
	}
}
