/*
 * Holds the outcome of a request (a reference, a return status and an error message) and moves it
 * in and out of packets. Each field sits at a fixed index inside the scope named by AckContentIds.
 * toString renders the fields as a JSON-like text.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

/**
  * class representing the ack content of a request, carrying 
  * a return status and, in case of an error, an error message
  */
public class AckContent implements IRecord{
	public int reference = 0;
	public int returnValue = 0;
	public String errorMessage = new String();

	/**
	 * Reads indices 0, 1 and 2 inside the field-name scope. The indices and their order must match
	 * insertSelf, or values end up in the wrong fields.
	 */
	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope()); 
		reference = pe.extractInt(0,null);
		returnValue = pe.extractInt(1,null);
		errorMessage = pe.extractString(2,null);
		pe.leaveScope(); 
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope()); 
		pi.insertInt(0,reference);
		pi.insertInt(1,returnValue);
		pi.insertString(2,errorMessage);
		pi.leaveScope(); 
	}

	public String[] getFieldNameScope() {
		return AckContentIds.Field.Names;
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
			sb.append("\"reference\" : ");
				sb.append(""+reference);
			sb.append(", ");
			sb.append("\"returnValue\" : ");
				sb.append(""+returnValue);
			sb.append(", ");
			sb.append("\"errorMessage\" : ");
				// Only the string field goes through escapeStringToJson; the two int fields are
				// appended as bare digits.
				sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(errorMessage));
		sb.append("}");
		return sb.toString();
	}

}
