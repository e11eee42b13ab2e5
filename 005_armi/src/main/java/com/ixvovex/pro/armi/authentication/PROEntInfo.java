/*
 * Record describing an entity: its id, a group flag, its environment as a nested PROEnvInfo, name,
 * description, email, group ids, bucket path parts and user counts. extractSelf and insertSelf
 * walk the same ten fields in the same order, inside the scope named by PROEntInfoIds.Field.Names,
 * where each index equals the position of that field's name. Changing a field therefore means
 * updating the Ids table, the constructor, both methods and toString together. toString renders
 * the record as JSON-style text.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROEntInfo implements IRecord {
    /**
     * Every reference field starts non-null: empty strings, empty arrays and a default nested
     * environment.
     */
    public PROEntInfo () {
        this.entity = 0;
        this.isGroup = false;
        this.environment = new PROEnvInfo();
        this.name = new String();
        this.description = new String();
        this.email = new String();
        this.groups = new int[0];
        this.bucketPath = new String[0];
        this.max_users = 0;
        this.curr_users = 0;
    }
    
    public int entity;
    public boolean isGroup;
    public PROEnvInfo environment;
    public String name;
    public String description;
    public String email;
    public int[] groups;
    public String[] bucketPath;
    public int max_users;
    public int curr_users;
    
    
    public void extractSelf(IPacketExtractor pe) {
        pe.enterScope(getFieldNameScope());
        this.entity = pe.extractInt(0, null);
        this.isGroup = pe.extractBool(1, null);
        // With null as the target, the nested record is taken from the extractor's return value
        // and cast to PROEnvInfo.
        this.environment = (PROEnvInfo) pe.extractRecord(2, null, PROEnvInfo.class);
        this.name = pe.extractString(3, null);
        this.description = pe.extractString(4, null);
        this.email = pe.extractString(5, null);
        // groups and bucketPath are each read as a whole sequence, at indices 6 and 7.
        this.groups = pe.extractIntSequence(6, null);
        this.bucketPath = pe.extractStringSequence(7, null);
        this.max_users = pe.extractInt(8, null);
        this.curr_users = pe.extractInt(9, null);
        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi) {
        pi.enterScope(getFieldNameScope());
        
        // Index order must match extractSelf exactly, from 0 for entity through 9 for curr_users.
        pi.insertInt(0, this.entity);
        
        pi.insertBool(1, this.isGroup);
        
        pi.insertRecord(2, this.environment);
        
        pi.insertString(3, this.name);
        
        pi.insertString(4, this.description);
        
        pi.insertString(5, this.email);
        
        pi.insertIntSequence(6, this.groups);
        
        pi.insertStringSequence(7, this.bucketPath);
        
        pi.insertInt(8, this.max_users);
        
        pi.insertInt(9, this.curr_users);
        
        pi.leaveScope();
    }

    public String[] getFieldNameScope() {
        return PROEntInfoIds.Field.Names;
    }

    public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"entity\"");sb.append(" : ");
            // Numbers and booleans are appended bare, strings go through escapeStringToJson, and
            // nested records use their own toString.
            sb.append(""+entity);
            sb.append(", ");sb.append("\"isGroup\"");sb.append(" : ");
            sb.append(""+isGroup);
            sb.append(", ");sb.append("\"environment\"");sb.append(" : ");
            sb.append((environment != null) ? environment.toString() : "null");
            sb.append(", ");sb.append("\"name\"");sb.append(" : ");
            sb.append(StringUtils.escapeStringToJson(name));
            sb.append(", ");sb.append("\"description\"");sb.append(" : ");
            sb.append(StringUtils.escapeStringToJson(description));
            sb.append(", ");sb.append("\"email\"");sb.append(" : ");
            sb.append(StringUtils.escapeStringToJson(email));
            sb.append(", ");sb.append("\"groups\"");sb.append(" : ");
            // A null array prints as null; otherwise the elements are joined by ", " inside
            // brackets, so groups {3, 7} prints as [3, 7].
            if(groups == null)
                sb.append("null");
            else{
                sb.append("[");
                for (int i=0;i<groups.length;i++)
                {
                    // Each int is boxed to an Integer and printed in decimal.
                    Object listElem = groups[i];
                            
                    sb.append((listElem != null) ? listElem.toString() : "null");
                    // No separator follows the last element, so an empty array prints as [].
                    if (i < groups.length-1)
                        sb.append(", ");
                }
                sb.append("]");
            }   
            sb.append(", ");sb.append("\"bucketPath\"");sb.append(" : ");
            if(bucketPath == null)
                sb.append("null");
            else{
                sb.append("[");
                for (int i=0;i<bucketPath.length;i++)
                {
                     // Each path part is escaped on its own before it is appended.
                     String val = bucketPath[i];
                     sb.append(StringUtils.escapeStringToJson(val));
                     if (i < bucketPath.length-1)
                         sb.append(", ");
                }
                sb.append("]");
            }   
            sb.append(", ");sb.append("\"max_users\"");sb.append(" : ");
            sb.append(""+max_users);
            sb.append(", ");sb.append("\"curr_users\"");sb.append(" : ");
            sb.append(""+curr_users);
            sb.append("}");
            return sb.toString();
    }

}
