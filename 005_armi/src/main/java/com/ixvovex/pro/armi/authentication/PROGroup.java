/*
 * Small record for a group: an entity id plus environment and group-name strings. The fields are
 * read and written at indices 0 to 2 inside the scope from PROGroupIds.Field.Names and printed as
 * JSON-style text.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROGroup implements IRecord {
    public PROGroup () {
        this.entity = 0;
        this.environment = new String();
        this.groupname = new String();
    }
    
    public int entity;
    public String environment;
    public String groupname;
    
    
    /**
     * Must read in the same order insertSelf writes: entity, then environment, then groupname.
     */
    public void extractSelf(IPacketExtractor pe) {
        pe.enterScope(getFieldNameScope());
        this.entity = pe.extractInt(0, null);
        this.environment = pe.extractString(1, null);
        this.groupname = pe.extractString(2, null);
        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi) {
        pi.enterScope(getFieldNameScope());
        
        pi.insertInt(0, this.entity);
        
        pi.insertString(1, this.environment);
        
        pi.insertString(2, this.groupname);
        
        pi.leaveScope();
    }

    public String[] getFieldNameScope() {
        return PROGroupIds.Field.Names;
    }

    public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"entity\"");sb.append(" : ");
            sb.append(""+entity);
            sb.append(", ");sb.append("\"environment\"");sb.append(" : ");
            // Both strings go through escapeStringToJson, while the entity number is appended as
            // decimal text.
            sb.append(StringUtils.escapeStringToJson(environment));
            sb.append(", ");sb.append("\"groupname\"");sb.append(" : ");
            sb.append(StringUtils.escapeStringToJson(groupname));
            sb.append("}");
            return sb.toString();
    }

}
