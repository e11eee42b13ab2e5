/*
 * Record for a ticket: a nested PROUser, a DNS name, group ids, a sequence number, a long
 * expiration, an AD flag, a ticket hash, an API key and an MFA flag. extractSelf and insertSelf
 * move the nine fields at indices 0 to 8 inside the scope named by PROTicketIds.Field.Names.
 * toString renders them as JSON-style text, with the nested user printed through its own toString.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class PROTicket implements IRecord {
    /**
     * Defaults give a non-null nested user, empty strings and an empty groups array.
     */
    public PROTicket () {
        this.user = new PROUser();
        this.dnsName = new String();
        this.groups = new int[0];
        this.sequenceNumber = 0;
        this.expiration = 0L;
        this.useAD = false;
        this.ticketHash = new String();
        this.apiKey = new String();
        this.mfa_required = false;
    }
    
    public PROUser user;
    public String dnsName;
    public int[] groups;
    public int sequenceNumber;
    public long expiration;
    public boolean useAD;
    public String ticketHash;
    public String apiKey;
    public boolean mfa_required;
    
    
    public void extractSelf(IPacketExtractor pe) {
        pe.enterScope(getFieldNameScope());
        // With null passed as the target, the nested user is taken from the extractor's return
        // value and cast to PROUser.
        this.user = (PROUser) pe.extractRecord(0, null, PROUser.class);
        this.dnsName = pe.extractString(1, null);
        this.groups = pe.extractIntSequence(2, null);
        this.sequenceNumber = pe.extractInt(3, null);
        // expiration is the only long field, read with the long reader at index 4 to pair with
        // insertLong in insertSelf.
        this.expiration = pe.extractLong(4, null);
        this.useAD = pe.extractBool(5, null);
        this.ticketHash = pe.extractString(6, null);
        this.apiKey = pe.extractString(7, null);
        this.mfa_required = pe.extractBool(8, null);
        pe.leaveScope();
    }

    public void insertSelf(IPacketInserter pi) {
        pi.enterScope(getFieldNameScope());
        
        // Same index order as extractSelf, from 0 for user through 8 for mfa_required.
        pi.insertRecord(0, this.user);
        
        pi.insertString(1, this.dnsName);
        
        pi.insertIntSequence(2, this.groups);
        
        pi.insertInt(3, this.sequenceNumber);
        
        pi.insertLong(4, this.expiration);
        
        pi.insertBool(5, this.useAD);
        
        pi.insertString(6, this.ticketHash);
        
        pi.insertString(7, this.apiKey);
        
        pi.insertBool(8, this.mfa_required);
        
        pi.leaveScope();
    }

    public String[] getFieldNameScope() {
        return PROTicketIds.Field.Names;
    }

    public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("{");
            sb.append("\"user\"");sb.append(" : ");
            // A null user prints as null instead of throwing.
            sb.append((user != null) ? user.toString() : "null");
            sb.append(", ");sb.append("\"dnsName\"");sb.append(" : ");
            sb.append(StringUtils.escapeStringToJson(dnsName));
            sb.append(", ");sb.append("\"groups\"");sb.append(" : ");
            // groups prints as null or as bracketed decimal ids joined by ", ", so ids 2 and 9
            // give [2, 9].
            if(groups == null)
                sb.append("null");
            else{
                sb.append("[");
                for (int i=0;i<groups.length;i++)
                {
                    Object listElem = groups[i];
                            
                    sb.append((listElem != null) ? listElem.toString() : "null");
                    if (i < groups.length-1)
                        sb.append(", ");
                }
                sb.append("]");
            }   
            sb.append(", ");sb.append("\"sequenceNumber\"");sb.append(" : ");
            sb.append(""+sequenceNumber);
            sb.append(", ");sb.append("\"expiration\"");sb.append(" : ");
            // expiration is printed as its raw long value.
            sb.append(""+expiration);
            sb.append(", ");sb.append("\"useAD\"");sb.append(" : ");
            sb.append(""+useAD);
            sb.append(", ");sb.append("\"ticketHash\"");sb.append(" : ");
            sb.append(StringUtils.escapeStringToJson(ticketHash));
            sb.append(", ");sb.append("\"apiKey\"");sb.append(" : ");
            sb.append(StringUtils.escapeStringToJson(apiKey));
            sb.append(", ");sb.append("\"mfa_required\"");sb.append(" : ");
            sb.append(""+mfa_required);
            sb.append("}");
            return sb.toString();
    }

}
