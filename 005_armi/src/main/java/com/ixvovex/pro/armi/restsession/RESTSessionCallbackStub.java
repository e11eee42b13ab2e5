/*
 * Client-side proxy for the REST session callback, matching the skeleton's dispatch: each method
 * builds a request on the wrapped IRemoteObject, using RESTSessionCallbackIds for the method info,
 * scope names and argument positions. heartbeat and getVersion run synchronously through a local
 * Result handler whose complete reads the reply. onComplete sends its message and session info
 * with execute_async and a null handler, so no reply is read.
 */
package com.ixvovex.pro.armi.restsession;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class RESTSessionCallbackStub implements IRESTSessionCallback {
	IRemoteObject remoteObject;

	public void heartbeat() throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler
		{
			
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(RESTSessionCallbackIds.Method.heartbeat.OutArg.Names);

				pe.leaveScope();
			};
    	    
        }
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(RESTSessionCallbackIds.Method.Info.heartbeat, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(RESTSessionCallbackIds.Method.heartbeat.InArg.Names);

		pi.leaveScope();
		
		rr.execute();
		
		return;
	}

	public String getVersion() throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler
		{
			String returnValue;
			
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(RESTSessionCallbackIds.Method.getVersion.OutArg.Names);

				// This reads the string at the returnValue position, 0, which is where the
				// skeleton's getVersionInvoke writes it.
				returnValue = pe.extractString(RESTSessionCallbackIds.Method.getVersion.OutArg.ID.returnValue, null);
				pe.leaveScope();
			};
    	    
        }
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(RESTSessionCallbackIds.Method.Info.getVersion, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(RESTSessionCallbackIds.Method.getVersion.InArg.Names);

		pi.leaveScope();
		
		rr.execute();
		
		// The value stays null if complete never ran.
		return r.returnValue;
	}

	public void onComplete(String message, RESTSessionInfo restSessionInfo) throws ConnectionException 
	{		
		// This is a one-way call: the skeleton handles onComplete in notifyPacket and writes no
		// reply.
		IRemoteRequest rr = remoteObject.createRequest(RESTSessionCallbackIds.Method.Info.onComplete, null);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(RESTSessionCallbackIds.Method.onComplete.InArg.Names);

		pi.insertString(RESTSessionCallbackIds.Method.onComplete.InArg.ID.message, message);
		// The session info is sent as a record at position 1, after the message at position 0.
		pi.insertRecord(RESTSessionCallbackIds.Method.onComplete.InArg.ID.restSessionInfo, restSessionInfo);

		pi.leaveScope();
		
		rr.execute_async();
		return ;
	}

	RESTSessionCallbackStub (IRemoteObject remoteObject)
	{
		this.remoteObject = remoteObject;
	}
	
	public IRemoteObject getRemoteObject()	
	{
		return this.remoteObject;
	}
	
	public int getLocalObjectId()
	{
		return remoteObject.getLocalObjectId();
	}
	
	public boolean refersToSameObject(IObject otherObject)
	{
		try
		{
			RESTSessionCallbackStub otherStub = (RESTSessionCallbackStub)otherObject;
			// Stubs compare by the remote objects they wrap, not by stub identity.
			return remoteObject.refersToSame(otherStub.remoteObject);
		}
		catch (java.lang.ClassCastException e)
		{
			return false;
		}
	}
}
