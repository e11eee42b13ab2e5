/*
 * Client-side proxy for the message listener service that turns each interface call into an ARMI
 * request on the wrapped remote object. heartbeat and getVersion each register a local Result
 * handler whose complete() reads the reply scope. They then call execute() and return whatever the
 * handler stored. SendAsyncMessage instead sends a one-way request with no handler through
 * execute_async. Identity checks and local object ids are delegated to the remote object.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;

public class MessageListenerServiceStub implements IMessageListenerService
{  
	public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
	{
    // heartbeat has no outputs, so complete() only opens and closes the reply scope to match the
    // skeleton's empty output scope.
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        pe.enterScope(MessageListenerServiceIds.Method.heartbeat.OutArg.Names);
        pe.leaveScope();
      }
    }	
    Result r = new Result();
      
    com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(MessageListenerServiceIds.Method.Info.heartbeat, r);
    com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(MessageListenerServiceIds.Method.heartbeat.InArg.Names);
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
        pe.enterScope(MessageListenerServiceIds.Method.getVersion.OutArg.Names);
        returnValue = pe.extractString(0,null);
        pe.leaveScope();
      }
    }	
    Result r = new Result();
      
    com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(MessageListenerServiceIds.Method.Info.getVersion, r);
    com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(MessageListenerServiceIds.Method.getVersion.InArg.Names);
    pi.leaveScope();
    
    rr.execute();
    
    // If complete() has not stored a value, this returns null, the field's default.
    return r.returnValue;
  }

	public void SendAsyncMessage(String ticket, MessageData message) 
	{
		try {
			// A null handler means no reply is handled for this notification.
			IRemoteRequest rr = remoteObject.createRequest(MessageListenerServiceIds.Method.Info.SendAsyncMessage, null);
			IPacketInserter pi = rr.getPacketInserter();
			
			pi.enterScope(MessageListenerServiceIds.Method.SendAsyncMessage.InArg.Names);
			pi.insertString(0, ticket);
			pi.insertRecord(1, message);
			pi.leaveScope();
			
			// A TimeOutException from the send is caught below and dropped, so the caller is never
			// told about it.
			rr.execute_async();
			
		} catch (TimeOutException e) {
			// time outs of the asynchronous notification are ignored
		}
  }

  IRemoteObject remoteObject;
  /**
   * Package-private, so only code in this package can create a stub.
   */
  MessageListenerServiceStub(IRemoteObject remoteObject)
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
      MessageListenerServiceStub otherStub = (MessageListenerServiceStub) otherObject;
      // Compares the underlying remote objects, not the stub instances, so two different stubs for
      // the same remote object count as the same.
      return remoteObject.refersToSame(otherStub.remoteObject);
    }
    catch (ClassCastException castException) {
      // Any object that is not a MessageListenerServiceStub never refers to the same object.
      return false;
    }
  }

}
