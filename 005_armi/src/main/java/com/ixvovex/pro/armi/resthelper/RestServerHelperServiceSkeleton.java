/*
 * Server-side dispatcher for the service. invokePacket takes a method id, unpacks the arguments
 * from the incoming packet, calls the matching method on impl and writes the result into the reply
 * packet. impl is this object unless setLogger puts a LoggedRestServerHelperService around it, so
 * subclass overrides get logged without knowing it. setLocalObjectId sets the object id and core
 * together, and deactivate depends on it having been called. heartbeat and getVersion have default
 * bodies; GetObjectVersionUri and GenerateRequestWithUri are left to concrete subclasses.
 */
package com.ixvovex.pro.armi.resthelper;

import com.ixvovex.pro.armi.authentication.PROTicket;

public abstract class RestServerHelperServiceSkeleton implements com.ixvovex.armi.ISkeletonObject, IRestServerHelperService
{
  public com.ixvovex.armi.MethodInfo getMethodInfo(String methodName)
  {
    return RestServerHelperServiceIds.getMethodInfo(methodName);
  }
  
  /**
   * Indexes Methods directly, so an id outside 0 to 3 throws ArrayIndexOutOfBoundsException. The
   * name lookup returns null instead.
   */
  public com.ixvovex.armi.MethodInfo getMethodInfo(int methodId)
  {
    return RestServerHelperServiceIds.Methods[methodId];
  }

  /**
   * Does nothing for any method id.
   */
  public void notifyPacket(int methodId,
                           com.ixvovex.armi.IPacketExtractor pe)
  {
  }

