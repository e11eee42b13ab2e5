/*
 * Indexes for the seven ClientRequest fields, 0 to 6; each must equal the position of its name in
 * Names, since field lookups and toString both rely on that match.
 */
package com.ixvovex.pro.armi.client;

public final class ClientRequestIds {
	
	public static final class Field {
		public static final String[] Names = { "methodId", "identifier", "arguments", "type", "timeOut", "ack", "content" };
		
		public static final class ID {
			public static final int methodId = 0;
			public static final int identifier = 1;
			public static final int arguments = 2;
                        public static final int type = 3;
                        public static final int timeOut = 4;
                        public static final int ack = 5;
                        public static final int content = 6;
		}
	}
}
