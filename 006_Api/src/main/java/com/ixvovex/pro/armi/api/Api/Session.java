/*
 * Carries a session ID together with the IDs of a client queue and a worker queue, packing them
 * into or out of a packet under the scope from getFieldNameScope at indices 0, 1 and 2, and
 * printing them as a JSON-style object.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class Session implements IRecord
{
	public String sessionID = new String();
	public String clientQueueID = new String();
	public String workerQueueID = new String();

	public void extractSelf(IPacketExtractor pe)
	{
        // Reads and writes must agree on the index for each field: sessionID is 0, clientQueueID
        // is 1 and workerQueueID is 2.
        pe.enterScope(this.getFieldNameScope());
		sessionID = pe.extractString(0,null);
		clientQueueID = pe.extractString(1,null);
		workerQueueID = pe.extractString(2,null);
		pe.leaveScope();
	}

	public void insertSelf(IPacketInserter pi)
	{
		pi.enterScope(this.getFieldNameScope());
        pi.insertString(0,sessionID);
        pi.insertString(1,clientQueueID);
        pi.insertString(2,workerQueueID);
		pi.leaveScope();
	}

	public String[] getFieldNameScope() {
		return SessionIds.Field.Names;
	}

    /**
     * The last field is followed directly by the closing brace, with no trailing comma.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"sessionID\" : ");
        sb.append(StringUtils.escapeStringToJson(this.sessionID));
        sb.append(", ");
        sb.append("\"clientQueueID\" : ");
        sb.append(StringUtils.escapeStringToJson(this.clientQueueID));
        sb.append(", ");
        sb.append("\"workerQueueID\" : ");
        sb.append(StringUtils.escapeStringToJson(this.workerQueueID));
        sb.append("}");
        return sb.toString();
    }
}
