/*
 * Client-side proxy that turns each service call into a request on an IRemoteObject. Each method
 * builds a local completion handler, creates a request for the call's MethodInfo, writes the
 * arguments into the packet in InArg order and executes the request. The handler's complete method
 * reads the reply's OutArg values into a field, which the method then returns. These layouts must
 * match the skeleton's invoke methods exactly, since both sides use the same name lists and
 * indexes from RestServerHelperServiceIds.
 */
package com.ixvovex.pro.armi.resthelper;

import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class RestServerHelperServiceStub implements IRestServerHelperService
{
  /**
   * The only state; every call and identity check goes through this remote object.
   */
  IRemoteObject remoteObject;

  public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
  {
    // The handler reads the empty reply scope, matching the empty scope the skeleton writes for
    // heartbeat.
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        pe.enterScope(RestServerHelperServiceIds.Method.heartbeat.OutArg.Names);
        pe.leaveScope();
      }
    }
    
    Result r = new Result();
   com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(RestServerHelperServiceIds.Method.Info.heartbeat,r);
   com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(RestServerHelperServiceIds.Method.heartbeat.InArg.Names);
    pi.leaveScope();
    rr.execute();
  }

  public String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
  {
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      /**
       * Set by complete from the reply. Each call creates its own Result, so concurrent calls
       * never share a return value.
       */
      String returnValue;

      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        pe.enterScope(RestServerHelperServiceIds.Method.getVersion.OutArg.Names);
        returnValue = pe.extractString(RestServerHelperServiceIds.Method.getVersion.OutArg.ID.returnValue,
            null);
        pe.leaveScope();
      }
    }
    
    Result r = new Result();
   com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(RestServerHelperServiceIds.Method.Info.getVersion,r);
   com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(RestServerHelperServiceIds.Method.getVersion.InArg.Names);
    pi.leaveScope();
    rr.execute();
    // Returns whatever complete stored; the field stays null if complete never ran.
    return r.returnValue;
  }

  public String[] GetObjectVersionUri(PROTicket ticket, String[] id) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
  {
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      String[] returnValue;

      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        pe.enterScope(RestServerHelperServiceIds.Method.GetObjectVersionUri.OutArg.Names);
        returnValue = pe.extractStringSequence(RestServerHelperServiceIds.Method.GetObjectVersionUri.OutArg.ID.returnValue,
            null);
        pe.leaveScope();
      }
    }
    
    Result r = new Result();
   com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(RestServerHelperServiceIds.Method.Info.GetObjectVersionUri,r);
   com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(RestServerHelperServiceIds.Method.GetObjectVersionUri.InArg.Names);
    // Arguments go in index order, ticket at 0 and then id at 1, matching what the skeleton
    // extracts.
    pi.insertRecord(RestServerHelperServiceIds.Method.GetObjectVersionUri.InArg.ID.ticket,ticket);
    pi.insertStringSequence(RestServerHelperServiceIds.Method.GetObjectVersionUri.InArg.ID.id,id);
    pi.leaveScope();
    rr.execute();
    return r.returnValue;
  }

  public String GenerateRequestWithUri(String dnsName, String environment, String responseUri) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
  {
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      String returnValue;

      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        pe.enterScope(RestServerHelperServiceIds.Method.GenerateRequestWithUri.OutArg.Names);
        returnValue = pe.extractString(RestServerHelperServiceIds.Method.GenerateRequestWithUri.OutArg.ID.returnValue,
            null);
        pe.leaveScope();
      }
    }
    
    Result r = new Result();
   com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(RestServerHelperServiceIds.Method.Info.GenerateRequestWithUri,r);
   com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(RestServerHelperServiceIds.Method.GenerateRequestWithUri.InArg.Names);
    // The three strings are written at indexes 0, 1 and 2, the order the skeleton reads them back.
    pi.insertString(RestServerHelperServiceIds.Method.GenerateRequestWithUri.InArg.ID.dnsName,dnsName);
    pi.insertString(RestServerHelperServiceIds.Method.GenerateRequestWithUri.InArg.ID.environment,environment);
    pi.insertString(RestServerHelperServiceIds.Method.GenerateRequestWithUri.InArg.ID.responseUri,responseUri);
    pi.leaveScope();
    rr.execute();
    return r.returnValue;
  }

  /**
   * Package-private, so code outside this package gets stubs through
   * IRestServerHelperService.Factory.
   */
  RestServerHelperServiceStub(IRemoteObject  remoteObject)
  {
    this.remoteObject = remoteObject;
  }

  public IRemoteObject getRemoteObject()
  {
    return remoteObject;
  }

  public int getLocalObjectId()
  {
    return remoteObject.getLocalObjectId();
  }

  /**
   * Two stubs match when their remote objects refer to the same target. Any other IObject type,
   * such as a skeleton or the singleton wrapper, fails the cast and gives false.
   */
  public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject)
  {
    try
    {
      RestServerHelperServiceStub otherStub = (RestServerHelperServiceStub)otherObject;
      return remoteObject.refersToSame(otherStub.remoteObject);
    }
    catch(ClassCastException castException)
    {
      return false;
    }
  }

}
