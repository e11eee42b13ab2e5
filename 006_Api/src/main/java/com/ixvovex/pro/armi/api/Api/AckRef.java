package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

/**
  * class representing the ack reference of a request, carrying 
  * the index of this package and the reply topic of the source of the request
  */
public class AckRef implements IRecord{
	public int reference = 0;
	public String ackQueue = new String();

	/**
	 * Positions 0 and 1 must stay in step with insertSelf and with AckRefIds.Field.Names, which
	 * supplies the scope entered here.
	 */
	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope()); 
		reference = pe.extractInt(0,null);
		ackQueue = pe.extractString(1,null);
		pe.leaveScope(); 
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope()); 
		pi.insertInt(0,reference);
		pi.insertString(1,ackQueue);
		pi.leaveScope(); 
	}

	public String[] getFieldNameScope() {
		return AckRefIds.Field.Names;
	}
	
	/**
	 * Builds JSON-style text; a reference of 3 starts the output as {"reference" : 3, and ackQueue
	 * is escaped.
	 */
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
			sb.append("\"reference\" : ");
				sb.append(""+reference);
			sb.append(", ");
			sb.append("\"ackQueue\" : ");
				sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(ackQueue));
		sb.append("}");
		return sb.toString();
	}

}
