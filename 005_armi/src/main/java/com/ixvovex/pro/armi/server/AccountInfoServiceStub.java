/*
 * Client-side proxy that turns each account info call into a remote request. Every method declares
 * a local Result handler and asks the remote object for a request tied to the method's MethodInfo.
 * It then writes the arguments into the request packet inside the input name scope and calls
 * execute. The handler's complete reads the reply inside the output scope, and the method returns
 * what complete stored. Instances come from the interface Factory, which passes in the remote
 * object.
 */
package com.ixvovex.pro.armi.server;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class AccountInfoServiceStub implements IAccountInfoService
{
  public void heartbeat()
  throws UserException, 
         TimeOutException
  {
    
    // The reply carries nothing to read, but the empty output scope is still entered and left to
    // match what the skeleton writes.
    class Result 
    extends BaseCompletionHandler
    {
      public void complete( IPacketExtractor pe )
      {
        pe.enterScope( AccountInfoServiceIds.Method.heartbeat.OutArg.Names );
        pe.leaveScope();
      }
    }
    

    Result r = new Result();

    IRemoteRequest rr = remoteObject.createRequest( AccountInfoServiceIds.Method.Info.heartbeat, r );
    IPacketInserter pi = rr.getPacketInserter();

    pi.enterScope( AccountInfoServiceIds.Method.heartbeat.InArg.Names );
    pi.leaveScope();

    // No value is read back; this returns normally unless execute throws.
    rr.execute();

  }

  
  public String getVersion()
  throws UserException, 
         TimeOutException
  {
    
    class Result 
    extends BaseCompletionHandler
    {
      /**
       * Set by complete and still null if complete has not run.
       */
      String returnValue;
      
      public void complete( IPacketExtractor pe )
      {
        pe.enterScope( AccountInfoServiceIds.Method.getVersion.OutArg.Names );
        returnValue = pe.extractString( AccountInfoServiceIds.Method.getVersion.OutArg.ID.returnValue, null );
        pe.leaveScope();
      }
    }
    

    Result r = new Result();

    IRemoteRequest rr = remoteObject.createRequest( AccountInfoServiceIds.Method.Info.getVersion, r );
    IPacketInserter pi = rr.getPacketInserter();

    pi.enterScope( AccountInfoServiceIds.Method.getVersion.InArg.Names );
    pi.leaveScope();

    rr.execute();

    // The value is read right after execute, so this relies on execute having run complete before
    // it returns.
    return r.returnValue;
  }

  
  public List<KeyValuePair> RetrieveAccountInfo( PROTicket ticket )
  throws UserException, 
         TimeOutException
  {
    
    class Result 
    extends BaseCompletionHandler
    {
      List<KeyValuePair> returnValue;
      
      public void complete( IPacketExtractor pe )
      {
        pe.enterScope( AccountInfoServiceIds.Method.RetrieveAccountInfo.OutArg.Names );
        // Each element of the sequence is built as a KeyValuePair, the class passed as the element
        // type.
        returnValue = pe.extractRecordSequence( AccountInfoServiceIds.Method.RetrieveAccountInfo.OutArg.ID.returnValue, null, KeyValuePair.class );
        pe.leaveScope();
      }
    }
    

    Result r = new Result();

    IRemoteRequest rr = remoteObject.createRequest( AccountInfoServiceIds.Method.Info.RetrieveAccountInfo, r );
    IPacketInserter pi = rr.getPacketInserter();

    pi.enterScope( AccountInfoServiceIds.Method.RetrieveAccountInfo.InArg.Names );
    // The ticket goes to slot 0, the position of ticket in the input Names.
    pi.insertRecord( AccountInfoServiceIds.Method.RetrieveAccountInfo.InArg.ID.ticket, ticket );
    pi.leaveScope();

    rr.execute();

    return r.returnValue;
  }

  

  /**
   * Package-private, so stubs are created through IAccountInfoService.Factory.
   */
  AccountInfoServiceStub( IRemoteObject remoteObject )
  {
    this.remoteObject = remoteObject;
  }
  
  public IRemoteObject getRemoteObject()
  {
    return this.remoteObject;
  }
  
  public int getLocalObjectId()
  {
    return remoteObject.getLocalObjectId();
  }
  
  /**
   * Two stubs match when their remote objects refer to the same target. Any IObject that is not a
   * stub makes the cast throw ClassCastException, which becomes false.
   */
  public boolean refersToSameObject( IObject otherObject )
  {
    try
    {
      AccountInfoServiceStub otherStub = (AccountInfoServiceStub)otherObject;
      return remoteObject.refersToSame( otherStub.remoteObject );
    } 
    catch (ClassCastException castException) 
    {
      return false;
    }
  }
  
  /**
   * Every request and id query goes through this remote object.
   */
  IRemoteObject remoteObject;
}
