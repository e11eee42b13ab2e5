/*
 * Holds a four-field record (one long and three strings) and moves it to and from a packet through
 * IRecord. insertSelf writes each field under a fixed index, and extractSelf reads the same
 * indices back into the public fields. Both open a scope named by TunnelConfigIds.Field.Names
 * before touching fields and close it afterwards, so indices 0 to 3 refer to positions in that
 * array.
 */
package com.ixvovex.pro.armi.configuration;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class TunnelConfig implements IRecord
{
   @Override
   public void extractSelf( IPacketExtractor pe )
   {
      pe.enterScope( getFieldNameScope() );
      
      // These indices must stay equal to those in insertSelf and to TunnelConfigIds.Field.ID, or
      // values land in the wrong members.
      this.id = pe.extractLong( 0, null );
      this.context = pe.extractString( 1, null );
      this.socketAddress = pe.extractString( 2, null );
      this.userGroups = pe.extractString( 3, null );
      pe.leaveScope();
   }

   @Override
   public void insertSelf( IPacketInserter pi )
   {
      pi.enterScope( getFieldNameScope() );
      
      pi.insertLong( 0, this.id );
      pi.insertString( 1, this.context );
      pi.insertString( 2, this.socketAddress );
      pi.insertString( 3, this.userGroups );
         
      pi.leaveScope();
   }
   
   @Override
   public String[] getFieldNameScope()
   {
      return TunnelConfigIds.Field.Names;
   }
   
   @Override
   public String toString()
   {
      StringBuilder sb = new StringBuilder();
      sb.append( "{" );
      
      sb.append( "\"id\" : " );
      // Concatenating with an empty string prints the long in decimal, so id 42 gives "id" : 42
      // with no quotes.
      sb.append( this.id + "" );
      sb.append( ", " );
      sb.append( "\"context\" : " );
      sb.append( StringUtils.escapeStringToJson( this.context ) );
      sb.append( ", " );
      sb.append( "\"socketAddress\" : " );
      sb.append( StringUtils.escapeStringToJson( this.socketAddress ) );
      sb.append( ", " );
      sb.append( "\"userGroups\" : " );
      sb.append( StringUtils.escapeStringToJson( this.userGroups ) );
         
      sb.append( "}" );
      return sb.toString();
   }

   // Members
   public long id = 0L;
   public String context = new String();
   public String socketAddress = new String();
   public String userGroups = new String();
}
