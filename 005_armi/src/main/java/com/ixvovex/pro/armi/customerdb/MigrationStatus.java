/*
 * Holds one migration's id, scheduled time and status as public fields and moves them to and from
 * packets by the indices and names in MigrationStatusIds. extractSelf and insertSelf handle the
 * fields in the same order, inside one scope that each enters and leaves. toString renders the
 * fields as JSON-style text.
 */
package com.ixvovex.pro.armi.customerdb;

public class MigrationStatus implements com.ixvovex.armi.IRecord
{
    public java.lang.String id;
    public long scheduledTime;
    public java.lang.String status;
    
    /**
     * Starts with empty strings and zero rather than nulls.
     */
    public MigrationStatus()
    {
        id = new java.lang.String();
        scheduledTime = 0;
        status = new java.lang.String();
    }
    
    public void extractSelf(com.ixvovex.armi.IPacketExtractor packetExtractor)
    {
        packetExtractor.enterScope(getFieldNameScope());
        // Reads fields in the order id, scheduledTime, status, the same order insertSelf writes
        // them.
        id = packetExtractor.extractString(com.ixvovex.pro.armi.customerdb.MigrationStatusIds.Field.ID.id, null);
        scheduledTime = packetExtractor.extractLong(com.ixvovex.pro.armi.customerdb.MigrationStatusIds.Field.ID.scheduledTime, null);
        status = packetExtractor.extractString(com.ixvovex.pro.armi.customerdb.MigrationStatusIds.Field.ID.status, null);
        packetExtractor.leaveScope();
    }
    
    public void insertSelf(com.ixvovex.armi.IPacketInserter packetInserter)
    {
        packetInserter.enterScope(getFieldNameScope());
        packetInserter.insertString(com.ixvovex.pro.armi.customerdb.MigrationStatusIds.Field.ID.id, id);
        packetInserter.insertLong(com.ixvovex.pro.armi.customerdb.MigrationStatusIds.Field.ID.scheduledTime, scheduledTime);
        packetInserter.insertString(com.ixvovex.pro.armi.customerdb.MigrationStatusIds.Field.ID.status, status);
        packetInserter.leaveScope();
    }
    
    public String[] getFieldNameScope()
    {
        return MigrationStatusIds.Field.Names;
    }
    
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"id\" : ");
        sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(id));
        sb.append(", ");
        sb.append("\"scheduledTime\" : ");
        // The long is appended as bare digits, unlike the escaped strings, so a scheduledTime of 0
        // prints as 0.
        sb.append("" + scheduledTime);
        sb.append(", ");
        sb.append("\"status\" : ");
        sb.append(com.ixvovex.armi.StringUtils.escapeStringToJson(status));
        sb.append("}");
        return sb.toString();
    }
}
