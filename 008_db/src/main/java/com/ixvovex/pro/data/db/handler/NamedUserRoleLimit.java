/*
 * Immutable pair of a named-user role and its limit, parsed from the update request body.
 */
package com.ixvovex.pro.data.db.handler;

public class NamedUserRoleLimit {
	public final String namedUserRole;
	public final int limit;
	
	public NamedUserRoleLimit(String namedUserRole, int limit) {
		this.namedUserRole = namedUserRole;
		this.limit = limit;
	}
}
