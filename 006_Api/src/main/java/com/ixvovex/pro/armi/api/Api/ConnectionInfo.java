/*
 * Pairs a string id with a remote IMessageListenerService reference. The reference is packed with
 * insertObject and unpacked through the service's Factory instance.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class ConnectionInfo implements IRecord{
	public String id = new String();
	public IMessageListenerService remote = null;

	public void extractSelf(IPacketExtractor pe) {
		pe.enterScope(getFieldNameScope()); 
		id = pe.extractString(0,null);
		// extractObject is given the Factory instance to produce the remote reference, which is
		// then cast to the service type.
		remote = (IMessageListenerService) pe.extractObject(1,null,IMessageListenerService.Factory.getInstance());
		pe.leaveScope(); 
	}

	public void insertSelf(IPacketInserter pi) {
		pi.enterScope(getFieldNameScope()); 
		pi.insertString(0,id);
		pi.insertObject(1,remote);
		pi.leaveScope(); 
	}

	public String[] getFieldNameScope() {
		return ConnectionInfoIds.Field.Names;
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{");
			sb.append("\"id\" : ");
				sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(id));
			sb.append(", ");
			sb.append("\"remote\" : ");
				// Only the remote's local object id is printed.
				sb.append(remote != null ? (""+ remote.getLocalObjectId()) : "null");
		sb.append("}");
		return sb.toString();
	}

}
