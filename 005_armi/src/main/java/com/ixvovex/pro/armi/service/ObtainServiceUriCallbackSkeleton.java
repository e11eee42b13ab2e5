/*
 * Serves as the receiving side of the callback protocol: incoming packets for the
 * obtain-service-URI callback are decoded and dispatched to a subclass's onSuccess and onError
 * implementations. The framework calls notifyPacket for one-way methods and invokePacket for
 * request/response methods, and each routes by numeric method id to a private decoder. A decoder
 * opens the argument scope, extracts values by position, closes the scope and then calls through
 * the impl field. setLogger decides whether impl is this object or a logged wrapper around it, and
 * setLocalObjectId must run before deactivate or getCore are useful.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public abstract class ObtainServiceUriCallbackSkeleton
    implements ISkeletonObject, IObtainServiceUriCallback {

  public MethodInfo getMethodInfo (String methodName) {
    return ObtainServiceUriCallbackIds.getMethodInfo(methodName);
  }

  public MethodInfo getMethodInfo (int methodId) {
    // The id is used directly as an array index, so an id outside the Methods table throws
    // ArrayIndexOutOfBoundsException.
    return ObtainServiceUriCallbackIds.Methods[methodId];
  }

  /**
   * Handles one-way calls only; an id other than 2 or 3 matches no case and the packet is ignored
   * without error.
   */
  public void notifyPacket (int methodId, IPacketExtractor pe) {
    try {
      switch (methodId) {
        // onSuccess
        case 2:
          onSuccessNotify (pe);
          break;
        // onError
        case 3:
          onErrorNotify (pe);
          break;
      }
    } catch (ConnectionException ex) {
      // notifyPacket declares no checked exceptions, so a ConnectionException from a decoder is
      // rethrown unchecked.
      throw new RuntimeException(ex);
    }
  }

  /**
   * Handles calls that send a reply through pi; UserException from the implementation propagates,
   * and a TimeOutException is wrapped unchecked.
   */
  public void invokePacket (int methodId, IPacketExtractor pe, IPacketInserter pi)
      throws UserException {
    try {
      switch (methodId) {
        // heartbeat
        case 0:
          heartbeatInvoke (pe, pi);
          break;
        // getVersion
        case 1:
          getVersionInvoke (pe, pi);
          break;
      }
    } catch (TimeOutException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * The empty in and out scopes are still entered and left so the packet layout matches the empty
   * scopes the stub writes and reads.
   */
  void heartbeatInvoke (IPacketExtractor pe, IPacketInserter pi)
      throws UserException, TimeOutException {
    pe.enterScope (ObtainServiceUriCallbackIds.Method.heartbeat.InArg.Names);
    pe.leaveScope ();
    impl.heartbeat ();
    pi.enterScope (ObtainServiceUriCallbackIds.Method.heartbeat.OutArg.Names);
    pi.leaveScope ();
  }

  void getVersionInvoke (IPacketExtractor pe, IPacketInserter pi)
      throws UserException, TimeOutException {
    pe.enterScope (ObtainServiceUriCallbackIds.Method.getVersion.InArg.Names);
    pe.leaveScope ();
    String  returnValue;
    returnValue = impl.getVersion ();
    pi.enterScope (ObtainServiceUriCallbackIds.Method.getVersion.OutArg.Names);
    // Position 0 is the only out argument; the stub reads it back with extractString at the same
    // position.
    pi.insertString (
        0,
        returnValue);
    pi.leaveScope ();
  }

  void onSuccessNotify (IPacketExtractor pe)
      throws ConnectionException {
    ExternalServiceRequest  svcRequest;
    svcRequest = new ExternalServiceRequest ();
    String  listenUri;
    listenUri = new String ();
    // Arguments are read at positions 0 and 1 in the same order the stub's onSuccess inserts them,
    // so the two sides must change together.
    pe.enterScope (ObtainServiceUriCallbackIds.Method.onSuccess.InArg.Names);
    svcRequest = (ExternalServiceRequest)pe.extractRecord (
        0,
        null, ExternalServiceRequest.class);
    listenUri = pe.extractString (
        1,
        null);
    pe.leaveScope ();
    // Calling through impl rather than this lets a logger installed by setLogger see the call.
    impl.onSuccess (svcRequest, listenUri);
  }

  void onErrorNotify (IPacketExtractor pe)
      throws ConnectionException {
    ExternalServiceRequest  svcRequest;
    svcRequest = new ExternalServiceRequest ();
    int  errorCode;
    errorCode = 0;
    String  errorMessage;
    errorMessage = new String ();
    pe.enterScope (ObtainServiceUriCallbackIds.Method.onError.InArg.Names);
    svcRequest = (ExternalServiceRequest)pe.extractRecord (
        0,
        null, ExternalServiceRequest.class);
    // Position 1 holds the error code and position 2 the message, matching insertInt and
    // insertString in the stub's onError.
    errorCode = pe.extractInt (
        1,
        null);
    errorMessage = pe.extractString (
        2,
        null);
    pe.leaveScope ();
    impl.onError (svcRequest, errorCode, errorMessage);
  }

  /**
   * Starts as this object, so decoded calls go straight to the subclass until setLogger replaces
   * it.
   */
  private IObtainServiceUriCallback impl = this;

  /**
   * A null logger restores direct dispatch; any other logger wraps this skeleton, and each call
   * replaces the previous choice.
   */
  public void  setLogger (IEventLogger eventLogger) {
    if (eventLogger == null) {
      impl = this;
    }
    else {
      LoggedObtainServiceUriCallback  logged;
      logged = new LoggedObtainServiceUriCallback (this, eventLogger);
      impl = logged;
    }
  }

  //
  ///////////////////////////////////////////////////////////////////////
  //
  // Those methods below are only defined to satisfy the ISkeletonObject
  // obligations.
  //

  private int m_ObjectID = 0;
  private ICore  m_Core = null;


  /**
   * Needs setLocalObjectId to have been called first, otherwise m_Core is still null.
   */
  public void deactivate() {
    m_Core.deactivate(this);
  }

  public ICore getCore() {
    return m_Core;
  }

  public int getLocalObjectId() {
    return m_ObjectID;
  }

  // IObtainServiceUriCallback methods

  public void heartbeat ()
    throws TimeOutException, UserException {
  }

  /**
   * Returns a fixed string constant, which getVersionInvoke sends back as the version reply unless
   * a subclass overrides it.
   */
  public String getVersion ()
    throws TimeOutException, UserException
  {
    return "061c296600cef5228f075d20dd613424282b7f52";
  }
  
  public boolean refersToSameObject(IObject skeletonObject) {
    return this == skeletonObject;
  }

  /**
   * An id of 0 is the unassigned default, so only a nonzero id from setLocalObjectId counts as
   * valid.
   */
  public boolean hasValidObjectID() {
    return m_ObjectID != 0;
  }

  public void  setLocalObjectId(int objId, ICore core) {
    m_ObjectID = objId;
    m_Core = core;
  }
}
