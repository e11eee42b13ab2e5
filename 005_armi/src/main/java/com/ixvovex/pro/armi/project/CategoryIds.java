/*
 * Lists a category record's field names; each ID constant is an index into Names.
 */
package com.ixvovex.pro.armi.project;

public final class CategoryIds
{
	public static final class Field
	{
		public static final String Names[] = { "id", "value" };

		public static final class ID
		{
			public static final int id = 0;
			public static final int value = 1;
		}
	}
}
