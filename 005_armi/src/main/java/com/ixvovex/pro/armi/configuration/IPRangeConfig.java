/*
 * Holds one IP range entry as a record the configuration service sends and receives: a numeric id
 * plus the range text, a description, a user and a timestamp, all stored as strings. extractSelf
 * and insertSelf walk the five fields in the same order, inside a scope named by
 * IPRangeConfigIds.Field.Names, using IPRangeConfigIds.Field.ID numbers as keys. toString renders
 * the values as JSON-style text.
 */
package com.ixvovex.pro.armi.configuration;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class IPRangeConfig implements IRecord {
    public long id;
    public String ipRange;
    public String ipRangeDescription;
    public String ipRangeUser;
    public String ipRangeTimestamp;
    /**
     * A new entry has id 0 and empty strings, so no field is null before extractSelf runs.
     */
    public IPRangeConfig() {
        id = 0;
        ipRange = new String();
        ipRangeDescription = new String();
        ipRangeUser = new String();
        ipRangeTimestamp = new String();
    }
    public void extractSelf( IPacketExtractor pe ) {
    pe.enterScope( getFieldNameScope() );
      // The id travels through extractLong and insertLong as a 64-bit value, matching the long ids
      // that GetIPRangeConfig and DeleteIPRangeConfig take.
      id = pe.extractLong( IPRangeConfigIds.Field.ID.id, null );
      ipRange = pe.extractString( IPRangeConfigIds.Field.ID.ipRange, null );
      ipRangeDescription = pe.extractString( IPRangeConfigIds.Field.ID.ipRangeDescription, null );
      ipRangeUser = pe.extractString( IPRangeConfigIds.Field.ID.ipRangeUser, null );
      ipRangeTimestamp = pe.extractString( IPRangeConfigIds.Field.ID.ipRangeTimestamp, null );
    pe.leaveScope();
    }
    public void insertSelf( IPacketInserter pi ) {
    pi.enterScope( getFieldNameScope() );
      pi.insertLong( IPRangeConfigIds.Field.ID.id, id );
      pi.insertString( IPRangeConfigIds.Field.ID.ipRange, ipRange );
      pi.insertString( IPRangeConfigIds.Field.ID.ipRangeDescription, ipRangeDescription );
      pi.insertString( IPRangeConfigIds.Field.ID.ipRangeUser, ipRangeUser );
      pi.insertString( IPRangeConfigIds.Field.ID.ipRangeTimestamp, ipRangeTimestamp );
    pi.leaveScope();
    }
    public String[] getFieldNameScope() {
        return IPRangeConfigIds.Field.Names;
    }
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"id\" : ");
        // The id is printed as a bare number, e.g. id 42 gives "id" : 42, while the string fields
        // go through JSON escaping.
        sb.append(""+id);
        sb.append(", ");        
        sb.append("\"ipRange\" : ");
        sb.append(StringUtils.escapeStringToJson(ipRange));
        sb.append(", ");
        sb.append("\"ipRangeDescription\" : ");
        sb.append(StringUtils.escapeStringToJson(ipRangeDescription));
        sb.append(", ");
        sb.append("\"ipRangeUser\" : ");
        sb.append(StringUtils.escapeStringToJson(ipRangeUser));
        sb.append(", ");
        sb.append("\"ipRangeTimestamp\" : ");
        sb.append(StringUtils.escapeStringToJson(ipRangeTimestamp));
        sb.append("}");
        return sb.toString();
    }
}
