/*
 * Serializable message record holding a message id, an opaque byte body and an int flags value.
 * Fields are read and written in the order messageId, body, flags inside the scope from
 * PROMessageDataIds, and the id is itself a nested record. A new instance starts with a fresh id,
 * a zero-length body and flags 0.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class PROMessageData implements IRecord {

	public PROMessageId messageId;
	public byte[] messageBody;
	public int flags;

	/**
	 * Allocating the nested id and the body array up front leaves a new instance with no null
	 * fields for insertSelf to write.
	 */
	public PROMessageData () {
		messageId = new PROMessageId();
		messageBody = new byte[0];
		flags = 0;
	}

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());

		messageId = (PROMessageId) pe.extractRecord(PROMessageDataIds.Field.ID.messageId, null, PROMessageId.class);

		messageBody = pe.extractByteSequence(PROMessageDataIds.Field.ID.messageBody, null);

		flags = pe.extractInt(PROMessageDataIds.Field.ID.flags, null);

		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());

		pi.insertRecord(PROMessageDataIds.Field.ID.messageId, messageId);

		pi.insertByteSequence(PROMessageDataIds.Field.ID.messageBody, messageBody);

		pi.insertInt(PROMessageDataIds.Field.ID.flags, flags);

		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return PROMessageDataIds.Field.Names;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"messageId\" : ");
		sb.append(messageId != null ? messageId.toString() : "null");
		sb.append(", ");
		sb.append("\"messageBody\" : ");
		if (messageBody == null)
		{
			sb.append("null");
		}
		else
		{
			// Prints only the body length, never its bytes; a 5-byte body renders as { "length" :
			// 5, "bytes" : "..."}.
			sb.append("{ \"length\" : ");
			sb.append("" + messageBody.length);
			sb.append(", \"bytes\" : \"...\"}");
		}
		sb.append(", ");
		sb.append("\"flags\" : ");
		sb.append("" + flags);
		sb.append("}");
		return sb.toString();
	}
}
