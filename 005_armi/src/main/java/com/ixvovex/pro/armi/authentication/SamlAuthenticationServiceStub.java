/*
 * Implements the service on the calling side by turning each method call into a remote request on
 * one IRemoteObject. Each method defines a local Result handler, creates a request with the
 * method's MethodInfo, writes the arguments into the input scope named in
 * SamlAuthenticationServiceIds, and executes the request. The handler's complete reads the reply's
 * output scope into returnValue, which the method then returns. Argument order and indices must
 * match what the skeleton extracts.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class SamlAuthenticationServiceStub
  implements ISamlAuthenticationService
{
  public void heartbeat()
    throws UserException, TimeOutException
  {
    // heartbeat has no result, so its handler only opens and closes the empty output scope.
    class Result extends BaseCompletionHandler
    {
      public void complete(IPacketExtractor pe)
      {
        pe.enterScope(SamlAuthenticationServiceIds.Method.heartbeat.OutArg.Names);
        pe.leaveScope();
      }
    }

    Result r = new Result();
    // The handler is bound to the request when it is created, and the arguments are then written
    // through that request's inserter.
    IRemoteRequest rr = remoteObject.createRequest(SamlAuthenticationServiceIds.Method.Info.heartbeat, r);
    IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(SamlAuthenticationServiceIds.Method.heartbeat.InArg.Names);
    pi.leaveScope();
    rr.execute();
  }
  public String getVersion()
    throws UserException, TimeOutException
  {
    class Result extends BaseCompletionHandler
    {
      public void complete(IPacketExtractor pe)
      {
        pe.enterScope(SamlAuthenticationServiceIds.Method.getVersion.OutArg.Names);
        returnValue = pe.extractString(SamlAuthenticationServiceIds.Method.getVersion.OutArg.ID.returnValue, null);
        pe.leaveScope();
      }

      /**
       * Stays null unless complete runs and extracts a value; the method returns it right after
       * execute.
       */
      String returnValue;
    }

    Result r = new Result();
    IRemoteRequest rr = remoteObject.createRequest(SamlAuthenticationServiceIds.Method.Info.getVersion, r);
    IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(SamlAuthenticationServiceIds.Method.getVersion.InArg.Names);
    pi.leaveScope();
    rr.execute();
    return r.returnValue;
  }
  public String GenerateRequest(String dnsName, String environment)
    throws UserException, TimeOutException
  {
    class Result extends BaseCompletionHandler
    {
      public void complete(IPacketExtractor pe)
      {
        pe.enterScope(SamlAuthenticationServiceIds.Method.GenerateRequest.OutArg.Names);
        returnValue = pe.extractString(SamlAuthenticationServiceIds.Method.GenerateRequest.OutArg.ID.returnValue, null);
        pe.leaveScope();
      }

      String returnValue;
    }

    Result r = new Result();
    IRemoteRequest rr = remoteObject.createRequest(SamlAuthenticationServiceIds.Method.Info.GenerateRequest, r);
    IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(SamlAuthenticationServiceIds.Method.GenerateRequest.InArg.Names);
    // dnsName goes to index 0 and environment to index 1, the same indices GenerateRequestInvoke
    // reads them from.
    pi.insertString(SamlAuthenticationServiceIds.Method.GenerateRequest.InArg.ID.dnsName, dnsName);
    pi.insertString(SamlAuthenticationServiceIds.Method.GenerateRequest.InArg.ID.environment, environment);
    pi.leaveScope();
    rr.execute();
    return r.returnValue;
  }
  public PROTicket HandleResponse(String dnsName, String environment, String samlResponse)
    throws UserException, TimeOutException
  {
    class Result extends BaseCompletionHandler
    {
      public void complete(IPacketExtractor pe)
      {
        pe.enterScope(SamlAuthenticationServiceIds.Method.HandleResponse.OutArg.Names);
        // The reply carries a record, so it is extracted as PROTicket and cast back to that type.
        returnValue = (PROTicket) pe.extractRecord(SamlAuthenticationServiceIds.Method.HandleResponse.OutArg.ID.returnValue, null, PROTicket.class);
        pe.leaveScope();
      }

      PROTicket returnValue;
    }

    Result r = new Result();
    IRemoteRequest rr = remoteObject.createRequest(SamlAuthenticationServiceIds.Method.Info.HandleResponse, r);
    IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(SamlAuthenticationServiceIds.Method.HandleResponse.InArg.Names);
    pi.insertString(SamlAuthenticationServiceIds.Method.HandleResponse.InArg.ID.dnsName, dnsName);
    pi.insertString(SamlAuthenticationServiceIds.Method.HandleResponse.InArg.ID.environment, environment);
    pi.insertString(SamlAuthenticationServiceIds.Method.HandleResponse.InArg.ID.samlResponse, samlResponse);
    pi.leaveScope();
    rr.execute();
    return r.returnValue;
  }
  public String SpMetadata(String dnsName)
    throws UserException, TimeOutException
  {
    class Result extends BaseCompletionHandler
    {
      public void complete(IPacketExtractor pe)
      {
        pe.enterScope(SamlAuthenticationServiceIds.Method.SpMetadata.OutArg.Names);
        returnValue = pe.extractString(SamlAuthenticationServiceIds.Method.SpMetadata.OutArg.ID.returnValue, null);
        pe.leaveScope();
      }

      String returnValue;
    }

    Result r = new Result();
    IRemoteRequest rr = remoteObject.createRequest(SamlAuthenticationServiceIds.Method.Info.SpMetadata, r);
    IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(SamlAuthenticationServiceIds.Method.SpMetadata.InArg.Names);
    pi.insertString(SamlAuthenticationServiceIds.Method.SpMetadata.InArg.ID.dnsName, dnsName);
    pi.leaveScope();
    rr.execute();
    return r.returnValue;
  }


  /**
   * Package-private, so only code in this package can create a stub; the remote object is kept for
   * the stub's lifetime.
   */
  SamlAuthenticationServiceStub(IRemoteObject remoteObject)
  {
    this.remoteObject = remoteObject;
  }
  
  public IRemoteObject getRemoteObject()
  {
    return remoteObject;
  }
  
  public int getLocalObjectId()
  {
    // The ID belongs to the remote object, not to this stub.
    return remoteObject.getLocalObjectId();
  }
  
  /**
   * Two stubs match when their remote objects refer to the same target; any object that is not a
   * SamlAuthenticationServiceStub fails the cast and yields false.
   */
  public boolean refersToSameObject(IObject otherObject)
  {
    try
    {
      SamlAuthenticationServiceStub otherStub;
      otherStub = (SamlAuthenticationServiceStub) otherObject;
      return remoteObject.refersToSame(otherStub.remoteObject);
    }
    catch(ClassCastException castException)
    {
      return false;
    }
  }
  
  /**
   * Set by the constructor and used for every request.
   */
  IRemoteObject remoteObject;
}
