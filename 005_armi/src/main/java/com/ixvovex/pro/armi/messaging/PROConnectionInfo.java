/*
 * Serializable record that pairs a string id with a reference to a remote message listener
 * service. extractSelf and insertSelf walk the fields in the same order inside the scope named by
 * PROConnectionInfoIds. On extract, the remote reference is rebuilt through the service factory.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROConnectionInfo implements IRecord {

	public String id;
	public IMessageListenerService remote;

	public PROConnectionInfo () {
		id = new String();
		remote = null;
	}

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope());

		id = pe.extractString(PROConnectionInfoIds.Field.ID.id, null);

		remote = (IMessageListenerService) pe.extractObject(PROConnectionInfoIds.Field.ID.remote, null, IMessageListenerService.Factory.getInstance());

		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope());

		pi.insertString(PROConnectionInfoIds.Field.ID.id, id);

		pi.insertObject(PROConnectionInfoIds.Field.ID.remote, remote);

		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return PROConnectionInfoIds.Field.Names;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		sb.append("\"id\" : ");
		sb.append(StringUtils.escapeStringToJson(id));
		sb.append(", ");
		sb.append("\"remote\" : ");
		// Shows the remote service by its local object id; for example, an id of 7 gives "remote"
		// : 7.
		sb.append(remote != null ? "" + remote.getLocalObjectId() : "null");
		sb.append("}");
		return sb.toString();
	}
}
