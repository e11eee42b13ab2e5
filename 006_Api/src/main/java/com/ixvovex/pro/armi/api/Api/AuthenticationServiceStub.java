/*
 * Client-side proxy for the authentication service. Each method creates a request on the held
 * IRemoteObject, fills the in-argument scope, runs execute, and then returns what a local
 * completion handler stored. The order create, fill, execute, read must hold; the result is taken
 * from the handler only after execute returns. Identity checks delegate to the remote object's
 * refersToSame.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class AuthenticationServiceStub implements IAuthenticationService
{

	public void heartbeat()
			throws UserException, TimeOutException
	{
		// The local handler's complete receives the reply packet; for heartbeat it only enters and
		// leaves the empty out-argument scope.
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(AuthenticationServiceIds.Method.heartbeat.OutArg.Names); 
				pe.leaveScope(); 
			}
		}
		Result r = new Result();
		IRemoteRequest rr  = remoteObject.createRequest(AuthenticationServiceIds.Method.Info.heartbeat, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(AuthenticationServiceIds.Method.heartbeat.InArg.Names); 
		pi.leaveScope(); 
		rr.execute();
	}

	public String getVersion()
			throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			String returnValue;
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(AuthenticationServiceIds.Method.getVersion.OutArg.Names); 
				// Stores the reply string from index 0 for the enclosing method to read after
				// execute.
				returnValue = pe.extractString(0,null);
				pe.leaveScope(); 
			}
		}
		Result r = new Result();
		IRemoteRequest rr  = remoteObject.createRequest(AuthenticationServiceIds.Method.Info.getVersion, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(AuthenticationServiceIds.Method.getVersion.InArg.Names); 
		pi.leaveScope(); 
		rr.execute();
		// Relies on complete having filled returnValue; the field starts as null.
		return r.returnValue;
	}

	public String Login(String dnsName, String environment, String username, String password)
			throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			String returnValue;
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(AuthenticationServiceIds.Method.Login.OutArg.Names); 
				returnValue = pe.extractString(0,null);
				pe.leaveScope(); 
			}
		}
		Result r = new Result();
		IRemoteRequest rr  = remoteObject.createRequest(AuthenticationServiceIds.Method.Info.Login, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(AuthenticationServiceIds.Method.Login.InArg.Names); 
		// Indices 0 to 3 and their order must match LoginInvoke on the skeleton side.
		pi.insertString(0,dnsName);
		pi.insertString(1,environment);
		pi.insertString(2,username);
		pi.insertString(3,password);
		pi.leaveScope(); 
		rr.execute();
		return r.returnValue;
	}

	IRemoteObject remoteObject;

	/**
	 * The constructor is package-private, so stubs are built only from inside this package.
	 */
	AuthenticationServiceStub(IRemoteObject remoteObject) {
		this.remoteObject = remoteObject;
	}

	public IRemoteObject getRemoteObject() {
		return remoteObject;
	}

	public int getLocalObjectId()
	{
		return remoteObject.getLocalObjectId();
	}

//IObject
	public boolean refersToSameObject(IObject otherObject)
	{
		// A non-stub argument fails the cast and yields false. A null argument passes the cast and
		// then throws NullPointerException on otherStub.remoteObject.
		try
		{
			AuthenticationServiceStub otherStub = (AuthenticationServiceStub) otherObject;
			return this.remoteObject.refersToSame(otherStub.remoteObject);
		}
		catch (ClassCastException castException)
		{
			return false;
		}
	}

}
