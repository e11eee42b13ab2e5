package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Result data for the retrieval of session use statistics
 */
public class SessionUsageResult implements IRecord
{
    // specialized constructor
    public SessionUsageResult()
    {
        // Starts with an empty list and an empty token, so a default result serializes as an empty
        // sequence and an empty string.
        sessionUsage = new ArrayList<SessionUsage>();
        continuationToken = new String();
    }

    // Extract data from packet.
    public void extractSelf( IPacketExtractor pe )
    {
        pe.enterScope( getFieldNameScope() );

        // The list is replaced by whatever the extractor builds from the packet. The list created
        // by the constructor is not reused.
        sessionUsage = pe.extractRecordSequence(SessionUsageResultIds.Field.ID.sessionUsage, null, SessionUsage.class);
        continuationToken = pe.extractString(SessionUsageResultIds.Field.ID.continuationToken, null);

        pe.leaveScope();
    }

    // Insert data into packet.
    public void insertSelf( IPacketInserter pi )
    {
        pi.enterScope( getFieldNameScope() );

        pi.insertRecordSequence(SessionUsageResultIds.Field.ID.sessionUsage, sessionUsage);
        pi.insertString(SessionUsageResultIds.Field.ID.continuationToken, continuationToken);

        pi.leaveScope();
    }

    // Returns scope names
    public String[] getFieldNameScope()
    {
        return SessionUsageResultIds.Field.Names;
    }

    // Return a JSON representation of the record
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"sessionUsage\" : ");
        // A null list prints as JSON null, and so do null elements inside the list, so toString
        // does not throw on a partly filled result.
        if( this.sessionUsage == null ){
            sb.append("null");
        }
        else
        {
            sb.append("[");
            for( int i = 0; i < this.sessionUsage.size(); i++ )
            {
                Object listElem = this.sessionUsage.get(i);
                sb.append( listElem != null ? listElem.toString() : "null" );
                // The separator goes only between elements: three records give two ", "
                // separators, and one record gives none.
                if( i < this.sessionUsage.size() - 1 ) {
                    sb.append(", ");
                }
            }
            sb.append("]");
        }
        sb.append(", ");
        sb.append("\"continuationToken\" : ");
        sb.append(StringUtils.escapeStringToJson(this.continuationToken));
        sb.append("}");

        return sb.toString();
    }
    
    // The session usage records that match the criteria
    public List<SessionUsage> sessionUsage;
    // The continuation token is passed on to ContinueRetrieve
    // to receive the next batch of matching session usage records.
    public String continuationToken;
}
