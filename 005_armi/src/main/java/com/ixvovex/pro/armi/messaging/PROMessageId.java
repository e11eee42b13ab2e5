/*
 * Serializable record of three strings, a connection id, a queue id and a message id, that
 * together identify a message. Both serialization methods handle the fields in that order inside
 * the scope from PROMessageIdIds. toString renders them as a JSON-style object with each value
 * escaped.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROMessageId implements IRecord {

	public String connectionId;
	public String queueId;
	public String msgId;

	/**
	 * Each field starts as a new non-null String, so toString and insertSelf have a value to work
	 * with before any extract.
	 */
	public PROMessageId () {
		connectionId = new String();
		queueId = new String();
		msgId = new String();
	}

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());

		connectionId = pe.extractString(PROMessageIdIds.Field.ID.connectionId, null);

		queueId = pe.extractString(PROMessageIdIds.Field.ID.queueId, null);

		msgId = pe.extractString(PROMessageIdIds.Field.ID.msgId, null);

		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());

		pi.insertString(PROMessageIdIds.Field.ID.connectionId, connectionId);

		pi.insertString(PROMessageIdIds.Field.ID.queueId, queueId);

		pi.insertString(PROMessageIdIds.Field.ID.msgId, msgId);

		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return PROMessageIdIds.Field.Names;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"connectionId\" : ");
		sb.append(StringUtils.escapeStringToJson(connectionId));
		sb.append(", ");
		sb.append("\"queueId\" : ");
		sb.append(StringUtils.escapeStringToJson(queueId));
		sb.append(", ");
		sb.append("\"msgId\" : ");
		sb.append(StringUtils.escapeStringToJson(msgId));
		sb.append("}");
		return sb.toString();
	}
}
