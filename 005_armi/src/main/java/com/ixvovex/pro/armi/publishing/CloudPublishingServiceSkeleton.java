/*
 * Handles incoming calls for the service on the server side. invokePacket maps a method id to a
 * per-method routine that reads the arguments from the request packet, calls the implementation,
 * and writes any result into the reply packet. Subclasses supply the real behaviour by overriding
 * the service methods. The routines call through impl, which is this object unless setLogger has
 * put a logging wrapper in front. setLocalObjectId assigns the object id and core, and heartbeat
 * and getVersion have working defaults here.
 */
package com.ixvovex.pro.armi.publishing;

public abstract class CloudPublishingServiceSkeleton
  implements com.ixvovex.armi.ISkeletonObject, com.ixvovex.pro.armi.publishing.ICloudPublishingService
{
  public com.ixvovex.armi.MethodInfo getMethodInfo(String methodName)
  {
    return CloudPublishingServiceIds.getMethodInfo(methodName);
  }

  public com.ixvovex.armi.MethodInfo getMethodInfo(int methodId)
  {
    // Indexes Methods directly, so methodId must be 0 to 4; any other value throws
    // ArrayIndexOutOfBoundsException.
    return CloudPublishingServiceIds.Methods[methodId];
  }

  /**
   * Does nothing with the packet, whatever the id.
   */
  public void notifyPacket(int methodId, com.ixvovex.armi.IPacketExtractor pe)
  {
  }

  public void invokePacket(int methodId, com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)
    throws com.ixvovex.armi.UserException
  {
    try {
      // Ids outside 0 to 4 match no case and fall through silently, leaving the reply packet
      // untouched.
      switch(methodId)
      {
        case 0: 
          heartbeatInvoke(pe, pi);
          break;
        case 1: 
          getVersionInvoke(pe, pi);
          break;
        case 2: 
          GetCloudIxvovexVersionsInvoke(pe, pi);
          break;
        case 3: 
          GetCloudClientArchitecturesInvoke(pe, pi);
          break;
        case 4: 
          PublishIxvovexVersionInvoke(pe, pi);
          break;
      }
    }
    catch (com.ixvovex.armi.TimeOutException ex)
    {
      // invokePacket may declare only UserException, so a checked TimeOutException from the
      // implementation is wrapped in an unchecked exception.
      throw new RuntimeException(ex);
    }
  }

  void heartbeatInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) 
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    // Even with no arguments the scope is entered and left, matching the stub, which writes the
    // same empty scope.
    pe.enterScope(CloudPublishingServiceIds.Method.heartbeat.InArg.Names);
    pe.leaveScope();
    impl.heartbeat();
    pi.enterScope(CloudPublishingServiceIds.Method.heartbeat.OutArg.Names);
    pi.leaveScope();
  }

  void getVersionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) 
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    pe.enterScope(CloudPublishingServiceIds.Method.getVersion.InArg.Names);
    pe.leaveScope();
    String returnValue = impl.getVersion();
    pi.enterScope(CloudPublishingServiceIds.Method.getVersion.OutArg.Names);
    pi.insertString(CloudPublishingServiceIds.Method.getVersion.OutArg.ID.returnValue, returnValue);
    pi.leaveScope();
  }

  void GetCloudIxvovexVersionsInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) 
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    com.ixvovex.pro.armi.authentication.PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    pe.enterScope(CloudPublishingServiceIds.Method.GetCloudIxvovexVersions.InArg.Names);
    ticket = (com.ixvovex.pro.armi.authentication.PROTicket)pe.extractRecord(CloudPublishingServiceIds.Method.GetCloudIxvovexVersions.InArg.ID.ticket, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
    pe.leaveScope();
    // The arguments are fully read and the input scope is closed before the implementation runs.
    // The reply scope is opened only after the call returns, so a UserException from impl leaves
    // the reply without a scope.
    String returnValue[] = impl.GetCloudIxvovexVersions(ticket);
    pi.enterScope(CloudPublishingServiceIds.Method.GetCloudIxvovexVersions.OutArg.Names);
    pi.insertStringSequence(CloudPublishingServiceIds.Method.GetCloudIxvovexVersions.OutArg.ID.returnValue, returnValue);
    pi.leaveScope();
  }

  void GetCloudClientArchitecturesInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) 
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    com.ixvovex.pro.armi.authentication.PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    pe.enterScope(CloudPublishingServiceIds.Method.GetCloudClientArchitectures.InArg.Names);
    ticket = (com.ixvovex.pro.armi.authentication.PROTicket)pe.extractRecord(CloudPublishingServiceIds.Method.GetCloudClientArchitectures.InArg.ID.ticket, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
    pe.leaveScope();
    String returnValue[] = impl.GetCloudClientArchitectures(ticket);
    pi.enterScope(CloudPublishingServiceIds.Method.GetCloudClientArchitectures.OutArg.Names);
    pi.insertStringSequence(CloudPublishingServiceIds.Method.GetCloudClientArchitectures.OutArg.ID.returnValue, returnValue);
    pi.leaveScope();
  }

  void PublishIxvovexVersionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) 
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    com.ixvovex.pro.armi.authentication.PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String ixvovexVersion = new String();
    String clientArchitecture = new String();
    pe.enterScope(CloudPublishingServiceIds.Method.PublishIxvovexVersion.InArg.Names);
    ticket = (com.ixvovex.pro.armi.authentication.PROTicket)pe.extractRecord(CloudPublishingServiceIds.Method.PublishIxvovexVersion.InArg.ID.ticket, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
    // Fields are read in the same id order the stub writes them: ticket, ixvovexVersion,
    // clientArchitecture.
    ixvovexVersion = pe.extractString(CloudPublishingServiceIds.Method.PublishIxvovexVersion.InArg.ID.ixvovexVersion, null);
    clientArchitecture = pe.extractString(CloudPublishingServiceIds.Method.PublishIxvovexVersion.InArg.ID.clientArchitecture, null);
    pe.leaveScope();
    impl.PublishIxvovexVersion(ticket, ixvovexVersion, clientArchitecture);
    pi.enterScope(CloudPublishingServiceIds.Method.PublishIxvovexVersion.OutArg.Names);
    pi.leaveScope();
  }

  /**
   * Set to this object at construction. setLogger can swap it for a LoggedCloudPublishingService,
   * and every *Invoke routine calls through this field.
   */
  private com.ixvovex.pro.armi.publishing.ICloudPublishingService impl = this;

  /**
   * Zero means no id has been assigned yet; hasValidObjectID tests exactly that.
   */
  private int localObjectId = 0;

  /**
   * Stays null until setLocalObjectId runs, so deactivate must not be called before then.
   */
  private com.ixvovex.armi.ICore core = null;

  public void setLogger(com.ixvovex.armi.IEventLogger eventLogger)
  {
    if (eventLogger == null)
    {
      // Passing null drops any earlier wrapper and sends calls straight to this object again.
      impl = this;
    }
    else
    {
      // The wrapper is built around this skeleton and the given logger.
      LoggedCloudPublishingService logged = new LoggedCloudPublishingService(this, eventLogger);
      impl = logged;
    }
  }

  public void deactivate()
  {
    core.deactivate(this);
  }

  public com.ixvovex.armi.ICore getCore()
  {
    return core;
  }

  public int getLocalObjectId()
  {
    return localObjectId;
  }

  public void heartbeat()
    throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException 
  {
  }

  public String getVersion()
    throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException 
  {
    // Must equal the string that ICloudPublishingService.Factory.generatedVersion returns.
    // Factory.create compares the value sent back by this method with that string and refuses the
    // stub on any difference.
    return "5c520945b8a319c57655cdc8e433b22c0c39348f";
  }

  public boolean refersToSameObject(com.ixvovex.armi.IObject skeletonObject)
  {
    // Compares Java identity, so it is true only for this very instance and never for a stub that
    // refers to it.
    return this == skeletonObject;
  }

  public boolean hasValidObjectID()
  {
    return localObjectId != 0;
  }

  public void setLocalObjectId(int objectId, com.ixvovex.armi.ICore core)
  {
    this.localObjectId = objectId;
    this.core = core;
  }

}
