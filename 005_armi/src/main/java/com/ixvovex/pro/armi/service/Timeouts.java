/*
 * Carries two integer limits, maxRuntime and maxIdle, to and from a packet using the ids and names
 * in TimeoutsIds. extractSelf and insertSelf both open the field-name scope, handle maxRuntime and
 * then maxIdle, and leave the scope. toString prints the same two fields.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRecord;

public class Timeouts implements IRecord
{
  public int maxRuntime = 0;
  public int maxIdle = 0;

  @Override
  public void extractSelf( IPacketExtractor in ) 
  {
    in.enterScope( getFieldNameScope() );

    // The null second argument is passed to extractInt unchanged for both fields.
    maxRuntime = in.extractInt( com.ixvovex.pro.armi.service.TimeoutsIds.Field.ID.maxRuntime, null );
    maxIdle = in.extractInt( com.ixvovex.pro.armi.service.TimeoutsIds.Field.ID.maxIdle, null );

    in.leaveScope( );
  }

  @Override
  public void insertSelf( IPacketInserter out ) 
  {
    out.enterScope( getFieldNameScope( ) );

    out.insertInt( com.ixvovex.pro.armi.service.TimeoutsIds.Field.ID.maxRuntime, maxRuntime );
    out.insertInt( com.ixvovex.pro.armi.service.TimeoutsIds.Field.ID.maxIdle, maxIdle );

    out.leaveScope( );
  }

  public String[] getFieldNameScope() 
  {
    return com.ixvovex.pro.armi.service.TimeoutsIds.Field.Names;
  }

  @Override
  public String toString() 
  {
    StringBuilder out = new StringBuilder();
    out.append( "{" );
    // With maxRuntime 30 and maxIdle 5 the output is {"maxRuntime" : 30, "maxIdle" : 5}, so the
    // bare numbers make it read as JSON.
    out.append( "\"maxRuntime\" : " ); out.append( ""+maxRuntime ); out.append(", ");
    out.append( "\"maxIdle\" : " ); out.append( ""+maxIdle ); 
    out.append( "}" );
    
    return out.toString();
  }
}
