/*
 * Server-side base for the messaging service: the framework calls invokePacket with a method id,
 * and the skeleton unpacks the arguments, calls impl and packs the result. Ids 0 to 5 map, in
 * order, to heartbeat, getVersion, TerminateConnection, CreateConnection, AddQueueToConnection and
 * RemoveQueueFromConnection. notifyPacket has no cases, so one-way packets are dropped. impl
 * defaults to this object, and setLogger may replace it with a logging wrapper. setLocalObjectId
 * stores the object id and core, which getLocalObjectId, getCore, hasValidObjectID and deactivate
 * then read.
 */
package com.ixvovex.pro.armi.api.Api;

/**
 * Class that connects the service interface to the ARMI framework.
 * Derive the service implementation from this class.
 *
*/
public abstract class MessagingServiceSkeleton implements com.ixvovex.armi.ISkeletonObject, IMessagingService
{
  public com.ixvovex.armi.MethodInfo getMethodInfo(String methodName)
  {
    return MessagingServiceIds.getMethodInfo(methodName);
  }

  public com.ixvovex.armi.MethodInfo getMethodInfo(int methodId)
  {
    // Indexes the table directly, so an id outside the array throws
    // ArrayIndexOutOfBoundsException.
    return MessagingServiceIds.Methods[methodId];
  }

  public void notifyPacket(int methodId, com.ixvovex.armi.IPacketExtractor pe)
  {
    // The switch is empty because this service defines no notification methods, so every id is
    // ignored.
    switch (methodId) 
    {
    }
  }

  public void invokePacket(int methodId, com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException
  {
    try {
      // An id outside 0 to 5 falls through without writing any output, which leaves pi empty.
      switch (methodId) 
      {
        case 0: heartbeatInvoke(pe, pi); break;
        case 1: getVersionInvoke(pe, pi); break;
        case 2: TerminateConnectionInvoke(pe, pi); break;
        case 3: CreateConnectionInvoke(pe, pi); break;
        case 4: AddQueueToConnectionInvoke(pe, pi); break;
        case 5: RemoveQueueFromConnectionInvoke(pe, pi); break;
      }
    } 
    catch (com.ixvovex.armi.TimeOutException ex) {
      // Invoke functions should not receive a time out, so propagate as runtime exception
      throw new RuntimeException(ex);
    }
  }

  void heartbeatInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    // 1. Extract inputs
    pe.enterScope(MessagingServiceIds.Method.heartbeat.InArg.Names);
    pe.leaveScope();

    // 2. Invoke server implementation
    impl.heartbeat();

    // 3. Insert outputs
    pi.enterScope(MessagingServiceIds.Method.heartbeat.OutArg.Names);
    pi.leaveScope();
  }

  void getVersionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    // 1. Extract inputs
    pe.enterScope(MessagingServiceIds.Method.getVersion.InArg.Names);
    pe.leaveScope();

    // 2. Invoke server implementation
    String returnValue = impl.getVersion();

