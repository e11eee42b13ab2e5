/*
 * Server-side base for the message listener service: the framework passes each incoming call with
 * a method id, and this class unpacks the arguments, calls the implementation and packs any
 * result. invokePacket handles the request/reply ids 0 and 1 (heartbeat and getVersion), while
 * notifyPacket handles the one-way id 2 (SendAsyncMessage). Every handler reads arguments inside
 * the extractor scope named for the method's inputs, calls through impl, and for replies writes
 * into the inserter scope for the outputs. impl starts as this object, and setLogger can replace
 * it with a logging wrapper. setLocalObjectId must run first, because it supplies the core that
 * deactivate and getCore rely on.
 */
package com.ixvovex.pro.armi.api.Api;

public abstract class MessageListenerServiceSkeleton implements com.ixvovex.armi.ISkeletonObject, IMessageListenerService
{
  public com.ixvovex.armi.MethodInfo getMethodInfo(String methodName)
  {
    return MessageListenerServiceIds.getMethodInfo(methodName);
  }

  public com.ixvovex.armi.MethodInfo getMethodInfo(int methodId)
  {
    // Indexes the shared table directly, so an id outside the array throws
    // ArrayIndexOutOfBoundsException.
    return MessageListenerServiceIds.Methods[methodId];
  }

  public void notifyPacket(int methodId, com.ixvovex.armi.IPacketExtractor pe)
  {
    // Ids without a case here, including the request ids 0 and 1, are ignored without any error.
    switch (methodId) 
    {
      case 2: SendAsyncMessageNotify(pe); break;
    }
  }

  public void invokePacket(int methodId, com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException
  {
    try {
      // An id with no case returns without writing anything into pi.
      switch (methodId) 
      {
        case 0: heartbeatInvoke(pe, pi); break;
        case 1: getVersionInvoke(pe, pi); break;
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
    pe.enterScope(MessageListenerServiceIds.Method.heartbeat.InArg.Names);
    pe.leaveScope();

    // 2. Invoke server implementation
    impl.heartbeat();

    // 3. Insert outputs
    pi.enterScope(MessageListenerServiceIds.Method.heartbeat.OutArg.Names);
    pi.leaveScope();
  }

  void getVersionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    // 1. Extract inputs
    pe.enterScope(MessageListenerServiceIds.Method.getVersion.InArg.Names);
    pe.leaveScope();

    // 2. Invoke server implementation
    String returnValue = impl.getVersion();

    // 3. Insert outputs
    pi.enterScope(MessageListenerServiceIds.Method.getVersion.OutArg.Names);
    pi.insertString(0,returnValue);
    pi.leaveScope();
  }

  void SendAsyncMessageNotify(com.ixvovex.armi.IPacketExtractor pe)
  {
    // 1. Extract inputs
    String ticket = new String();
    MessageData message = new MessageData();
    pe.enterScope(MessageListenerServiceIds.Method.SendAsyncMessage.InArg.Names);
    // Positions 0 and 1 follow the order in which MessageListenerServiceStub.SendAsyncMessage
    // inserts them, and must change together with it.
    ticket = pe.extractString(0,null);
    message = (MessageData) pe.extractRecord(1,null,MessageData.class);
    pe.leaveScope();

    // 2. Notify server implementation
    impl.SendAsyncMessage(ticket, message);
  }

  /**
   * Dispatched calls go through this reference rather than this, so logging set by setLogger
   * applies to them but not to calls made directly on the object.
   */
  private IMessageListenerService impl = this;

  public void setLogger(com.ixvovex.armi.IEventLogger eventLogger) {
    if (eventLogger == null) {
      // A null logger restores direct dispatch, so impl is never null.
      impl = this;
    } else {
			// The wrapper is built around this skeleton together with the supplied logger.
			LoggedMessageListenerService logged = new LoggedMessageListenerService(this, eventLogger);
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
    return "cf928d7317e2d27eec68d9163c609fa8e53c35d9";
  }

  public boolean refersToSameObject(com.ixvovex.armi.IObject skeletonObject)
  {
    return (this == skeletonObject);
  }

  public boolean hasValidObjectID()
  {
    // Zero means the object has not yet been given an id through setLocalObjectId.
    return (m_ObjectID != 0);
  }

  public void setLocalObjectId(int objId, com.ixvovex.armi.ICore core)
  {
    m_ObjectID = objId;
    m_Core = core;
  }

}
