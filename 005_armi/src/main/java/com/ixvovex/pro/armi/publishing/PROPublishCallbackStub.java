/*
 * Client-side proxy for the publish callback: each method gets a new request from remoteObject,
 * opens the method's in-argument scope, writes the arguments by slot, closes the scope and sends
 * the request. heartbeat and getVersion call execute with a local completion handler that reads
 * the out-argument scope of the reply. onProgress, onError and onComplete pass no handler and send
 * with execute_async. Questions of identity and object id are answered by the wrapped remote
 * object.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

/**
 * Stub implementation of <code>PROPublishCallback</code>
 * Sends all the remote method calls as packets to the remote object
 */
public class PROPublishCallbackStub implements IPROPublishCallback 
{
	public void heartbeat() throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler {
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROPublishCallbackIds.Method.heartbeat.OutArg.Names);
				pe.leaveScope();
			}
		};
		Result r = new Result();

		IRemoteRequest rr = remoteObject.createRequest(PROPublishCallbackIds.Method.Info.heartbeat, r);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROPublishCallbackIds.Method.heartbeat.InArg.Names);
		pi.leaveScope();

		rr.execute();
	}

	public String getVersion() throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler {
			/**
			 * Stays null unless complete runs and stores the string read from slot 0 of the reply.
			 */
			String returnValue;
			
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROPublishCallbackIds.Method.getVersion.OutArg.Names);
				returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		};
		Result r = new Result();

		IRemoteRequest rr = remoteObject.createRequest(PROPublishCallbackIds.Method.Info.getVersion, r);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROPublishCallbackIds.Method.getVersion.InArg.Names);
		pi.leaveScope();

		rr.execute();
		return r.returnValue;

	}


	public void onProgress(String message) throws ConnectionException 
	{
		// A null completion handler means no reply is read; only ConnectionException is declared
		// here, unlike the TimeOutException declared by the methods that wait for a reply.
		IRemoteRequest rr = remoteObject.createRequest(PROPublishCallbackIds.Method.Info.onProgress, null);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROPublishCallbackIds.Method.onProgress.InArg.Names);
		pi.insertString(0, message);
		pi.leaveScope();

		rr.execute_async();
	}


	public void onError(String message) throws ConnectionException 
	{
		IRemoteRequest rr = remoteObject.createRequest(PROPublishCallbackIds.Method.Info.onError, null);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROPublishCallbackIds.Method.onError.InArg.Names);
		pi.insertString(0, message);
		pi.leaveScope();

		rr.execute_async();
	}


	public void onComplete(String message, PROPublishingInfo proPublishingInfo) throws ConnectionException 
	{
		IRemoteRequest rr = remoteObject.createRequest(PROPublishCallbackIds.Method.Info.onComplete, null);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROPublishCallbackIds.Method.onComplete.InArg.Names);
		pi.insertString(0, message);
		// Slot 0 for the message and slot 1 for the record match what
		// PROPublishCallbackSkeleton.onCompleteNotify extracts.
		pi.insertRecord(1, proPublishingInfo);
		pi.leaveScope();

		rr.execute_async();
	}


	//
	// --- Implementation of management ---
	//

	IRemoteObject remoteObject;

	/**
	 * Package-private, so only code in this package can build a stub.
	 */
	PROPublishCallbackStub(IRemoteObject remoteObject) 
	{
		this.remoteObject = remoteObject;
	}

	public IRemoteObject getRemoteObject() { return remoteObject; }

	//
	// Implementation of interface IObject
	//

	public int getLocalObjectId() 
	{
		return remoteObject.getLocalObjectId();
	}

	public boolean refersToSameObject(IObject otherObject) 
	{
		try {
			// Anything that is not a stub fails the cast and yields false; two stubs are compared
			// by their remote objects, not by themselves.
			PROPublishCallbackStub otherStub = (PROPublishCallbackStub)otherObject;
			return remoteObject.refersToSame(otherStub.remoteObject);
		} catch(ClassCastException castException) {
			return false;
		}
	}
}
//EOF: class PROPublishCallbackStub
