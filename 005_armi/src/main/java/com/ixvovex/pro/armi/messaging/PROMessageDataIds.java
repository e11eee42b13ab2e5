/*
 * Field names and indices for PROMessageData; insertSelf and extractSelf rely on each index
 * matching its name's position.
 */
package com.ixvovex.pro.armi.messaging;

public final class PROMessageDataIds {
	public static final class Field {
		public static final String[] Names = {"messageId", "messageBody", "flags"};

		public static final class ID {
			public static final int messageId = 0;
			public static final int messageBody = 1;
			public static final int flags = 2;
		}
	}
}
