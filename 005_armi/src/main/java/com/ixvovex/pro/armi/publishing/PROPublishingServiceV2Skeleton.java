/*
 * Runs decoded calls for the publishing service against an implementation. The runtime passes
 * one-way calls to notifyPacket and calls that expect a reply to invokePacket. Both switch on the
 * method id and hand off to a per-method handler. That handler reads the arguments inside the
 * method's input name scope, calls impl and, for replies, writes results inside the output scope.
 * impl is this object unless setLogger installs a logging wrapper, and deactivate needs
 * setLocalObjectId to have run first.
 */
package com.ixvovex.pro.armi.publishing;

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
import com.ixvovex.pro.armi.server.KeyValuePair;
import com.ixvovex.pro.armi.storage.IFileRetriever;

import java.util.ArrayList;
import java.util.List;

/*
 * Abstract class for building a PROPublishingServiceV2 skeleton
 */
public abstract class PROPublishingServiceV2Skeleton implements ISkeletonObject, IPROPublishingServiceV2 {
  public MethodInfo getMethodInfo(String methodName) {
    return PROPublishingServiceV2Ids.getMethodInfo(methodName);
  }

  /**
   * Indexes the table directly, so an id outside 0 to length minus one throws
   * ArrayIndexOutOfBoundsException.
   */
  public MethodInfo getMethodInfo(int methodId) {
    return PROPublishingServiceV2Ids.Methods[methodId];
  }

  /**
   * Only PublishProject (id 2) is handled as a notification; any other id returns without reading
   * the packet. A ConnectionException leaves wrapped in a RuntimeException.
   */
  public void notifyPacket(int methodId, IPacketExtractor pe) {
    try {
      switch (methodId) {
      case 2: // PublishProject
        PublishProjectNotify(pe);
        return;
      default:
        return;
      }
    }
    catch (ConnectionException ex) {
      throw new RuntimeException(ex);
    }
  }

  /**
   * Ids 0 and 1 are answered here; any other id returns without writing to pi. TimeOutException is
   * rethrown wrapped in a RuntimeException, while UserException passes through as declared.
   */
  public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi)
      throws UserException {
    try {
      switch (methodId) {
      case 0: // heartbeat
        heartbeatInvoke(pe, pi);
        return;
      case 1: // getVersion
        getVersionInvoke(pe, pi);
        return;
      default:
        return;
      }
    }
    catch (TimeOutException ex) {
      throw new RuntimeException(ex);
    }
  }

  void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi)
      throws UserException, TimeOutException {

    // The empty input scope is still entered and left so the read matches the stub, which opens
    // and closes the same scope when sending.
    pe.enterScope(PROPublishingServiceV2Ids.Method.heartbeat.InArg.Names);
    pe.leaveScope();

    // call the method on the implementation
    impl.heartbeat();

    pi.enterScope(PROPublishingServiceV2Ids.Method.heartbeat.OutArg.Names);
    pi.leaveScope();
  }

  void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
      throws UserException, TimeOutException {

    pe.enterScope(PROPublishingServiceV2Ids.Method.getVersion.InArg.Names);
    pe.leaveScope();

    // call the method on the implementation
    String returnValue = impl.getVersion();

    // The version goes in slot 0 of the output scope, where the stub's getVersion handler reads
    // it.
    pi.enterScope(PROPublishingServiceV2Ids.Method.getVersion.OutArg.Names);
    pi.insertString(0, returnValue);
    pi.leaveScope();
  }

  /**
   * Reads the ten arguments in slot order 0 to 9, the order the stub inserts them, then calls
   * impl; no reply is written because the stub sends this call without a result handler.
   */
  void PublishProjectNotify(IPacketExtractor pe) throws ConnectionException {

    PROTicket ticket = new PROTicket();
    PROProject project = new PROProject();
    String description = new String();
    IFileRetriever retriever = null;
    String ixvovexVersionId = new String();
    List<KeyValuePair> attributes = new ArrayList<KeyValuePair>();
    PublishAction action = new PublishAction();
    String categoryId = new String();
    String sessionType = new String();
    IPROPublishCallback progressCallback = null;

    pe.enterScope(PROPublishingServiceV2Ids.Method.PublishProject.InArg.Names);

    ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
    project = (PROProject)pe.extractRecord(1, null, PROProject.class);
    description = pe.extractString(2, null);
    retriever = (IFileRetriever)pe.extractObject(3, null, IFileRetriever.Factory.getInstance());
    ixvovexVersionId = pe.extractString(4, null);
    attributes = pe.extractRecordSequence(5, null, KeyValuePair.class);
    action = (PublishAction)pe.extractRecord(6, null, PublishAction.class);
    categoryId = pe.extractString(7, null);
    sessionType = pe.extractString(8, null);
    progressCallback = (IPROPublishCallback)pe.extractObject(9, null, IPROPublishCallback.Factory.getInstance());
    pe.leaveScope();

    // call the method on the implementation
    impl.PublishProject(ticket, project, description, retriever, ixvovexVersionId, attributes, action, categoryId, sessionType, progressCallback);
  }

  /**
   * Target of every dispatched call: this object by default, or a LoggedPROPublishingServiceV2
   * wrapping it after setLogger.
   */
  private IPROPublishingServiceV2 impl;
  // indicates whether this skeleton object is activated at some server
  private int m_ObjectID;

  private ICore m_Core;

  // Create a new skeleton
  public PROPublishingServiceV2Skeleton() {
    impl = this;   // by default, we call the methods on ourselves
    m_ObjectID = 0; // zero is an invalid objectID
    m_Core = null;  // the skeleton object has not yet been activated at the server
  }

  /**
   * A null logger restores direct calls; otherwise the wrapper always wraps this rather than the
   * current impl, so repeated calls replace the logger instead of stacking wrappers.
   */
  public void setLogger(IEventLogger eventLogger) {
    if (eventLogger == null)
      impl = this;
    else {
      LoggedPROPublishingServiceV2 logged = new LoggedPROPublishingServiceV2(this, eventLogger);
      impl = logged;
    }
  }

  /**
   * Requires setLocalObjectId to have supplied a core first; while m_Core is still null this
   * throws NullPointerException.
   */
  public void deactivate() {
    m_Core.deactivate(this);
  }

  public ICore getCore()  {
    return m_Core;
  }

  public int getLocalObjectId() {
    return m_ObjectID;
  }

  public void heartbeat() throws TimeOutException, UserException {
  }
  /**
   * Returns a fixed string literal, which getVersionInvoke sends back to callers.
   */
  public String getVersion() throws TimeOutException, UserException {
    return "fb4714dd554716320bf6f83b1911c0ab4cfecf50";
  }

  // Default implementation of IObject.refersToSameObject
  public boolean refersToSameObject (IObject skeletonObject) {
    return this == skeletonObject;
  }

  public boolean hasValidObjectID() {
    return m_ObjectID != 0;
  }

  /**
   * Called at activation; a nonzero id then makes hasValidObjectID true.
   */
  public void setLocalObjectId(int objId, ICore core) {
    m_ObjectID = objId;
    m_Core = core;
  }
}
