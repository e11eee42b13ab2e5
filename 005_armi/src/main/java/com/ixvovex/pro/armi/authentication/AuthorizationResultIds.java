/*
 * Field names and matching ids for AuthorizationResult; each ID constant is the index of its name
 * in Names, from inherited at 0 to deny at 2.
 */
package com.ixvovex.pro.armi.authentication;

public final class AuthorizationResultIds {

	public final static class Field {
		public final static String[] Names = new String[] {
			"inherited",
			"allow",
			"deny"
		};
		public final static class ID {
			public final static int inherited = 0;
			public final static int allow = 1;
			public final static int deny = 2;
		}
	}

}
