/*
 * Holds one scalar that is either a number or a string, with isString saying which of the two
 * applies. The value serializes itself into and out of packets as a record. insertSelf and
 * extractSelf use the same field scope and the same positions from SASValueIds, so the values
 * written by one side are read back by the other.
 */
package com.ixvovex.pro.armi.sas;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class SASValue implements IRecord {
	public double realValue = 0.0;
	/**
	 * The string field starts as an empty string, not null.
	 */
	public String stringValue = new String();
	public boolean isString = false;

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());
		// Fields are read by fixed position, not by their order in this method. The positions must
		// stay in step with insertSelf and with Field.Names.
		realValue = pe.extractDouble(SASValueIds.Field.ID.realValue, null);
		stringValue = pe.extractString(SASValueIds.Field.ID.stringValue, null);
		isString = pe.extractBool(SASValueIds.Field.ID.isString, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());
		pi.insertDouble(SASValueIds.Field.ID.realValue, realValue);
		pi.insertString(SASValueIds.Field.ID.stringValue, stringValue);
		pi.insertBool(SASValueIds.Field.ID.isString, isString);
		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return SASValueIds.Field.Names;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"realValue\" : ");
		// For example, realValue 2.5, stringValue "a" and isString false produce {"realValue" :
		// 2.5, "stringValue" : followed by the escaped form of "a", then , "isString" : false}.
		sb.append("" + realValue);
		sb.append(", ");
		sb.append("\"stringValue\" : ");
		sb.append(StringUtils.escapeStringToJson(stringValue));
		sb.append(", ");
		sb.append("\"isString\" : ");
		sb.append("" + isString);
		sb.append("}");
		return sb.toString();
	}
}
