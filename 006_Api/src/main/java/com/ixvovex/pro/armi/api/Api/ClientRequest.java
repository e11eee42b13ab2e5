/*
 * Generic request record. methodId and identifier select the target call, arguments carries the
 * values as ValueArray records, and ack and content nest an AckRef and an AckContent. extractSelf
 * and insertSelf walk the seven fields at indices 0 to 6 in the same order, recursing into the
 * record sequence and the nested records. toString builds JSON-like text and tolerates a null
 * list, null elements and null nested records.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

import java.util.List;

/**
  * uniform structure of the data which may be send to a registered asset
  * structure handles the redirect to the correct method call and provides the acknowledgement structure
  */
public class ClientRequest implements IRecord{
	public int methodId = 0;
	public String identifier = new String();
	public List<ValueArray> arguments = new java.util.ArrayList<ValueArray>();
	public int type = 0;
	public int timeOut = 0;
	public AckRef ack = new AckRef();
	public AckContent content = new AckContent();

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope()); 
		methodId = pe.extractInt(0,null);
		identifier = pe.extractString(1,null);
		// ValueArray.class names the element type of the sequence read at index 2.
		arguments = pe.extractRecordSequence(2,null, ValueArray.class);
		type = pe.extractInt(3,null);
		timeOut = pe.extractInt(4,null);
		// The cast shows that extractRecord returns a general type; the nested records at indices
		// 5 and 6 replace the defaults created above.
		ack = (AckRef) pe.extractRecord(5,null,AckRef.class);
		content = (AckContent) pe.extractRecord(6,null,AckContent.class);
		pe.leaveScope(); 
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope()); 
		pi.insertInt(0,methodId);
		pi.insertString(1,identifier);
		// Insert order and indices must mirror extractSelf exactly, including the nested records
		// at 5 and 6.
		pi.insertRecordSequence(2,arguments);
		pi.insertInt(3,type);
		pi.insertInt(4,timeOut);
		pi.insertRecord(5,ack);
		pi.insertRecord(6,content);
		pi.leaveScope(); 
	}

	public String[] getFieldNameScope() {
		return ClientRequestIds.Field.Names;
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
			sb.append("\"methodId\" : ");
				sb.append(""+methodId);
			sb.append(", ");
			sb.append("\"identifier\" : ");
				sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(identifier));
			sb.append(", ");
			sb.append("\"arguments\" : ");
					if(arguments == null)sb.append("null"); else
					{
						sb.append("[");
						// Each element prints through its own toString, and null elements print as
						// null. For example, two arguments give [a, b].
						for(int i = 0; i < arguments.size(); i++)
						{
							Object val = arguments.get(i);
							sb.append(val != null ?val.toString() : "null");
							if(i < arguments.size() - 1)sb.append(", ");
						}
						sb.append("]");
					}
			sb.append(", ");
			sb.append("\"type\" : ");
				sb.append(""+type);
			sb.append(", ");
			sb.append("\"timeOut\" : ");
				sb.append(""+timeOut);
			sb.append(", ");
			sb.append("\"ack\" : ");
				// Nested records embed their own JSON-like text in place.
				sb.append(ack != null ? ack.toString() : "null");
			sb.append(", ");
			sb.append("\"content\" : ");
				sb.append(content != null ? content.toString() : "null");
		sb.append("}");
		return sb.toString();
	}

}
