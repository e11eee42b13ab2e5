/*
 * Holds a host and port pair as a record that writes and reads itself through a packet inserter or
 * extractor, with the DataSessionDetailsIds field names as its scope. It also renders itself as
 * JSON-like text.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class DataSessionDetails implements IRecord
{
	public String host = new String();
	public int port = 0;

	/**
	 * Reads each field by its index inside the scope, in the same order insertSelf writes them;
	 * the enterScope and leaveScope calls must stay paired.
	 */
	public void extractSelf(IPacketExtractor pe)
	{
		pe.enterScope(getFieldNameScope());
		host = pe.extractString(DataSessionDetailsIds.Field.ID.host, null);
		port = pe.extractInt(DataSessionDetailsIds.Field.ID.port, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(getFieldNameScope());
		pi.insertString(DataSessionDetailsIds.Field.ID.host, host);
		pi.insertInt(DataSessionDetailsIds.Field.ID.port, port);
		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return DataSessionDetailsIds.Field.Names;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();		
		sb.append("{");
		sb.append("\"host\" : ");
		sb.append(StringUtils.escapeStringToJson(host));
		sb.append(", ");
		sb.append("\"port\" : ");
		// The port is appended as a bare number, while host goes through escapeStringToJson.
		sb.append("" + port);
		sb.append("}");
		
		return sb.toString(); 
	}

}
