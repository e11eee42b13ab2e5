/*
 * Packs a network request of one string and one boolean into a packet and back through IRecord,
 * using indices 0 and 1 inside a scope named by CreateNetworkRecordIds.Field.Names.
 */
package com.ixvovex.pro.armi.customerdb;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;
import com.ixvovex.armi.StringUtils;

public class CreateNetworkRecord implements IRecord
{
   @Override
   public void extractSelf( IPacketExtractor pe )
   {
      pe.enterScope( getFieldNameScope() );
      
      this.cidr = pe.extractString( 0, null );
      // Reads in the same index order that insertSelf writes, so a round trip restores both
      // members.
      this.assignAutomatically = pe.extractBool( 1, null );
      pe.leaveScope();
   }

   @Override
   public void insertSelf( IPacketInserter pi )
   {
      pi.enterScope( getFieldNameScope() );
      
      pi.insertString( 0, this.cidr );
      pi.insertBool( 1, this.assignAutomatically );
         
      pi.leaveScope();
   }
   
   @Override
   public String[] getFieldNameScope()
   {
      return CreateNetworkRecordIds.Field.Names;
   }
   
   @Override
   public String toString()
   {
      StringBuilder sb = new StringBuilder();
      sb.append( "{" );
      
      sb.append( "\"cidr\" : " );
      sb.append( StringUtils.escapeStringToJson( this.cidr ) );
      sb.append( ", " );
      sb.append( "\"assignAutomatically\" : " );
      // The boolean prints as true or false without quotes, so a default record ends with
      // "assignAutomatically" : false.
      sb.append( this.assignAutomatically + "" );
         
      sb.append( "}" );
      return sb.toString();
   }

   // Members
   public String cidr = new String();
   public boolean assignAutomatically = false;
}
