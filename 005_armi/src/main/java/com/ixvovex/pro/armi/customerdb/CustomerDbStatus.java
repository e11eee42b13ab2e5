/*
 * Record for the status of one customer database: five strings and one int at indices 0 to 5.
 * extractSelf and insertSelf read and write them in the same order inside the field-name scope
 * from CustomerDbStatusIds, and toString renders a JSON-like object.
 */
package com.ixvovex.pro.armi.customerdb;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

/**
* Status of a customer database.
*/

public class CustomerDbStatus implements IRecord {
	
	public String id = new String(); // 0
	
	public String status = new String(); // 1
	
	public String cidr = new String(); // 2
	
	public String dbClass = new String(); // 3
	
	/**
	 * The only numeric field, so it goes through insertInt and extractInt and is printed without
	 * quotes in toString.
	 */
	public int dbStorageSize = 0; // 4

	public String endpointAlias = new String(); // 5
	
	public void extractSelf(IPacketExtractor pe) {
		
		pe.enterScope(getFieldNameScope());

		id = pe.extractString(0, null); // 0

		status = pe.extractString(1, null); // 1

		cidr = pe.extractString(2, null); // 2

		dbClass = pe.extractString(3, null); // 3

		// Index 4 must stay between cidr-related strings and endpointAlias exactly as insertSelf
		// writes it, or fields would be read into the wrong members.
		dbStorageSize = pe.extractInt(4, null); // 4

		endpointAlias = pe.extractString(5, null); // 5

		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		
		pi.enterScope(getFieldNameScope());

		pi.insertString(0, id); // 0

		pi.insertString(1, status); // 1

		pi.insertString(2, cidr); // 2

		pi.insertString(3, dbClass); // 3

		pi.insertInt(4, dbStorageSize); // 4

		pi.insertString(5, endpointAlias); // 5

		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return CustomerDbStatusIds.Field.Names;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		
		sb.append("\"id\" : ");
		sb.append(StringUtils.escapeStringToJson(id));
		sb.append(", ");
		
		sb.append("\"status\" : ");
		sb.append(StringUtils.escapeStringToJson(status));
		sb.append(", ");
		
		sb.append("\"cidr\" : ");
		sb.append(StringUtils.escapeStringToJson(cidr));
		sb.append(", ");
		
		sb.append("\"dbClass\" : ");
		sb.append(StringUtils.escapeStringToJson(dbClass));
		sb.append(", ");
		
		sb.append("\"dbStorageSize\" : ");
		// Concatenating with an empty string gives the decimal text, so a size of 20 appears as 20
		// with no JSON quotes.
		sb.append("" + dbStorageSize);
		sb.append(", ");
		
		sb.append("\"endpointAlias\" : ");
		sb.append(StringUtils.escapeStringToJson(endpointAlias));
		
		sb.append("}");
		return sb.toString();
	}
}
