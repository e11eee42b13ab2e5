/*
 * Serves as the receiving side of the service-starter service: incoming packets are decoded and
 * dispatched to a subclass implementing heartbeat, getVersion, obtainServiceUri and
 * launchContainer. Request/response methods arrive through invokePacket, and one-way methods,
 * which answer through a callback object, arrive through notifyPacket. Each decoder reads
 * arguments at the positions defined in ServiceStarterServiceIds and then calls through impl,
 * which setLogger can point at a logged wrapper. The core and object id are assigned together by
 * setLocalObjectId and used by deactivate and hasValidObjectID.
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
import com.ixvovex.pro.armi.authentication.PROTicket;

public abstract class ServiceStarterServiceSkeleton
    implements ISkeletonObject, IServiceStarterService {

  public MethodInfo getMethodInfo (String methodName) {
    return ServiceStarterServiceIds.getMethodInfo(methodName);
  }

  public MethodInfo getMethodInfo (int methodId) {
    // The id indexes Methods directly, so it must be between 0 and 3.
    return ServiceStarterServiceIds.Methods[methodId];
  }

  /**
   * Only obtainServiceUri (id 2) and launchContainer (id 3) are handled here; any other id does
   * nothing.
   */
  public void notifyPacket (int methodId, IPacketExtractor pe) {
    try {
      switch (methodId) {
        case ServiceStarterServiceIds.Method.obtainServiceUri.ID:
          obtainServiceUriNotify (pe);
          break;
        case ServiceStarterServiceIds.Method.launchContainer.ID:
          launchContainerNotify (pe);
          break;
      }
    } catch (ConnectionException ex) {
      // A ConnectionException is rethrown unchecked because notifyPacket declares no checked
      // exceptions.
      throw new RuntimeException(ex);
    }
  }

  /**
   * Only heartbeat (id 0) and getVersion (id 1) produce a reply; UserException propagates, and a
   * TimeOutException is wrapped unchecked.
   */
  public void invokePacket (int methodId, IPacketExtractor pe, IPacketInserter pi)
      throws UserException {
    try {
      switch (methodId) {
        case ServiceStarterServiceIds.Method.heartbeat.ID:
          heartbeatInvoke (pe, pi);
          break;
        case ServiceStarterServiceIds.Method.getVersion.ID:
          getVersionInvoke (pe, pi);
          break;
      }
    } catch (TimeOutException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * The empty scopes still have to be entered and left so the reply packet has the shape the
   * stub's completion handler reads.
   */
  void heartbeatInvoke (IPacketExtractor pe, IPacketInserter pi)
      throws UserException, TimeOutException {
    pe.enterScope (ServiceStarterServiceIds.Method.heartbeat.InArg.Names);
    pe.leaveScope ();
    impl.heartbeat ();
    pi.enterScope (ServiceStarterServiceIds.Method.heartbeat.OutArg.Names);
    pi.leaveScope ();
  }

  void getVersionInvoke (IPacketExtractor pe, IPacketInserter pi)
      throws UserException, TimeOutException {
    pe.enterScope (ServiceStarterServiceIds.Method.getVersion.InArg.Names);
    pe.leaveScope ();
    String  returnValue;
    returnValue = impl.getVersion ();
    pi.enterScope (ServiceStarterServiceIds.Method.getVersion.OutArg.Names);
    // The version is written at out position 0, where the stub's Result handler extracts it.
    pi.insertString (
        ServiceStarterServiceIds.Method.getVersion.OutArg.ID.returnValue,
        returnValue);
    pi.leaveScope ();
  }

  /**
   * The reply to this one-way call is delivered later through the extracted callback rather than
   * through a return value.
   */
  void obtainServiceUriNotify (IPacketExtractor pe)
      throws ConnectionException {
    PROTicket  ticket;
    ticket = new PROTicket ();
    ExternalServiceRequest  svcRequest;
    svcRequest = new ExternalServiceRequest ();
    IObtainServiceUriCallback callback;
    callback = null;
    pe.enterScope (ServiceStarterServiceIds.Method.obtainServiceUri.InArg.Names);
    ticket = (PROTicket)pe.extractRecord (
        ServiceStarterServiceIds.Method.obtainServiceUri.InArg.ID.ticket,
        null, PROTicket.class);
    svcRequest = (ExternalServiceRequest)pe.extractRecord (
        ServiceStarterServiceIds.Method.obtainServiceUri.InArg.ID.svcRequest,
        null, ExternalServiceRequest.class);
    // extractObject receives the callback interface's factory instance to build the object at
    // position 2, and the resulting callback is what the implementation calls onSuccess or onError
    // on.
    callback = (IObtainServiceUriCallback)pe.extractObject (
        ServiceStarterServiceIds.Method.obtainServiceUri.InArg.ID.callback,
        null, IObtainServiceUriCallback.Factory.getInstance());
    pe.leaveScope ();
    impl.obtainServiceUri (ticket, svcRequest, callback);
  }

  /**
   * Six arguments are extracted in position order 0 to 5, matching the order the stub inserts
   * them; a mismatch on either side would misassign values.
   */
  void launchContainerNotify (IPacketExtractor pe)
      throws ConnectionException {
    PROTicket  ticket;
    ticket = new PROTicket ();
    LaunchContainerSpec  spec;
    spec = new LaunchContainerSpec ();
    String  storedApp;
    storedApp = new String ();
    Timeouts  timeouts;
    timeouts = new Timeouts ();
    String  performanceProfile;
    performanceProfile = new String ();
    ILaunchContainerCallback callback;
    callback = null;
    pe.enterScope (ServiceStarterServiceIds.Method.launchContainer.InArg.Names);
    ticket = (PROTicket)pe.extractRecord (
        ServiceStarterServiceIds.Method.launchContainer.InArg.ID.ticket,
        null, PROTicket.class);
    spec = (LaunchContainerSpec)pe.extractRecord (
        ServiceStarterServiceIds.Method.launchContainer.InArg.ID.spec,
        null, LaunchContainerSpec.class);
    storedApp = pe.extractString (
        ServiceStarterServiceIds.Method.launchContainer.InArg.ID.storedApp,
        null);
    timeouts = (Timeouts)pe.extractRecord (
        ServiceStarterServiceIds.Method.launchContainer.InArg.ID.timeouts,
        null, Timeouts.class);
    performanceProfile = pe.extractString (
        ServiceStarterServiceIds.Method.launchContainer.InArg.ID.performanceProfile,
        null);
    callback = (ILaunchContainerCallback)pe.extractObject (
        ServiceStarterServiceIds.Method.launchContainer.InArg.ID.callback,
        null, ILaunchContainerCallback.Factory.getInstance());
    pe.leaveScope ();
    // Dispatching through impl lets a logger installed by setLogger observe the call.
    impl.launchContainer (ticket, spec, storedApp, timeouts, performanceProfile, callback);
  }

  /**
   * Starts as this object, so calls go directly to the subclass until a logger is set.
   */
  private IServiceStarterService impl = this;

  /**
   * A null logger switches back to direct dispatch; otherwise a LoggedServiceStarterService is
   * built around this skeleton and the logger.
   */
  public void  setLogger (IEventLogger eventLogger) {
    if (eventLogger == null) {
      impl = this;
    }
    else {
      LoggedServiceStarterService  logged;
      logged = new LoggedServiceStarterService (this, eventLogger);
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
   * Needs setLocalObjectId to have run first, since m_Core stays null until then.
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

  // IServiceStarterService methods

  public void heartbeat ()
    throws TimeOutException, UserException {
  }

  /**
   * Returns a fixed string constant, which getVersionInvoke sends back unless a subclass overrides
   * it.
   */
  public String getVersion ()
    throws TimeOutException, UserException
  {
    return "6327099a34edc822587c9d6d331769956169b088";
  }
  
  public boolean refersToSameObject(IObject skeletonObject) {
    return this == skeletonObject;
  }

  /**
   * An id of 0 is the unassigned default; only a nonzero id from setLocalObjectId counts as valid.
   */
  public boolean hasValidObjectID() {
    return m_ObjectID != 0;
  }

  /**
   * Both fields are assigned together; deactivate, getCore and getLocalObjectId depend on them.
   */
  public void  setLocalObjectId(int objId, ICore core) {
    m_ObjectID = objId;
    m_Core = core;
  }
}
