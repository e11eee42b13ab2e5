package com.ixvovex.pro.armi.keyvalue;

// A data object with metadata of a certain key.

public class KeyData implements com.ixvovex.armi.IRecord
{
    /**
     * The no-argument constructor lets a record be created empty and then filled by extractSelf.
     */
    public KeyData( ) {
    }

    // The key corresponding to this data
    public String key = new String();
    // A serial nr can be used to enable optimistic concurrency control.
    public int serialNo = 0;
    // Optional: some mime type to help with user interpretation
    public String mimeType = new String();



    /**
     * Reads fields inside the KeyDataIds name scope. The IDs used here must stay in step with
     * insertSelf and with KeyDataIds.Field.Names.
     */
    public void extractSelf( com.ixvovex.armi.IPacketExtractor pe ) {
        pe.enterScope( getFieldNameScope() );
           key = pe.extractString( KeyDataIds.Field.ID.key, null );
           serialNo = pe.extractInt( KeyDataIds.Field.ID.serialNo, null );
           mimeType = pe.extractString( KeyDataIds.Field.ID.mimeType, null );
        pe.leaveScope();
    }


    public void insertSelf( com.ixvovex.armi.IPacketInserter pi ) {
        pi.enterScope( getFieldNameScope() );
           pi.insertString( KeyDataIds.Field.ID.key, key );
           pi.insertInt( KeyDataIds.Field.ID.serialNo, serialNo );
           pi.insertString( KeyDataIds.Field.ID.mimeType, mimeType );
        pi.leaveScope();
    }


    public String[] getFieldNameScope() {
        return KeyDataIds.Field.Names;
    }

    /**
     * Renders a JSON-like object. Strings go through JSON escaping, and serialNo is written as a
     * bare number.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();
        sb.append( "{" );
        sb.append( "\"key\" : " ).append( com.ixvovex.armi.StringUtils.escapeStringToJson( key ) ).append( ", " );
        sb.append( "\"serialNo\" : " ).append( serialNo + "" ).append( ", " );
        sb.append( "\"mimeType\" : " ).append( com.ixvovex.armi.StringUtils.escapeStringToJson( mimeType ) );
        sb.append( "}" );
        return sb.toString();
    }
}
