/*
 * Serializable record describing a sent message: its id, the sending user, a send time kept as a
 * string and an int flags value. extractSelf and insertSelf walk these four fields in the same
 * order inside the scope from PROMessageInfoIds. The id and sender are nested records that
 * serialize themselves.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;
import com.ixvovex.pro.armi.authentication.PROUser;

public class PROMessageInfo implements IRecord {

	public PROMessageId messageId;
	public PROUser sender;
	public String sendTime;
	public int flags;

	/**
	 * Nested records are allocated up front, so a new instance has no null fields.
	 */
	public PROMessageInfo () {
		messageId = new PROMessageId();
		sender = new PROUser();
		sendTime = new String();
		flags = 0;
	}

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());

		messageId = (PROMessageId) pe.extractRecord(PROMessageInfoIds.Field.ID.messageId, null, PROMessageId.class);

		sender = (PROUser) pe.extractRecord(PROMessageInfoIds.Field.ID.sender, null, PROUser.class);

		sendTime = pe.extractString(PROMessageInfoIds.Field.ID.sendTime, null);

		flags = pe.extractInt(PROMessageInfoIds.Field.ID.flags, null);

		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());

		pi.insertRecord(PROMessageInfoIds.Field.ID.messageId, messageId);

		pi.insertRecord(PROMessageInfoIds.Field.ID.sender, sender);

		pi.insertString(PROMessageInfoIds.Field.ID.sendTime, sendTime);

		pi.insertInt(PROMessageInfoIds.Field.ID.flags, flags);

		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return PROMessageInfoIds.Field.Names;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"messageId\" : ");
		// A null nested record prints as null instead of throwing.
		sb.append(messageId != null ? messageId.toString() : "null");
		sb.append(", ");
		sb.append("\"sender\" : ");
		sb.append(sender != null ? sender.toString() : "null");
		sb.append(", ");
		sb.append("\"sendTime\" : ");
		sb.append(StringUtils.escapeStringToJson(sendTime));
		sb.append(", ");
		sb.append("\"flags\" : ");
		sb.append("" + flags);
		sb.append("}");
		return sb.toString();
	}
}
