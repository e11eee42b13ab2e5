/*
 * Lists the three field names project, permissions and tags; each ID constant is that name's index
 * in Names.
 */
package com.ixvovex.pro.armi.project;

public final class FullProjectInfoIds
{
	public static final class Field
	{
		public static final String Names[] = { "project", "permissions", "tags" };

		public static final class ID
		{
			public static final int project = 0;
			public static final int permissions = 1;
			public static final int tags = 2;
		}
	}
}
