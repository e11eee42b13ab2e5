/*
 * Server-side base for the service: the remoting core passes in a method id with a packet reader
 * and writer, and invokePacket routes the id to a per-method handler. Each handler reads the
 * arguments in their named scope, calls impl, then writes the result in the output scope. impl is
 * the object itself unless setLogger wraps it in LoggedPROLicenseService, which logs and then
 * calls these same service methods. heartbeat and getVersion are answered here, and PROLicenseInfo
 * is left to a subclass. The core assigns the object id and itself through setLocalObjectId.
 */
package com.ixvovex.pro.armi.license;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;

public abstract class PROLicenseServiceSkeleton implements ISkeletonObject, IPROLicenseService {
//======================================== METHODS ====================================
  public MethodInfo getMethodInfo(String methodName) {
    return PROLicenseServiceIds.getMethodInfo(methodName);
  }

  public MethodInfo getMethodInfo(int methodId) {
    // Indexes by id directly, so an id outside 0 to 2 throws ArrayIndexOutOfBoundsException.
    return PROLicenseServiceIds.Methods[methodId];
  }

  public void notifyPacket(int methodId, IPacketExtractor pe) {}

  public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws com.ixvovex.armi.UserException {
    try {
      // Case labels follow the ids in PROLicenseServiceIds; any other id matches no case and
      // writes nothing to pi.
      switch (methodId) {
      case 0:
        heartbeatInvoke(pe, pi);
        break;

      case 1:
        getVersionInvoke(pe, pi);
        break;

      case 2:
        PROLicenseInfoInvoke(pe, pi);
        break;
      }
    } catch (TimeOutException toe) {
      // invokePacket does not declare TimeOutException, so wrap it unchecked.
      throw new RuntimeException(toe);
    }
  }

  /**
   * The empty input scope is still entered and left, mirroring what the stub writes.
   */
  void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    pe.enterScope(PROLicenseServiceIds.Method.heartbeat.InArg.Names);
    pe.leaveScope();
    impl.heartbeat();
    pi.enterScope(PROLicenseServiceIds.Method.heartbeat.OutArg.Names);
    pi.leaveScope();
  }

  void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    pe.enterScope(PROLicenseServiceIds.Method.getVersion.InArg.Names);
    pe.leaveScope();

    String returnValue;
    // Goes through impl, so a configured logger records the call.
    returnValue = impl.getVersion();
    pi.enterScope(PROLicenseServiceIds.Method.getVersion.OutArg.Names);
    pi.insertString(PROLicenseServiceIds.Method.getVersion.OutArg.ID.returnValue, returnValue);
    pi.leaveScope();
  }

  void PROLicenseInfoInvoke(IPacketExtractor pe, IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    // The empty string is replaced by whatever extractString returns for slot 0.
    String dnsName = new String();
    pe.enterScope(PROLicenseServiceIds.Method.PROLicenseInfo.InArg.Names);
    dnsName = pe.extractString(PROLicenseServiceIds.Method.PROLicenseInfo.InArg.ID.dnsName, null);
    pe.leaveScope();

    String returnValue;
    returnValue = impl.PROLicenseInfo(dnsName);
    pi.enterScope(PROLicenseServiceIds.Method.PROLicenseInfo.OutArg.Names);
    pi.insertString(PROLicenseServiceIds.Method.PROLicenseInfo.OutArg.ID.returnValue, returnValue);
    pi.leaveScope();
  }

  /**
   * Target of every handler call; starts as this object and is swapped by setLogger.
   */
  private IPROLicenseService impl = this;

  /**
   * 0 means no id has been assigned yet; see hasValidObjectID.
   */
  private int m_ObjectID = 0;

  private ICore m_Core = null;

  /**
   * Passing null removes logging. The wrapper calls back into this object's service methods, not
   * the handlers, so the calls never pass through impl twice.
   */
  public void setLogger(IEventLogger eventLogger) {
    if (eventLogger == null) {
      impl = this;
    } else {
      LoggedPROLicenseService logged = new LoggedPROLicenseService(this, eventLogger);
      impl = logged;
    }
  }

  public void deactivate() {
    // Requires setLocalObjectId to have run first, since m_Core is null before that.
    m_Core.deactivate(this);
  }

  public ICore getCore() {
    return m_Core;
  }

  public int getLocalObjectId() {
    return m_ObjectID;
  }

  public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {}

  /**
   * Must equal Factory.generatedVersion, which stubs compare against in create.
   */
  public java.lang.String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    return "855dac87b3219d21f90480247e8f9ab5b60c931b";
  }

  public boolean refersToSameObject(IObject skeletonObject) {
    return (this == skeletonObject);
  }

  //-------------------------
  public boolean hasValidObjectID() {
    return m_ObjectID != 0;
  }

  //-------------------------
  public void setLocalObjectId(int objId, ICore core) {
    m_ObjectID = objId;
    m_Core = core;
  }
}
