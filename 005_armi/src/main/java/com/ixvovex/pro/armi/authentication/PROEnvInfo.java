/*
 * Record for an environment: id, name, description, domain, a SAML metadata URL, a list of
 * PROEntityAuthorization entries and a default flag. extractSelf and insertSelf handle the seven
 * fields at indices 0 to 6 inside the scope named by PROEnvInfoIds.Field.Names. toString produces
 * JSON-style text that nests each authorization entry's own toString. PROEntInfo carries one of
 * these records as its environment field.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PROEnvInfo implements IRecord {
    /**
     * Reference fields start as empty strings and an empty ArrayList, never null.
     */
    public PROEnvInfo () {
        this.id = 0;
        this.name = new String();
        this.description = new String();
        this.domain = new String();
        this.samlMetadataUrl = new String();
        this.authorization = new ArrayList<PROEntityAuthorization>();
        this.isDefault = false;
    }
    
    public int id;
    public String name;
    public String description;
    public String domain;
    public String samlMetadataUrl;
    public List<PROEntityAuthorization> authorization;
    public boolean isDefault;
    
    
    public void extractSelf(IPacketExtractor pe) {
        pe.enterScope(getFieldNameScope());
        this.id = pe.extractInt(0, null);
        this.name = pe.extractString(1, null);
        this.description = pe.extractString(2, null);
        this.domain = pe.extractString(3, null);
        this.samlMetadataUrl = pe.extractString(4, null);
        // The authorization list is read as a sequence of PROEntityAuthorization records and
        // replaces the list built by the constructor.
        this.authorization = pe.extractRecordSequence(5, null, PROEntityAuthorization.class);
        this.isDefault = pe.extractBool(6, null);
        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi) {
        pi.enterScope(getFieldNameScope());
        
        pi.insertInt(0, this.id);
        
        pi.insertString(1, this.name);
        
        pi.insertString(2, this.description);
        
        pi.insertString(3, this.domain);
        
        pi.insertString(4, this.samlMetadataUrl);
        
        // Written at index 5 as a record sequence; the order here must mirror extractSelf.
        pi.insertRecordSequence(5, this.authorization);
        
        pi.insertBool(6, this.isDefault);
        
        pi.leaveScope();
    }

    public String[] getFieldNameScope() {
        return PROEnvInfoIds.Field.Names;
    }

    public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"id\"");sb.append(" : ");
            sb.append(""+id);
            sb.append(", ");sb.append("\"name\"");sb.append(" : ");
            sb.append(StringUtils.escapeStringToJson(name));
            sb.append(", ");sb.append("\"description\"");sb.append(" : ");
            sb.append(StringUtils.escapeStringToJson(description));
            sb.append(", ");sb.append("\"domain\"");sb.append(" : ");
            sb.append(StringUtils.escapeStringToJson(domain));
            sb.append(", ");sb.append("\"samlMetadataUrl\"");sb.append(" : ");
            sb.append(StringUtils.escapeStringToJson(samlMetadataUrl));
            sb.append(", ");sb.append("\"authorization\"");sb.append(" : ");
            // Each list element prints through its own toString, separated by ", ", so two entries
            // print as [{...}, {...}] and an empty list prints as [].
            if(authorization == null)
                sb.append("null");
            else{
                sb.append("[");
                for (int i=0;i<authorization.size();i++)
                {
                    Object listElem = authorization.get(i);
                            
                    sb.append((listElem != null) ? listElem.toString() : "null");
                    if (i < authorization.size()-1)
                        sb.append(", ");
                }
                sb.append("]");
            }   
            sb.append(", ");sb.append("\"isDefault\"");sb.append(" : ");
            sb.append(""+isDefault);
            sb.append("}");
            return sb.toString();
    }

}
