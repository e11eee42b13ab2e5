/*
 * Record for one message that is written to and read from packets field by field. insertSelf and
 * extractSelf both use the MessageDataIds field scope and positions 0, 1 and 2, so the two must
 * keep the same order. The messageId field is a nested MessageId record.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

// AUTO GENERATED CODE
public class MessageData implements IRecord
{
	public MessageId messageId;
	public byte[] messageBody;
	public int flags;

	/**
	 * Defaults are non-null: an empty MessageId, a zero-length body and flags of 0.
	 */
	public MessageData()
	{
		this.messageId = new MessageId();
		this.messageBody = new byte[0];
		this.flags = 0;
	}

	public void extractSelf(IPacketExtractor pe)
	{
		pe.enterScope(getFieldNameScope());
		this.messageId = (MessageId) pe.extractRecord(0, null, MessageId.class);
		this.messageBody = pe.extractByteSequence(1, null);
		this.flags = pe.extractInt(2, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(getFieldNameScope());
		pi.insertRecord(0, this.messageId);
		pi.insertByteSequence(1, this.messageBody);
		pi.insertInt(2, this.flags);
		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return MessageDataIds.Field.Names;
	}

	public String toString()
	{
		StringBuilder sb;
		sb = new StringBuilder();
		sb.append("{");
		sb.append("\"messageId\" : ");
		sb.append((this.messageId != null ? this.messageId.toString() : "null"));
		sb.append(", ");
		sb.append("\"messageBody\" : ");
		// The body content is never printed; a 5-byte body shows as { "length" : 5, "bytes" :
		// "..."}.
		if ( this.messageBody == null ) { sb.append("null"); }
		else { sb.append("{ \"length\" : "); sb.append("" + (this.messageBody.length)); sb.append(", \"bytes\" : \"...\"}"); }
		sb.append(", ");
		sb.append("\"flags\" : ");
		sb.append("" + (this.flags));
		sb.append("}");
		return sb.toString();
	}

}
// AUTO GENERATED CODE END
