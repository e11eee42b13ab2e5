/*
 * Record carried by the onComplete callback, holding a session id, an address, a port and a state.
 * extractSelf and insertSelf read and write the four fields at the same positions, taken from
 * RESTSessionInfoIds, within that class's field name scope, so both sides of a connection must
 * share this layout. toString renders the record as a JSON-style object.
 */
package com.ixvovex.pro.armi.restsession;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class RESTSessionInfo implements IRecord{
	/**
	 * The fields start as empty strings and 0, so a newly constructed record holds no null strings
	 * before extraction.
	 */
	public String sessionID = new String();
	public String address = new String();
	public int port = 0;
	public int state = 0;
	

    public RESTSessionInfo(){}

    /**
     * The fields are read at their RESTSessionInfoIds positions inside the record's own name
     * scope, and the scope is closed after the last field.
     */
    public void extractSelf(IPacketExtractor pe)
    {
        pe.enterScope(this.getFieldNameScope());
        
        this.sessionID = pe.extractString(RESTSessionInfoIds.Field.ID.sessionID, null);
        this.address = pe.extractString(RESTSessionInfoIds.Field.ID.address, null);
        this.port = pe.extractInt(RESTSessionInfoIds.Field.ID.port, null);
        this.state = pe.extractInt(RESTSessionInfoIds.Field.ID.state, null);
                

        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi)
    {
        pi.enterScope(this.getFieldNameScope());
    	
        pi.insertString(RESTSessionInfoIds.Field.ID.sessionID, this.sessionID);
        pi.insertString(RESTSessionInfoIds.Field.ID.address, this.address);
        pi.insertInt(RESTSessionInfoIds.Field.ID.port, this.port);
        pi.insertInt(RESTSessionInfoIds.Field.ID.state, this.state);
        
        pi.leaveScope();
    }

    public String[] getFieldNameScope()
    {
        return RESTSessionInfoIds.Field.Names;
    }

    /**
     * Strings pass through the JSON escaping helper while the ints are appended as they are, so
     * port 8080 and state 1 appear as "port" : 8080, "state" : 1.
     */
    public String toString() 
    {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"sessionID\" : ");
        sb.append(StringUtils.escapeStringToJson(this.sessionID));
        sb.append(", ");
        sb.append("\"address\" : ");
        sb.append(StringUtils.escapeStringToJson(this.address));
        sb.append(", ");
        sb.append("\"port\" : ");
        sb.append("" + this.port);
        sb.append(", ");
        sb.append("\"state\" : ");
        sb.append("" + this.state);
        sb.append("}");
        return sb.toString();
    }
}
