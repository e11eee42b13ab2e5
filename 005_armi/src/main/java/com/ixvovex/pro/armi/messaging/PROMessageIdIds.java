/*
 * Field names and indices for PROMessageId, in the order the record reads and writes them.
 */
package com.ixvovex.pro.armi.messaging;

public final class PROMessageIdIds {
	public static final class Field {
		public static final String[] Names = {"connectionId", "queueId", "msgId"};

		public static final class ID {
			public static final int connectionId = 0;
			public static final int queueId = 1;
			public static final int msgId = 2;
		}
	}
}
