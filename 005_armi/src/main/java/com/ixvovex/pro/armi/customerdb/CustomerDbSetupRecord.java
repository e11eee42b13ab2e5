/*
 * Record of the admin user name and password sent with a customer database setup. extractSelf and
 * insertSelf move the two strings at positions 0 and 1 in the same order, inside the field-name
 * scope from CustomerDbSetupRecordIds, and toString renders a JSON-like object.
 */
package com.ixvovex.pro.armi.customerdb;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class CustomerDbSetupRecord implements IRecord {
	
	public String adminUsername = new String(); // 0
	
	public String adminPassword = new String(); // 1
	
	/**
	 * Must read fields at the same indices and within the same scope that insertSelf writes them.
	 */
	public void extractSelf(IPacketExtractor pe) {
		
		pe.enterScope(getFieldNameScope());

		adminUsername = pe.extractString(0, null); // 0

		adminPassword = pe.extractString(1, null); // 1

		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		
		pi.enterScope(getFieldNameScope());

		pi.insertString(0, adminUsername); // 0

		pi.insertString(1, adminPassword); // 1

		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return CustomerDbSetupRecordIds.Field.Names;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		
		sb.append("\"adminUsername\" : ");
		sb.append(StringUtils.escapeStringToJson(adminUsername));
		sb.append(", ");
		
		sb.append("\"adminPassword\" : ");
		sb.append(StringUtils.escapeStringToJson(adminPassword));
		
		sb.append("}");
		return sb.toString();
	}

}
