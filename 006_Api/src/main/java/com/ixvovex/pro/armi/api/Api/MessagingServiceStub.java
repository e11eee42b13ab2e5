/*
 * Client proxy that turns each IMessagingService call into an ARMI request. For each method it
 * defines a local Result handler whose complete() opens the method's output scope and reads the
 * return value. It then creates a request on remoteObject with the method's Info entry and that
 * handler, inserts the arguments by position into the input scope, calls execute(), and returns
 * the handler's field. Insertion positions must match the extraction positions in
 * MessagingServiceSkeleton. Identity and local id queries go to the wrapped remote object.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;

/**
 * Class that connects the service interface to the ARMI framework.
 * Use this class in order to remotely use the MessagingService service.
 *
*/
public class MessagingServiceStub implements IMessagingService
{
  public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    // heartbeat has no outputs, so complete() only opens and closes the reply scope.
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        pe.enterScope(MessagingServiceIds.Method.heartbeat.OutArg.Names);
        pe.leaveScope();
      }
    }  
    Result r = new Result();
      
    // The handler is bound to this request, and the method's result comes only from what the
    // handler stores.
    com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(MessagingServiceIds.Method.Info.heartbeat, r);
    com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(MessagingServiceIds.Method.heartbeat.InArg.Names);
    pi.leaveScope();
    
    rr.execute();
    
  }

  public String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      String returnValue;
      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        pe.enterScope(MessagingServiceIds.Method.getVersion.OutArg.Names);
        returnValue = pe.extractString(0,null);
        pe.leaveScope();
      }
    }  
    Result r = new Result();
      
    com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(MessagingServiceIds.Method.Info.getVersion, r);
    com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(MessagingServiceIds.Method.getVersion.InArg.Names);
    pi.leaveScope();
    
    rr.execute();
    
    // Returns null if complete() has not stored a value.
    return r.returnValue;
  }

  public int TerminateConnection(String ticket, String connectionId) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      int returnValue;
      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        pe.enterScope(MessagingServiceIds.Method.TerminateConnection.OutArg.Names);
        // If complete() never runs, returnValue keeps its int default and the method returns 0.
        returnValue = pe.extractInt(0,null);
        pe.leaveScope();
      }
    }  
    Result r = new Result();
      
    com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(MessagingServiceIds.Method.Info.TerminateConnection, r);
    com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(MessagingServiceIds.Method.TerminateConnection.InArg.Names);
    pi.insertString(0, ticket);
    pi.insertString(1, connectionId);
    pi.leaveScope();
    
    rr.execute();
    
    return r.returnValue;
  }

  public ConnectionInfo CreateConnection(String ticket, IMessageListenerService listener) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      ConnectionInfo returnValue;
      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        pe.enterScope(MessagingServiceIds.Method.CreateConnection.OutArg.Names);
        returnValue = (ConnectionInfo) pe.extractRecord(0,null,ConnectionInfo.class);
        pe.leaveScope();
      }
    }  
    Result r = new Result();
      
    com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(MessagingServiceIds.Method.Info.CreateConnection, r);
    com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(MessagingServiceIds.Method.CreateConnection.InArg.Names);
    pi.insertString(0, ticket);
    // The listener goes over as an object reference, which the skeleton rebuilds through the
    // IMessageListenerService factory.
    pi.insertObject(1, listener);
    pi.leaveScope();
    
    rr.execute();
    
    // Returns null if complete() has not stored a record.
    return r.returnValue;
  }

  public int AddQueueToConnection(String ticket, String queueId, String connectionId) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      int returnValue;
      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        pe.enterScope(MessagingServiceIds.Method.AddQueueToConnection.OutArg.Names);
        returnValue = pe.extractInt(0,null);
        pe.leaveScope();
      }
    }  
    Result r = new Result();
      
    com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(MessagingServiceIds.Method.Info.AddQueueToConnection, r);
    com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(MessagingServiceIds.Method.AddQueueToConnection.InArg.Names);
    // The order must match the skeleton's extraction: position 0 first, then the queue id, then
    // the connection id.
    pi.insertString(0, ticket);
    pi.insertString(1, queueId);
    pi.insertString(2, connectionId);
    pi.leaveScope();
    
    rr.execute();
    
    return r.returnValue;
  }

  public int RemoveQueueFromConnection(String ticket, String queueId, String connectionId) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      int returnValue;
      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        pe.enterScope(MessagingServiceIds.Method.RemoveQueueFromConnection.OutArg.Names);
        returnValue = pe.extractInt(0,null);
        pe.leaveScope();
      }
    }  
    Result r = new Result();
      
    com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(MessagingServiceIds.Method.Info.RemoveQueueFromConnection, r);
    com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(MessagingServiceIds.Method.RemoveQueueFromConnection.InArg.Names);
    // Uses the same layout as AddQueueToConnection, which RemoveQueueFromConnectionInvoke reads
    // back at positions 0, 1 and 2.
    pi.insertString(0, ticket);
    pi.insertString(1, queueId);
    pi.insertString(2, connectionId);
    pi.leaveScope();
    
    rr.execute();
    
    // Returns 0 if complete() has not stored a value.
    return r.returnValue;
  }

  IRemoteObject remoteObject;
  /**
   * Package-private, so only code in this package creates stubs.
   */
  MessagingServiceStub(IRemoteObject remoteObject)
  {
    this.remoteObject = remoteObject;
  }

  public IRemoteObject getRemoteObject()
  {
    return remoteObject;
  }
  
  public int getLocalObjectId()
  {
    return remoteObject.getLocalObjectId();
  }

  public boolean refersToSameObject(IObject otherObject)
  {
    try {
      MessagingServiceStub otherStub = (MessagingServiceStub) otherObject;
      // Compares the remote objects, so two separate stubs for the same remote object are treated
      // as the same object.
      return remoteObject.refersToSame(otherStub.remoteObject);
    }
    catch (ClassCastException castException) {
      // Any object that is not a MessagingServiceStub never matches.
      return false;
    }
  }

}
