/*
 * Serializable record of a key, a value and a nested list of further ConfigData entries, so one
 * record can carry a tree of settings. extractSelf and insertSelf read and write the three fields
 * by the ConfigDataIds slots inside a scope named by the field list. toString renders the same
 * structure as JSON-like text, recursing into the children.
 */
package com.ixvovex.pro.armi.server;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfigData 
implements IRecord
{
  public void extractSelf( IPacketExtractor pe ) 
  { 
    pe.enterScope( getFieldNameScope() );
    this.key = pe.extractString( ConfigDataIds.Field.ID.key, null );
    this.value = pe.extractString( ConfigDataIds.Field.ID.value, null );
    // Recursive, because each child is extracted as another ConfigData.
    this.sequence = pe.extractRecordSequence( ConfigDataIds.Field.ID.sequence, null, ConfigData.class );
    pe.leaveScope();
  }
  public void insertSelf( IPacketInserter pi ) 
  { 
    pi.enterScope( getFieldNameScope() );
    pi.insertString( ConfigDataIds.Field.ID.key, this.key );
    pi.insertString( ConfigDataIds.Field.ID.value, this.value );
    pi.insertRecordSequence( ConfigDataIds.Field.ID.sequence, this.sequence );
    pi.leaveScope();
  }
  public String[] getFieldNameScope()
  {
    return ConfigDataIds.Field.Names;
  }
  
  /**
   * Fields start as empty strings and an empty list, so a fresh record has no null fields.
   */
  public ConfigData()
  {
    this.key = new String();
    this.value = new String();
    this.sequence = new ArrayList<ConfigData>();
  }

  public java.lang.String key;
  public java.lang.String value;
  public List<ConfigData> sequence;

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append( "{" );
      sb.append( "\"key\" : " );
      sb.append( StringUtils.escapeStringToJson( this.key ) );
    sb.append( ", " );
      sb.append( "\"value\" : " );
      sb.append( StringUtils.escapeStringToJson( this.value ) );
    sb.append( ", " );
      sb.append( "\"sequence\" : " );
      // sequence is public and can be set to null, so that case prints as null instead of being
      // iterated.
      if( this.sequence == null )
      {
        sb.append( "null" );
      }
      else
      {
        sb.append( "[" );
        for( int i=0; i<this.sequence.size(); ++i )
        {
          // Children print through their own toString, so nesting recurses. A one-child list
          // prints as a bracketed single object with no separator, because the comma is added only
          // before a following element.
          Object listElem = this.sequence.get(i);
          sb.append( listElem!=null ? listElem.toString()  : "null" );
          if( i<this.sequence.size()-1 )
          {
            sb.append( ", " );
          }
        }
        sb.append( "]" );
      }
    sb.append( "}" );
    return sb.toString();
  }
}
