/*
 * Serves the session service on the receiving side. An incoming packet is routed by its numeric
 * method id to a helper that reads the arguments by position, calls the operation through impl
 * and, for calls with replies, writes the result back. Ids 2, 4 and 9 (launch, launch V2, session
 * info) go through notifyPacket and send no reply; the other ids go through invokePacket, which
 * fills the reply packet. impl is either this object or a logging wrapper around it chosen by
 * setLogger. The object id and core are stored by setLocalObjectId, which must be called before
 * deactivate or getCore can give a usable result.
 */
package com.ixvovex.pro.armi.restsession;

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
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.publishing.PROProject;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, so a concrete subclass overrides the service operations that the packet helpers call.
 */
public abstract class PRORESTSessionServiceSkeleton
  implements ISkeletonObject, IPRORESTSessionService { 
  public MethodInfo getMethodInfo(String methodName) {
    return PRORESTSessionServiceIds.getMethodInfo(methodName);
  }

  public MethodInfo getMethodInfo(int methodId) {
    // The id is used directly as an array index, so an id outside the Methods table throws
    // ArrayIndexOutOfBoundsException.
    return PRORESTSessionServiceIds.Methods[methodId];
  }

  public void notifyPacket(int methodId, IPacketExtractor pe) {
    try {
      // An id without a case, such as 0 here, matches nothing and is ignored without any error.
      switch (methodId) {
        case 2: // LaunchRESTSession
          LaunchRESTSessionNotify(pe);
          break;

        case 4: // GetRESTSessionInfo
          GetRESTSessionInfoNotify(pe);
          break;

        case 9: // LaunchRESTSessionV2
          LaunchRESTSessionV2Notify(pe);
          break;
      }
    }
    catch (ConnectionException ex) {
      // ConnectionException is checked and not declared by this method, so it is wrapped unchecked
      // for the caller.
      throw new RuntimeException(ex); 
    }
  }

  public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi)
   throws UserException {
    try {
      // Ids 2, 4 and 9 have no case here, so a one-way call sent down this path does nothing and
      // leaves the reply packet untouched.
      switch (methodId) {
        case 0: // heartbeat
          heartbeatInvoke(pe, pi);
          break;

        case 1: // getVersion
          getVersionInvoke(pe, pi);
          break;

        case 3: // TerminateRESTSession
          TerminateRESTSessionInvoke(pe, pi);
          break;

        case 5: // CheckConnectivity
          CheckConnectivityInvoke(pe, pi);
          break;

        case 6: // CanLaunchTask
          CanLaunchTaskInvoke(pe, pi);
          break;

        case 7: // CanReadTask
          CanReadTaskInvoke(pe, pi);
          break;

        case 8: // GetSessionTicketByToken
          GetSessionTicketByTokenInvoke(pe, pi);
          break;
      }
    }
    catch (TimeOutException ex) {
      // UserException passes through as declared, and TimeOutException is wrapped because it is
      // not declared.
      throw new RuntimeException(ex); 
    }
  }

  void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi)
   throws  UserException, TimeOutException { 
    // Even with no arguments, the scope is entered and left so the extractor stays in step with
    // the packet layout.
    pe.enterScope(PRORESTSessionServiceIds.Method.heartbeat.InArg.Names);
    pe.leaveScope();

    // Calling through impl, not this, means a logger set by setLogger sees the call.
    impl.heartbeat();

    pi.enterScope(PRORESTSessionServiceIds.Method.heartbeat.OutArg.Names);
    pi.leaveScope();
  }

  void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
   throws  UserException, TimeOutException { 
    pe.enterScope(PRORESTSessionServiceIds.Method.getVersion.InArg.Names);
    pe.leaveScope();

    String returnValue = impl.getVersion();

    pi.enterScope(PRORESTSessionServiceIds.Method.getVersion.OutArg.Names);
    // The result goes at position 0, matching the single name in OutArg.Names.
    pi.insertString(0, returnValue);
    pi.leaveScope();
  }

  void LaunchRESTSessionNotify(IPacketExtractor pe)
   throws ConnectionException { 
    // These initial values are only placeholders; each one is replaced by the extracted value
    // before use.
    PROTicket ticket = new PROTicket();
    PROProject project = new PROProject();
    String restLicenseProfileName = new String();
    List<PROEntityAuthorization> auth = new ArrayList<PROEntityAuthorization>();
    String sessionID = new String();
    IRESTSessionCallback completionCallback = null;

    pe.enterScope(PRORESTSessionServiceIds.Method.LaunchRESTSession.InArg.Names);
    // Positions 0 to 5 follow the argument order of LaunchRESTSession; reading them out of order
    // would assign values to the wrong parameters.
    ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
    project = (PROProject)pe.extractRecord(1, null, PROProject.class);
    restLicenseProfileName = pe.extractString(2, null);
    auth = pe.extractRecordSequence(3, null, PROEntityAuthorization.class);
    sessionID = pe.extractString(4, null);
    // The callback factory is passed so the extracted reference can be typed as
    // IRESTSessionCallback for the later reply.
    completionCallback = (IRESTSessionCallback)pe.extractObject(5, null, IRESTSessionCallback.Factory.getInstance());
    pe.leaveScope();

    // No reply packet exists on this path, so the operation's result can only reach the sender
    // through completionCallback.
    impl.LaunchRESTSession(ticket, project, restLicenseProfileName, auth, sessionID, completionCallback);
  }

  void TerminateRESTSessionInvoke(IPacketExtractor pe, IPacketInserter pi)
   throws  UserException, TimeOutException { 
    PROTicket ticket = new PROTicket();
    String sessionID = new String();

    pe.enterScope(PRORESTSessionServiceIds.Method.TerminateRESTSession.InArg.Names);
    // The ticket is read at position 0 and the session id at position 1, matching the
    // TerminateRESTSession parameter order.
    ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
    sessionID = pe.extractString(1, null);
    pe.leaveScope();

    int returnValue = impl.TerminateRESTSession(ticket, sessionID);

    pi.enterScope(PRORESTSessionServiceIds.Method.TerminateRESTSession.OutArg.Names);
    // The int status from the implementation is written back at position 0.
    pi.insertInt(0, returnValue);
    pi.leaveScope();
  }

  void GetRESTSessionInfoNotify(IPacketExtractor pe)
   throws ConnectionException { 
    PROTicket ticket = new PROTicket();
    String sessionID = new String();
    IRESTSessionCallback completionCallback = null;

    pe.enterScope(PRORESTSessionServiceIds.Method.GetRESTSessionInfo.InArg.Names);
    ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
    sessionID = pe.extractString(1, null);
    // The callback comes last, at position 2, after the ticket and the session id.
    completionCallback = (IRESTSessionCallback)pe.extractObject(2, null, IRESTSessionCallback.Factory.getInstance());
    pe.leaveScope();

    impl.GetRESTSessionInfo(ticket, sessionID, completionCallback);
  }

  void CheckConnectivityInvoke(IPacketExtractor pe, IPacketInserter pi)
   throws  UserException, TimeOutException { 
    pe.enterScope(PRORESTSessionServiceIds.Method.CheckConnectivity.InArg.Names);
    pe.leaveScope();

    int returnValue = impl.CheckConnectivity();

    pi.enterScope(PRORESTSessionServiceIds.Method.CheckConnectivity.OutArg.Names);
    pi.insertInt(0, returnValue);
    pi.leaveScope();
  }

  void CanLaunchTaskInvoke(IPacketExtractor pe, IPacketInserter pi)
   throws  UserException, TimeOutException { 
    PROTicket ticket = new PROTicket();
    PROProject project = new PROProject();

    pe.enterScope(PRORESTSessionServiceIds.Method.CanLaunchTask.InArg.Names);
    // CanLaunchTask and CanReadTask both read a ticket and then a project in the same layout, and
    // differ only in the operation called.
    ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
    project = (PROProject)pe.extractRecord(1, null, PROProject.class);
    pe.leaveScope();

    int returnValue = impl.CanLaunchTask(ticket, project);

    pi.enterScope(PRORESTSessionServiceIds.Method.CanLaunchTask.OutArg.Names);
    pi.insertInt(0, returnValue);
    pi.leaveScope();
  }

  void CanReadTaskInvoke(IPacketExtractor pe, IPacketInserter pi)
   throws  UserException, TimeOutException { 
    PROTicket ticket = new PROTicket();
    PROProject project = new PROProject();

    pe.enterScope(PRORESTSessionServiceIds.Method.CanReadTask.InArg.Names);
    ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
    project = (PROProject)pe.extractRecord(1, null, PROProject.class);
    pe.leaveScope();

    int returnValue = impl.CanReadTask(ticket, project);

    pi.enterScope(PRORESTSessionServiceIds.Method.CanReadTask.OutArg.Names);
    pi.insertInt(0, returnValue);
    pi.leaveScope();
  }

  void GetSessionTicketByTokenInvoke(IPacketExtractor pe, IPacketInserter pi)
   throws  UserException, TimeOutException { 
    String dnsName = new String();
    String token = new String();

    pe.enterScope(PRORESTSessionServiceIds.Method.GetSessionTicketByToken.InArg.Names);
    dnsName = pe.extractString(0, null);
    token = pe.extractString(1, null);
    pe.leaveScope();

    PROTicket returnValue = impl.GetSessionTicketByToken(dnsName, token);

    pi.enterScope(PRORESTSessionServiceIds.Method.GetSessionTicketByToken.OutArg.Names);
    // The returned ticket is written as a record, the same way tickets are read by extractRecord.
    pi.insertRecord(0, returnValue);
    pi.leaveScope();
  }

  void LaunchRESTSessionV2Notify(IPacketExtractor pe)
   throws ConnectionException { 
    PROTicket ticket = new PROTicket();
    PROProject project = new PROProject();
    String restLicenseProfileName = new String();
    List<PROEntityAuthorization> auth = new ArrayList<PROEntityAuthorization>();
    String sessionID = new String();
    String sessionCallbackURL = new String();
    int idleSessionTimeout = 0;
    IRESTSessionCallback completionCallback = null;

    pe.enterScope(PRORESTSessionServiceIds.Method.LaunchRESTSessionV2.InArg.Names);
    // The V2 layout repeats the first five LaunchRESTSession positions, then adds the callback URL
    // at 5, the idle timeout at 6 and moves the callback to 7.
    ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
    project = (PROProject)pe.extractRecord(1, null, PROProject.class);
    restLicenseProfileName = pe.extractString(2, null);
    auth = pe.extractRecordSequence(3, null, PROEntityAuthorization.class);
    sessionID = pe.extractString(4, null);
    sessionCallbackURL = pe.extractString(5, null);
    // idleSessionTimeout is a primitive int, so the extracted value is unboxed or copied directly
    // before the call.
    idleSessionTimeout = pe.extractInt(6, null);
    completionCallback = (IRESTSessionCallback)pe.extractObject(7, null, IRESTSessionCallback.Factory.getInstance());
    pe.leaveScope();

    impl.LaunchRESTSessionV2(ticket, project, restLicenseProfileName, auth, sessionID, sessionCallbackURL, idleSessionTimeout, completionCallback);
  }

  /**
   * Initialized to this so packets can be dispatched before setLogger is ever called.
   */
  private IPRORESTSessionService impl = this;

  public void setLogger(IEventLogger eventLogger) {
    // Passing null removes any earlier logging wrapper and restores direct calls.
    if (eventLogger == null)
      impl = this;
    else {
      // The wrapper is built around this object, so logged calls still end up in the subclass's
      // implementation of each operation.
      LoggedPRORESTSessionService logged = new LoggedPRORESTSessionService(this, eventLogger);
      impl = logged;
    }
  }

  /**
    * Identifier of this object in the containing ARMI core; 0 until set.
    *
    */
  private int m_ObjectID = 0;

  /**
    * Core of the containing ARMI server; null until set.
    *
    */
  private ICore m_Core = null;

  /**
    * deactivate method; call implementation of Core.
    * DeActivates this Object
    *
    */
  public void deactivate() {
    // m_Core is null until setLocalObjectId runs, so calling this earlier throws
    // NullPointerException.
    m_Core.deactivate(this);
  }

  /**
    * get Core
    *
    * @return Core.
    */
  public ICore getCore() {
    return m_Core;
  }

  /**
    * getLocalObjectId remote call implementation.
    * get the local Identifier of this object in the containing ARMI core.
    *
    * @return identifier of this object in the containing ARMI core.
    */
  public int getLocalObjectId() {
    return m_ObjectID;
  }

  /**
    * user implementation of heartbeat service-operation
    *
    */
  public void heartbeat()
   throws  TimeOutException, 
           UserException { 
  }

  /**
    * user implementation of getVersion service-operation
    *
    * @return The corresponding result.
    */
  public String getVersion()
   throws  TimeOutException, 
           UserException { 
    // Returns a fixed constant unless a subclass overrides getVersion.
    return "2f3b7430532016c2274119352b518abe001c5565"; //version string
  }

  /**
    * Returns true when the specified subject is equivalent to this object
    *
    * @param skeletonObject the ARMI object to compare
    * @return True when skeletonObject refers to this object
    */
  public boolean refersToSameObject(IObject skeletonObject) {
    // Uses reference identity, so any other object, including the logging wrapper around this one,
    // compares as not the same.
    return this == skeletonObject;
  }

  /**
    * hasValidObjectID.
    *
    * @return true when a non-zero object id has been set.
    */
  public boolean hasValidObjectID() {
    // Because 0 means unset, an id of 0 passed to setLocalObjectId is also reported as invalid.
    return m_ObjectID != 0;
  }

  /**
    * setLocalObjectId.
    *
    * @param objId the identifier
    * @param core the core of the containing ARMI server or in Proxies the ARMI session implementation.
    */
  public void setLocalObjectId(int objId, ICore core) {
    // The id and the core are always set together, so later calls see a matching pair.
    m_ObjectID = objId;
    m_Core = core;
  }
}
