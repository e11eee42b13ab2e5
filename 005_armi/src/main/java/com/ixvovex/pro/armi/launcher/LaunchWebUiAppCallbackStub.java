/*
 * Client-side proxy for the web UI launch callback. Each method builds a request on the held
 * remote object, writes its arguments inside a scope named by that method's input names, closes
 * the scope and sends the request. heartbeat and getVersion attach a local Result handler and call
 * execute, and the handler's complete reads the outputs back. onSuccess and onError pass no
 * handler and call execute_async, so they have no outputs to read.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LaunchWebUiAppCallbackStub implements ILaunchWebUiAppCallback {

	/**
	 * Set once by the constructor. Every remote call and both identity checks go through this
	 * reference.
	 */
	IRemoteObject remoteObject;
	
	public void heartbeat() throws UserException, TimeOutException
	{
    	class Result extends BaseCompletionHandler
    	{
    		public void complete(IPacketExtractor pe)
    		{
    			// The output scope for heartbeat is opened and closed with nothing read, so
    			// complete only walks the reply's structure.
    			pe.enterScope(LaunchWebUiAppCallbackIds.Method.heartbeat.OutArg.Names);
    			//empty
    			pe.leaveScope();
    		}
    	}
    	Result r = new Result();
    	IRemoteRequest rr = remoteObject.createRequest(LaunchWebUiAppCallbackIds.Method.Info.heartbeat, r);
    	IPacketInserter pi = rr.getPacketInserter();
    	// Each request needs its input scope opened and closed before execute, even when there are
    	// no arguments to insert.
    	pi.enterScope(LaunchWebUiAppCallbackIds.Method.heartbeat.InArg.Names);
    	//empty
    	pi.leaveScope();
    	rr.execute();
	}
	public String getVersion() throws UserException, TimeOutException
	{
    	class Result extends BaseCompletionHandler
    	{
    		String returnValue;
    		public void complete(IPacketExtractor pe)
    		{
    			pe.enterScope(LaunchWebUiAppCallbackIds.Method.getVersion.OutArg.Names);
    			// Stores output 0 of the output scope on the handler, where getVersion reads it
    			// after execute returns.
    			returnValue = pe.extractString(0, null);
    			pe.leaveScope();
    		}
    	}
    	Result r = new Result();
    	IRemoteRequest rr = remoteObject.createRequest(LaunchWebUiAppCallbackIds.Method.Info.getVersion, r);
    	IPacketInserter pi = rr.getPacketInserter();
    	pi.enterScope(LaunchWebUiAppCallbackIds.Method.getVersion.InArg.Names);
    	//empty
    	pi.leaveScope();
    	rr.execute();
    	// If complete never ran, this is still null, the field's default value.
    	return r.returnValue;
	}
	public void onSuccess(String webUiInstanceId) throws ConnectionException
	{
    	// A null handler means no reply is processed for this call.
    	IRemoteRequest rr = remoteObject.createRequest(LaunchWebUiAppCallbackIds.Method.Info.onSuccess, null);
    	IPacketInserter pi = rr.getPacketInserter();
    	pi.enterScope(LaunchWebUiAppCallbackIds.Method.onSuccess.InArg.Names);
    	pi.insertString(0, webUiInstanceId);
    	pi.leaveScope();
    	rr.execute_async();
	}
	public void onError(int errorCode, String errorMessage) throws ConnectionException
	{
    	IRemoteRequest rr = remoteObject.createRequest(LaunchWebUiAppCallbackIds.Method.Info.onError, null);
    	IPacketInserter pi = rr.getPacketInserter();
    	pi.enterScope(LaunchWebUiAppCallbackIds.Method.onError.InArg.Names);
    	// The indexes are positions within the input scope opened just above: errorCode is 0 and
    	// errorMessage is 1.
    	pi.insertInt(0, errorCode);
    	pi.insertString(1, errorMessage);
    	pi.leaveScope();
    	rr.execute_async();
	}
	/**
	 * Package-private, so only code in this package can wrap a remote object in a stub.
	 */
	LaunchWebUiAppCallbackStub(IRemoteObject remoteObject) { this.remoteObject = remoteObject; } 
	public IRemoteObject getRemoteObject() { return remoteObject; } 
	public int getLocalObjectId() { return remoteObject.getLocalObjectId(); }
	public boolean refersToSameObject( IObject otherObject )
	{
		// An object that is not a stub of this class fails the cast and gives false instead of an
		// exception.
		try { LaunchWebUiAppCallbackStub otherStub = (LaunchWebUiAppCallbackStub)otherObject; return remoteObject.refersToSame(otherStub.remoteObject); } catch (ClassCastException castException) { return false; }
	}

}
