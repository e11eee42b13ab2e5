/*
 * Serializable key and value string pair, the element type of the list RetrieveAccountInfo
 * returns. extractSelf and insertSelf move the two strings by the KeyValuePairIds slots inside its
 * field name scope, and toString renders them as JSON-like text.
 */
package com.ixvovex.pro.armi.server;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class KeyValuePair 
implements IRecord
{
  public void extractSelf( IPacketExtractor pe ) 
  { 
    pe.enterScope( getFieldNameScope() );
    this.key = pe.extractString( KeyValuePairIds.Field.ID.key, null );
    this.value = pe.extractString( KeyValuePairIds.Field.ID.value, null );
    pe.leaveScope();
  }
  public void insertSelf( IPacketInserter pi ) 
  { 
    pi.enterScope( getFieldNameScope() );
    pi.insertString( KeyValuePairIds.Field.ID.key, this.key );
    pi.insertString( KeyValuePairIds.Field.ID.value, this.value );
    pi.leaveScope();
  }
  public String[] getFieldNameScope()
  {
    return KeyValuePairIds.Field.Names;
  }
  
  /**
   * Both fields start empty rather than null.
   */
  public KeyValuePair()
  {
    this.key = new String();
    this.value = new String();
  }

  public java.lang.String key;
  public java.lang.String value;

  /**
   * Produces the form {"key" : K, "value" : V}, where K and V are what escapeStringToJson returns
   * for each field.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append( "{" );
      sb.append( "\"key\" : " );
      sb.append( StringUtils.escapeStringToJson( this.key ) );
    sb.append( ", " );
      sb.append( "\"value\" : " );
      sb.append( StringUtils.escapeStringToJson( this.value ) );
    sb.append( "}" );
    return sb.toString();
  }
}
