/*
 * Record carrying one stored value with its serial number and MIME type, written to and read from
 * packets field by field. insertSelf and extractSelf use positions 0, 1, 2 inside the scope named
 * by ValueDataIds.Field.Names, so both must keep that order.
 */
package com.ixvovex.pro.armi.keyvalue;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class ValueData implements IRecord
{
	public int serialNo            = 0;
	public String mimeType         = new String();
	public byte[] value            = new byte[0];
	
	
	
	public ValueData()
	{
	}

	
	
   
	public void extractSelf(IPacketExtractor pe)
	{
		pe.enterScope(getFieldNameScope());
		
		this.serialNo = pe.extractInt(0, null);
		this.mimeType = pe.extractString(1, null);
		this.value = pe.extractByteSequence(2, null);

		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(getFieldNameScope());
		
		pi.insertInt(0, this.serialNo);
		pi.insertString(1, this.mimeType);
		pi.insertByteSequence(2, this.value);

		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return ValueDataIds.Field.Names;

	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"serialNo\" : ");sb.append("" + this.serialNo);
		sb.append(", ");sb.append("\"mimeType\" : ");sb.append(StringUtils.escapeStringToJson(this.mimeType));
		// The bytes are elided: for serialNo 3 and a 5-byte value the output contains "serialNo" :
		// 3 and "value" : { "length" : 5, "bytes" : "..."}, and a null array prints null.
		sb.append(", ");sb.append("\"value\" : ");if (this.value == null) sb.append("null"); else { sb.append("{ \"length\" : ");sb.append("" + this.value.length);sb.append(", \"bytes\" : \"...\"}"); }
	
		sb.append("}");
		return sb.toString();
	}
}
