/*
 * Three-field record pairing an entity id with an authorization value and a deny flag. The fields
 * are read and written at indices 0 to 2 inside the scope from
 * PROEntityAuthorizationIds.Field.Names and printed as JSON-style text by toString.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class PROEntityAuthorization implements IRecord {
    public PROEntityAuthorization () {
        this.entity = 0;
        this.authorization = 0;
        this.deny = false;
    }
    
    public int entity;
    public int authorization;
    public boolean deny;
    
    
    /**
     * Indices must match insertSelf: 0 is entity, 1 is authorization and 2 is deny.
     */
    public void extractSelf(IPacketExtractor pe) {
        pe.enterScope(getFieldNameScope());
        this.entity = pe.extractInt(0, null);
        this.authorization = pe.extractInt(1, null);
        this.deny = pe.extractBool(2, null);
        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi) {
        pi.enterScope(getFieldNameScope());
        
        pi.insertInt(0, this.entity);
        
        pi.insertInt(1, this.authorization);
        
        pi.insertBool(2, this.deny);
        
        pi.leaveScope();
    }

    public String[] getFieldNameScope() {
        return PROEntityAuthorizationIds.Field.Names;
    }

    public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"entity\"");sb.append(" : ");
            // All three fields are primitives, so no escaping or null handling is needed; for
            // example entity 4, authorization 2 and deny true print as {"entity" : 4,
            // "authorization" : 2, "deny" : true}.
            sb.append(""+entity);
            sb.append(", ");sb.append("\"authorization\"");sb.append(" : ");
            sb.append(""+authorization);
            sb.append(", ");sb.append("\"deny\"");sb.append(" : ");
            sb.append(""+deny);
            sb.append("}");
            return sb.toString();
    }

}
