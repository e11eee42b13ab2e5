package com.ixvovex.pro.data.db.handler;

public class NamedUserRoleLimit {
	public final String namedUserRole;
	public final int limit;
	
	public NamedUserRoleLimit(String n, int l) {
		namedUserRole = n;
		limit = l;
	}
}
