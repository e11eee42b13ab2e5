/*
 * Names permission bit values, with PEA_FULL as 1 | 2 | 4 = 7.
 */
package com.ixvovex.pro.authentication.data;

public enum PROEntityPermissions {
	PEA_R(1),
	PEA_W(2),
	PEA_X(4),
	PEA_FULL(7);

	private final int permission;

	private PROEntityPermissions(int permission) {
		this.permission = permission;
	}

	public int value() {
		return this.permission;
	}
}
