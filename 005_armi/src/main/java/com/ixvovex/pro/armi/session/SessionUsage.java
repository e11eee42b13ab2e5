/*
 * Holds one session's usage figures, seven strings and three long counters, as a record that can
 * be written to a packet, read back from one and rendered as JSON text. insertSelf and extractSelf
 * both open the scope named by SessionUsageIds.Field.Names, move every field by its numeric id and
 * then close the scope. They must therefore stay in step with each other and with SessionUsageIds.
 * toString builds a JSON-style object string by hand from the same fields.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

/**
 * Use statistics of a session
 */
public class SessionUsage implements IRecord
{
    // specialized constructor
    public SessionUsage()
    {
        // Strings start empty rather than null and the longs start at zero, so a freshly built
        // record can be inserted or printed before any extraction.
        sessionId = new String();
        sessionType = new String();
        accountName = new String();
        environment = new String();
        username = new String();
        appName = new String();
        appVersion = new String();
        startedAt = 0L;
        peakMemory = 0L;
        duration = 0L;
    }

    // Extract data from packet.
    public void extractSelf( IPacketExtractor pe )
    {
        // The scope must be entered before any field is read and left afterwards; the ids used
        // below are indexes into the Names array passed here, so id 7 pairs with "startedAt".
        pe.enterScope( getFieldNameScope() );

        sessionId = pe.extractString(SessionUsageIds.Field.ID.sessionId, null);
        sessionType = pe.extractString(SessionUsageIds.Field.ID.sessionType, null);
        accountName = pe.extractString(SessionUsageIds.Field.ID.accountName, null);
        environment = pe.extractString(SessionUsageIds.Field.ID.environment, null);
        username = pe.extractString(SessionUsageIds.Field.ID.username, null);
        appName = pe.extractString(SessionUsageIds.Field.ID.appName, null);
        appVersion = pe.extractString(SessionUsageIds.Field.ID.appVersion, null);
        // The three long fields use extractLong with the same ids that insertSelf writes with
        // insertLong, so a type change on one side must be mirrored on the other.
        startedAt = pe.extractLong(SessionUsageIds.Field.ID.startedAt, null);
        peakMemory = pe.extractLong(SessionUsageIds.Field.ID.peakMemory, null);
        duration = pe.extractLong(SessionUsageIds.Field.ID.duration, null);

        pe.leaveScope();
    }

    // Insert data into packet.
    public void insertSelf( IPacketInserter pi )
    {
        // Mirrors extractSelf: same scope, same ids, same field order.
        pi.enterScope( getFieldNameScope() );

        pi.insertString(SessionUsageIds.Field.ID.sessionId, sessionId);
        pi.insertString(SessionUsageIds.Field.ID.sessionType, sessionType);
        pi.insertString(SessionUsageIds.Field.ID.accountName, accountName);
        pi.insertString(SessionUsageIds.Field.ID.environment, environment);
        pi.insertString(SessionUsageIds.Field.ID.username, username);
        pi.insertString(SessionUsageIds.Field.ID.appName, appName);
        pi.insertString(SessionUsageIds.Field.ID.appVersion, appVersion);
        pi.insertLong(SessionUsageIds.Field.ID.startedAt, startedAt);
        pi.insertLong(SessionUsageIds.Field.ID.peakMemory, peakMemory);
        pi.insertLong(SessionUsageIds.Field.ID.duration, duration);

        pi.leaveScope();
    }

    // Returns scope names
    public String[] getFieldNameScope()
    {
        return SessionUsageIds.Field.Names;
    }

    // Return a JSON representation of the record
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"sessionId\" : ");
        sb.append(StringUtils.escapeStringToJson(this.sessionId));
        sb.append(", ");
        sb.append("\"sessionType\" : ");
        sb.append(StringUtils.escapeStringToJson(this.sessionType));
        sb.append(", ");
        sb.append("\"accountName\" : ");
        sb.append(StringUtils.escapeStringToJson(this.accountName));
        sb.append(", ");
        sb.append("\"environment\" : ");
        sb.append(StringUtils.escapeStringToJson(this.environment));
        sb.append(", ");
        sb.append("\"username\" : ");
        sb.append(StringUtils.escapeStringToJson(this.username));
        sb.append(", ");
        sb.append("\"appName\" : ");
        sb.append(StringUtils.escapeStringToJson(this.appName));
        sb.append(", ");
        sb.append("\"appVersion\" : ");
        sb.append(StringUtils.escapeStringToJson(this.appVersion));
        sb.append(", ");
        sb.append("\"startedAt\" : ");
        // Numbers are appended bare and unquoted, so a startedAt of 0 prints as "startedAt" : 0,
        // while each string value goes through escapeStringToJson.
        sb.append("" + this.startedAt);
        sb.append(", ");
        sb.append("\"peakMemory\" : ");
        sb.append("" + this.peakMemory);
        sb.append(", ");
        sb.append("\"duration\" : ");
        sb.append("" + this.duration);
        sb.append("}");

        return sb.toString();
    }
    
    /**
     * Public fields with no checks; their ids in SessionUsageIds fix where each one goes in a
     * packet.
     */
    public String sessionId;
    public String sessionType;
    public String accountName;
    public String environment;
    public String username;
    public String appName;
    public String appVersion;
    public long startedAt;
    public long peakMemory;
    public long duration;
}
