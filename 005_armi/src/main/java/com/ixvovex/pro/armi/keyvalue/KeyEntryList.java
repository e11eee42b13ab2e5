/*
 * Moves a list of KeyData records through the packet layer: insertSelf writes the list and
 * extractSelf reads it back, each between enterScope and leaveScope with the field names that
 * getFieldNameScope returns, and toString renders the list as JSON-like text.
 */
package com.ixvovex.pro.armi.keyvalue;

import java.util.ArrayList;
import java.util.List;

// The entries found under a key: the data objects of the keys below it.

public class KeyEntryList implements com.ixvovex.armi.IRecord
{
    public KeyEntryList( ) {
    }

    // The data objects found
    public List<KeyData> dataEntries = new ArrayList<KeyData>();


    public void extractSelf( com.ixvovex.armi.IPacketExtractor pe ) {
        pe.enterScope( getFieldNameScope() );
           // Replaces the whole list with the sequence read under the dataEntries field id, rather
           // than adding to it.
           dataEntries = pe.extractRecordSequence( KeyEntryListIds.Field.ID.dataEntries, null, KeyData.class );
        pe.leaveScope();
    }


    public void insertSelf( com.ixvovex.armi.IPacketInserter pi ) {
        pi.enterScope( getFieldNameScope() );
           pi.insertRecordSequence( KeyEntryListIds.Field.ID.dataEntries, dataEntries );
        pi.leaveScope();
    }


    public String[] getFieldNameScope() {
        return KeyEntryListIds.Field.Names;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append( "{" );
        sb.append( "\"dataEntries\" : " );
        if( dataEntries == null ) {
            sb.append( "null" );
        } else {
            sb.append( "[" );
            // Example: entries a and b give {"dataEntries" : [a, b]}; a null element prints null,
            // and no separator follows the last element.
            for( int i = 0; i < dataEntries.size(); ++i ) {
                Object listElem = dataEntries.get( i );
                sb.append( listElem != null ? listElem.toString() : "null" );
                if( i < dataEntries.size() - 1 )
                    sb.append( ", " );
            }
            sb.append( "]" );
        }
        sb.append( "}" );
        return sb.toString();
    }
}
