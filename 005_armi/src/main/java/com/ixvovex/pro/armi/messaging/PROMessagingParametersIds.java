/*
 * Field table for a record with no fields: both the name list and the index set are empty.
 */
package com.ixvovex.pro.armi.messaging;

public final class PROMessagingParametersIds {
	public static final class Field {
		public static final String[] Names = {};

		public static final class ID {
		}
	}
}
