/*
 * Serves as the calling side of the obtain-service-URI callback: each interface method is turned
 * into a request on a remote object. heartbeat and getVersion attach a completion handler and run
 * the request with execute, reading any reply in the handler. onSuccess and onError attach no
 * handler and send their arguments with execute_async. Arguments and replies are placed at fixed
 * positions that must match the skeleton's extraction order.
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

public class ObtainServiceUriCallbackStub
  implements IObtainServiceUriCallback {


  /**
   * The local Result handler only walks the empty out scope, since heartbeat returns nothing.
   */
  public void heartbeat () throws UserException, TimeOutException {
    class Result extends BaseCompletionHandler {
      public void complete (IPacketExtractor pe) {
        pe.enterScope (ObtainServiceUriCallbackIds.Method.heartbeat.OutArg.Names);
        pe.leaveScope ();
      }
    }

    Result  r;
    r = new Result ();
    IRemoteRequest  rr;
    rr = remoteObject.createRequest (ObtainServiceUriCallbackIds.Method.Info.heartbeat, r);
    IPacketInserter pi;
    pi = rr.getPacketInserter ();
    // No arguments to be marshaled.
    pi.enterScope (ObtainServiceUriCallbackIds.Method.heartbeat.InArg.Names);
    pi.leaveScope ();
    rr.execute ();
    return;
  }

  public String getVersion () throws UserException, TimeOutException {
    class Result extends BaseCompletionHandler {
      public void complete (IPacketExtractor pe) {
        pe.enterScope (ObtainServiceUriCallbackIds.Method.getVersion.OutArg.Names);
        // Stores the reply in the handler's field because the local class cannot assign to a
        // variable of the enclosing method.
        returnValue = pe.extractString (0, null);
        pe.leaveScope ();
      }
      String returnValue;
    }

    Result  r;
    r = new Result ();
    IRemoteRequest  rr;
    rr = remoteObject.createRequest (ObtainServiceUriCallbackIds.Method.Info.getVersion, r);
    IPacketInserter pi;
    pi = rr.getPacketInserter ();
    // No arguments to be marshaled.
    pi.enterScope (ObtainServiceUriCallbackIds.Method.getVersion.InArg.Names);
    pi.leaveScope ();
    rr.execute ();
    // The field defaults to null, so null is returned if complete has not run by the time execute
    // returns.
    return r.returnValue;
  }

  public void onSuccess (ExternalServiceRequest svcRequest, String listenUri) throws ConnectionException {
    IRemoteRequest  rr;
    // Invoke the remote method. Since it must be executed asynchronously,
    // no completion handler is passed in.
    rr = remoteObject.createRequest (ObtainServiceUriCallbackIds.Method.Info.onSuccess, null);
    IPacketInserter pi;
    pi = rr.getPacketInserter ();
    // Marshal the input parameters.
    pi.enterScope (ObtainServiceUriCallbackIds.Method.onSuccess.InArg.Names);
    // Record at position 0 and URI at position 1, the order onSuccessNotify extracts them in.
    pi.insertRecord (0, svcRequest);
    pi.insertString (1, listenUri);
    pi.leaveScope ();
    rr.execute_async ();
  }

  public void onError (ExternalServiceRequest svcRequest, int errorCode, String errorMessage) throws ConnectionException {
    IRemoteRequest  rr;
    // Invoke the remote method. Since it must be executed asynchronously,
    // no completion handler is passed in.
    rr = remoteObject.createRequest (ObtainServiceUriCallbackIds.Method.Info.onError, null);
    IPacketInserter pi;
    pi = rr.getPacketInserter ();
    // Marshal the input parameters.
    pi.enterScope (ObtainServiceUriCallbackIds.Method.onError.InArg.Names);
    // Positions 0, 1 and 2 correspond to the request record, the error code and the message read
    // by onErrorNotify.
    pi.insertRecord (0, svcRequest);
    pi.insertInt (1, errorCode);
    pi.insertString (2, errorMessage);
    pi.leaveScope ();
    rr.execute_async ();
  }


  /**
   * Package-private, so stubs can be created only by code in this package; the remote object is
   * the sole state every call uses.
   */
  ObtainServiceUriCallbackStub (IRemoteObject remoteObject) {
    this.remoteObject = remoteObject;
  }

  public IRemoteObject  getRemoteObject() {
    return remoteObject;
  }

  public int getLocalObjectId () {
    return remoteObject.getLocalObjectId();
  }

  /**
   * Two stubs match when their remote objects refer to the same target; any object that is not
   * this stub type fails the cast and yields false.
   */
  public boolean refersToSameObject (IObject otherObject) {
    try {
      ObtainServiceUriCallbackStub  otherStub;
      otherStub = (ObtainServiceUriCallbackStub)otherObject;
      return remoteObject.refersToSame (otherStub.remoteObject);
    } catch (ClassCastException castException) {
      return false;
    }
  }

  IRemoteObject remoteObject;
}
