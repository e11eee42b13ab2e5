/*
 * Serves as the calling side of the service-starter service: each interface method becomes a
 * request on one remote object. heartbeat and getVersion run synchronously with execute and read
 * their reply in a local completion handler. obtainServiceUri and launchContainer are sent with
 * execute_async and no handler, and their results come back later through the callback object
 * passed as the last argument. Argument positions come from ServiceStarterServiceIds, so they
 * match the skeleton's extraction order.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class ServiceStarterServiceStub
  implements IServiceStarterService {


  /**
   * The local Result handler only walks the empty out scope, since heartbeat returns nothing.
   */
  public void heartbeat () throws UserException, TimeOutException {
    class Result extends BaseCompletionHandler {
      public void complete (IPacketExtractor pe) {
        pe.enterScope (ServiceStarterServiceIds.Method.heartbeat.OutArg.Names);
        pe.leaveScope ();
      }
    }

    Result  r;
    r = new Result ();
    IRemoteRequest  rr;
    rr = remoteObject.createRequest (ServiceStarterServiceIds.Method.Info.heartbeat, r);
    IPacketInserter pi;
    pi = rr.getPacketInserter ();
    // No arguments to be marshaled.
    pi.enterScope (ServiceStarterServiceIds.Method.heartbeat.InArg.Names);
    pi.leaveScope ();
    rr.execute ();
    return;
  }

  public String getVersion () throws UserException, TimeOutException {
    class Result extends BaseCompletionHandler {
      public void complete (IPacketExtractor pe) {
        pe.enterScope (ServiceStarterServiceIds.Method.getVersion.OutArg.Names);
        // The reply is stored in the handler's field so getVersion can return it once execute
        // finishes.
        returnValue = pe.extractString (ServiceStarterServiceIds.Method.getVersion.OutArg.ID.returnValue, null);
        pe.leaveScope ();
      }
      String returnValue;
    }

    Result  r;
    r = new Result ();
    IRemoteRequest  rr;
    rr = remoteObject.createRequest (ServiceStarterServiceIds.Method.Info.getVersion, r);
    IPacketInserter pi;
    pi = rr.getPacketInserter ();
    // No arguments to be marshaled.
    pi.enterScope (ServiceStarterServiceIds.Method.getVersion.InArg.Names);
    pi.leaveScope ();
    rr.execute ();
    // returnValue defaults to null, so null is returned if complete has not run by the time
    // execute returns.
    return r.returnValue;
  }

  /**
   * Returns as soon as the request is sent; any result reaches the caller through callback rather
   * than through this method.
   */
  public void obtainServiceUri (PROTicket ticket, ExternalServiceRequest svcRequest, IObtainServiceUriCallback callback) throws ConnectionException {
    IRemoteRequest  rr;
    // Invoke the remote method. Since it must be executed asynchronously,
    // no completion handler is passed in.
    rr = remoteObject.createRequest (ServiceStarterServiceIds.Method.Info.obtainServiceUri, null);
    IPacketInserter pi;
    pi = rr.getPacketInserter ();
    // Marshal the input parameters.
    pi.enterScope (ServiceStarterServiceIds.Method.obtainServiceUri.InArg.Names);
    pi.insertRecord (ServiceStarterServiceIds.Method.obtainServiceUri.InArg.ID.ticket, ticket);
    pi.insertRecord (ServiceStarterServiceIds.Method.obtainServiceUri.InArg.ID.svcRequest, svcRequest);
    // The callback is marshaled as an object reference; the receiving skeleton rebuilds it with
    // the callback interface's factory and calls onSuccess or onError on it.
    pi.insertObject (ServiceStarterServiceIds.Method.obtainServiceUri.InArg.ID.callback, callback);
    pi.leaveScope ();
    rr.execute_async ();
  }

  /**
   * Sends six arguments asynchronously; like obtainServiceUri, it reports its outcome only through
   * the callback.
   */
  public void launchContainer (PROTicket ticket, LaunchContainerSpec spec, String storedApp, Timeouts timeouts, String performanceProfile, ILaunchContainerCallback callback) throws ConnectionException {
    IRemoteRequest  rr;
    // Invoke the remote method. Since it must be executed asynchronously,
    // no completion handler is passed in.
    rr = remoteObject.createRequest (ServiceStarterServiceIds.Method.Info.launchContainer, null);
    IPacketInserter pi;
    pi = rr.getPacketInserter ();
    // Marshal the input parameters.
    pi.enterScope (ServiceStarterServiceIds.Method.launchContainer.InArg.Names);
    // Insert order follows InArg.ID positions 0 to 5, the same order launchContainerNotify
    // extracts them in.
    pi.insertRecord (ServiceStarterServiceIds.Method.launchContainer.InArg.ID.ticket, ticket);
    pi.insertRecord (ServiceStarterServiceIds.Method.launchContainer.InArg.ID.spec, spec);
    pi.insertString (ServiceStarterServiceIds.Method.launchContainer.InArg.ID.storedApp, storedApp);
    pi.insertRecord (ServiceStarterServiceIds.Method.launchContainer.InArg.ID.timeouts, timeouts);
    pi.insertString (ServiceStarterServiceIds.Method.launchContainer.InArg.ID.performanceProfile, performanceProfile);
    pi.insertObject (ServiceStarterServiceIds.Method.launchContainer.InArg.ID.callback, callback);
    pi.leaveScope ();
    rr.execute_async ();
  }


  /**
   * Package-private, so only code in this package can create stubs; the remote object supplied
   * here serves every call.
   */
  ServiceStarterServiceStub (IRemoteObject remoteObject) {
    this.remoteObject = remoteObject;
  }

  public IRemoteObject  getRemoteObject() {
    return remoteObject;
  }

  public int getLocalObjectId () {
    return remoteObject.getLocalObjectId();
  }

  /**
   * Stubs compare equal when their remote objects refer to the same target; an object of another
   * type fails the cast and yields false.
   */
  public boolean refersToSameObject (IObject otherObject) {
    try {
      ServiceStarterServiceStub  otherStub;
      otherStub = (ServiceStarterServiceStub)otherObject;
      return remoteObject.refersToSame (otherStub.remoteObject);
    } catch (ClassCastException castException) {
      return false;
    }
  }

  IRemoteObject remoteObject;
}