    // 3. Insert outputs
    pi.enterScope(MessagingServiceIds.Method.getVersion.OutArg.Names);
    pi.insertString(0,returnValue);
    pi.leaveScope();
  }

  void TerminateConnectionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    // 1. Extract inputs
    String ticket = new String();
    String connectionId = new String();
    pe.enterScope(MessagingServiceIds.Method.TerminateConnection.InArg.Names);
    // Positions 0 and 1 follow the order in which MessagingServiceStub.TerminateConnection inserts
    // them.
    ticket = pe.extractString(0,null);
    connectionId = pe.extractString(1,null);
    pe.leaveScope();

    // 2. Invoke server implementation
    int returnValue = impl.TerminateConnection(ticket,connectionId);

    // 3. Insert outputs
    pi.enterScope(MessagingServiceIds.Method.TerminateConnection.OutArg.Names);
    pi.insertInt(0,returnValue);
    pi.leaveScope();
  }

  void CreateConnectionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    // 1. Extract inputs
    String ticket = new String();
    IMessageListenerService listener = null;
    pe.enterScope(MessagingServiceIds.Method.CreateConnection.InArg.Names);
    ticket = pe.extractString(0,null);
    // The factory instance lets the extractor build an IMessageListenerService from the received
    // object reference, so the implementation gets a listener it can call.
    listener = (IMessageListenerService) pe.extractObject(1,null,IMessageListenerService.Factory.getInstance());
    pe.leaveScope();

    // 2. Invoke server implementation
    ConnectionInfo returnValue = impl.CreateConnection(ticket,listener);

    // 3. Insert outputs
    pi.enterScope(MessagingServiceIds.Method.CreateConnection.OutArg.Names);
    // The ConnectionInfo record is the only output, at position 0, and the stub reads it back with
    // extractRecord.
    pi.insertRecord(0,returnValue);
    pi.leaveScope();
  }

  void AddQueueToConnectionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    // 1. Extract inputs
    String ticket = new String();
    String queueId = new String();
    String connectionId = new String();
    pe.enterScope(MessagingServiceIds.Method.AddQueueToConnection.InArg.Names);
    // The three strings are read at positions 0, 1 and 2 in the order the stub inserts them.
    // Swapping positions on one side only would pass a queue id where a connection id is expected,
    // and no error would be raised.
    ticket = pe.extractString(0,null);
    queueId = pe.extractString(1,null);
    connectionId = pe.extractString(2,null);
    pe.leaveScope();

    // 2. Invoke server implementation
    int returnValue = impl.AddQueueToConnection(ticket,queueId,connectionId);

    // 3. Insert outputs
    pi.enterScope(MessagingServiceIds.Method.AddQueueToConnection.OutArg.Names);
    pi.insertInt(0,returnValue);
    pi.leaveScope();
  }

  void RemoveQueueFromConnectionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    // 1. Extract inputs
    String ticket = new String();
    String queueId = new String();
    String connectionId = new String();
    pe.enterScope(MessagingServiceIds.Method.RemoveQueueFromConnection.InArg.Names);
    // Uses the same positional layout as AddQueueToConnectionInvoke: position 0, then the queue
    // id, then the connection id.
    ticket = pe.extractString(0,null);
    queueId = pe.extractString(1,null);
    connectionId = pe.extractString(2,null);
    pe.leaveScope();

    // 2. Invoke server implementation
    int returnValue = impl.RemoveQueueFromConnection(ticket,queueId,connectionId);

    // 3. Insert outputs
    pi.enterScope(MessagingServiceIds.Method.RemoveQueueFromConnection.OutArg.Names);
    pi.insertInt(0,returnValue);
    pi.leaveScope();
  }

  /**
   * Dispatched calls go through this reference, so logging set by setLogger covers only framework
   * calls and not direct calls on the object.
   */
  private IMessagingService impl = this;

  public void setLogger(com.ixvovex.armi.IEventLogger eventLogger) {
    if (eventLogger == null) {
      impl = this;
    } else {
        // The wrapper is built around this skeleton and the logger; calling setLogger with null
        // later restores direct dispatch.
        LoggedMessagingService logged = new LoggedMessagingService(this, eventLogger);
      impl = logged;
    }
  }

  private int m_ObjectID = 0;
  private com.ixvovex.armi.ICore m_Core = null;

  public void deactivate()
  {
    // Throws NullPointerException if setLocalObjectId has not yet supplied a core.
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
        // Override me!
  }

  public String getVersion() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException 
  {
    return "53ff9ef3aa2bfe0aa1e4d5ec6a6453301a6dcf11";
  }

  public boolean refersToSameObject(com.ixvovex.armi.IObject skeletonObject)
  {
    return (this == skeletonObject);
  }

  public boolean hasValidObjectID()
  {
    // Zero means no id has been assigned yet.
    return (m_ObjectID != 0);
  }

  public void setLocalObjectId(int objId, com.ixvovex.armi.ICore core)
  {
    m_ObjectID = objId;
    m_Core = core;
  }

}