  public void invokePacket(int methodId,
                           com.ixvovex.armi.IPacketExtractor pe,
                           com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException
  {
    // This method declares only UserException, so a TimeOutException from a call is rethrown
    // wrapped in a RuntimeException. A UserException passes through unchanged.
    try {
      switch (methodId)
      {
        case RestServerHelperServiceIds.Method.heartbeat.ID: 
        heartbeatInvoke(pe, pi); 
        break;
        case RestServerHelperServiceIds.Method.getVersion.ID: 
        getVersionInvoke(pe, pi); 
        break;
        case RestServerHelperServiceIds.Method.GetObjectVersionUri.ID: 
        GetObjectVersionUriInvoke(pe, pi); 
        break;
        case RestServerHelperServiceIds.Method.GenerateRequestWithUri.ID: 
        GenerateRequestWithUriInvoke(pe, pi); 
        break;
        // An unknown id is ignored: nothing is read and no reply is written.
        default:  break;
      }
    }
    catch(com.ixvovex.armi.TimeOutException tex)
    {
      throw new RuntimeException(tex);
    }

  }

  void heartbeatInvoke(com.ixvovex.armi.IPacketExtractor pe,
                                 com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
  {
    // Mirrors the stub, which writes an empty scope with the same empty name list.
    pe.enterScope(RestServerHelperServiceIds.Method.heartbeat.InArg.Names);

    // no args
    pe.leaveScope();

    // execute call:
    impl.heartbeat();

    // prepare reply
    pi.enterScope(RestServerHelperServiceIds.Method.heartbeat.OutArg.Names);
    pi.leaveScope();
  }

  void getVersionInvoke(com.ixvovex.armi.IPacketExtractor pe,
                                 com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
  {
    pe.enterScope(RestServerHelperServiceIds.Method.getVersion.InArg.Names);

    // no args
    pe.leaveScope();

    // execute call:
    String returnValue = impl.getVersion();

    // prepare reply
    pi.enterScope(RestServerHelperServiceIds.Method.getVersion.OutArg.Names);
    pi.insertString(RestServerHelperServiceIds.Method.getVersion.OutArg.ID.returnValue,
            returnValue);
    pi.leaveScope();
  }

  void GetObjectVersionUriInvoke(com.ixvovex.armi.IPacketExtractor pe,
                                 com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
  {
    // These initial values are always replaced by the extracted ones before the call.
    PROTicket ticket = new PROTicket();
    String[] id = new String[0];
  
    pe.enterScope(RestServerHelperServiceIds.Method.GetObjectVersionUri.InArg.Names);
    // Extraction follows the InArg indexes and the stub's insertion order: ticket, then id.
    ticket = (PROTicket)pe.extractRecord(RestServerHelperServiceIds.Method.GetObjectVersionUri.InArg.ID.ticket, 
            null, PROTicket.class);
    id = pe.extractStringSequence(RestServerHelperServiceIds.Method.GetObjectVersionUri.InArg.ID.id, 
            null);
    pe.leaveScope();

    // execute call:
    String[] returnValue = impl.GetObjectVersionUri(ticket,id);

    // prepare reply
    pi.enterScope(RestServerHelperServiceIds.Method.GetObjectVersionUri.OutArg.Names);
    // The reply carries only the string array at OutArg index 0, which the stub's completion
    // handler reads back.
    pi.insertStringSequence(RestServerHelperServiceIds.Method.GetObjectVersionUri.OutArg.ID.returnValue,
            returnValue);
    pi.leaveScope();
  }
  
  void GenerateRequestWithUriInvoke(com.ixvovex.armi.IPacketExtractor pe,
                                 com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
  {
    // As above, the three initial values are replaced by extraction before use.
    String dnsName = new String();
    String environment = new String();
    String responseUri = new String();
  
    pe.enterScope(RestServerHelperServiceIds.Method.GenerateRequestWithUri.InArg.Names);
    // The three strings are read in index order: dnsName 0, environment 1, responseUri 2.
    dnsName = pe.extractString(RestServerHelperServiceIds.Method.GenerateRequestWithUri.InArg.ID.dnsName, 
            null);
    environment = pe.extractString(RestServerHelperServiceIds.Method.GenerateRequestWithUri.InArg.ID.environment, 
            null);
    responseUri = pe.extractString(RestServerHelperServiceIds.Method.GenerateRequestWithUri.InArg.ID.responseUri, 
            null);
    pe.leaveScope();

    // execute call:
    String returnValue = impl.GenerateRequestWithUri(dnsName,environment,responseUri);

    // prepare reply
    pi.enterScope(RestServerHelperServiceIds.Method.GenerateRequestWithUri.OutArg.Names);
    pi.insertString(RestServerHelperServiceIds.Method.GenerateRequestWithUri.OutArg.ID.returnValue,
            returnValue);
    pi.leaveScope();
  }
  
  /**
   * Target of every dispatched call; it starts as this and setLogger swaps it.
   */
  private
  IRestServerHelperService  impl = this;
  
  /**
   * 0 means no id has been assigned yet, which is what hasValidObjectID tests.
   */
  private int m_ObjectID = 0;
  private com.ixvovex.armi.ICore m_Core = null;
  
  /**
   * Passing null removes logging by pointing impl back at this. A non-null logger builds a fresh
   * wrapper around this, not around the previous impl, so wrappers never stack.
   */
  public void setLogger(com.ixvovex.armi.IEventLogger eventLogger)
  {
    if (eventLogger == null)
      impl = this;
    else
    {
      LoggedRestServerHelperService logged = new LoggedRestServerHelperService(this,eventLogger);
      impl = logged;
    }
  }    
  
  public void deactivate()
  {
    // m_Core is null until setLocalObjectId is called, so this must not run before that.
    m_Core.deactivate(this);
  }
  
  public com.ixvovex.armi.ICore getCore()
  { 
    return m_Core;
  }
  
  public int getLocalObjectId()
  {
    return m_ObjectID;
  }
  
  public void heartbeat() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException
  {
    // does nothing by default; subclasses may override
  }

  public java.lang.String getVersion() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException
  {
    // Same string as the Factory's generatedVersion, so a server that keeps this default passes
    // the version check in Factory.create.
    return "665b5886b5ae623aa1f8723bc5d480a79b74ed29";
  }
  
  public boolean refersToSameObject(com.ixvovex.armi.IObject skeletonObject)
  {
    // Identity comparison: only this very instance matches, not a stub or a logging wrapper that
    // reaches it.
    return this == skeletonObject;
  }
  
  public boolean hasValidObjectID()
  {
    return m_ObjectID != 0;
  }
  
  public void setLocalObjectId(int objId, com.ixvovex.armi.ICore core)
  {
    m_ObjectID = objId;
    m_Core = core;
  }
}
