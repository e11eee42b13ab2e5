/*
 * Record of three strings that name a message by connection, queue and message id, with packet
 * reading and writing and a JSON-style toString. extractSelf and insertSelf share the MessageIdIds
 * field scope and positions 0 to 2, so their order must stay aligned.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

// AUTO GENERATED CODE
public class MessageId implements IRecord
{
	public String connectionId;
	public String queueId;
	public String msgId;

	/**
	 * Each field starts as an empty string, so a fresh record carries no nulls.
	 */
	public MessageId()
	{
		this.connectionId = new String();
		this.queueId = new String();
		this.msgId = new String();
	}

	public void extractSelf(IPacketExtractor pe)
	{
		pe.enterScope(getFieldNameScope());
		this.connectionId = pe.extractString(0, null);
		this.queueId = pe.extractString(1, null);
		this.msgId = pe.extractString(2, null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(getFieldNameScope());
		pi.insertString(0, this.connectionId);
		pi.insertString(1, this.queueId);
		pi.insertString(2, this.msgId);
		pi.leaveScope();
	}

	public String[] getFieldNameScope()
	{
		return MessageIdIds.Field.Names;
	}

	public String toString()
	{
		StringBuilder sb;
		sb = new StringBuilder();
		sb.append("{");
		sb.append("\"connectionId\" : ");
		// Each value goes through StringUtils.escapeStringToJson before being appended.
		sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(this.connectionId));
		sb.append(", ");
		sb.append("\"queueId\" : ");
		sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(this.queueId));
		sb.append(", ");
		sb.append("\"msgId\" : ");
		sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(this.msgId));
		sb.append("}");
		return sb.toString();
	}

}
// AUTO GENERATED CODE END
