/*
 * Server-side dispatch for the authentication service. invokePacket maps a numeric method id to an
 * Invoke helper, which reads the arguments from the extractor scope, calls the implementation held
 * in impl, and writes the result into the inserter scope. impl starts as this object, and
 * setLogger can swap in a LoggedAuthenticationService built around it. heartbeat and getVersion
 * have defaults here, while Login is left to subclasses. setLocalObjectId stores the id and ICore
 * that getCore, deactivate and hasValidObjectID rely on.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public abstract class AuthenticationServiceSkeleton implements ISkeletonObject, IAuthenticationService
{

	public MethodInfo getMethodInfo(String methodName)
	{
		return AuthenticationServiceIds.getMethodInfo(methodName);
	}

	public MethodInfo getMethodInfo(int methodId)
	{
		// Indexes the Ids table directly, so an id outside its range throws
		// ArrayIndexOutOfBoundsException.
		return AuthenticationServiceIds.Methods[methodId];
	}

	/**
	 * Incoming notification packets are ignored for every method id.
	 */
	public void notifyPacket(int methodId, IPacketExtractor pe)
	{
	}

	public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi)
			throws UserException
	{
		try
		{
			// Ids 0, 1 and 2 select heartbeat, getVersion and Login. Any other id reaches default
			// and writes nothing into pi.
			switch (methodId)
			{
			case 0:
				heartbeatInvoke(pe, pi);
				break;
			case 1:
				getVersionInvoke(pe, pi);
				break;
			case 2:
				LoginInvoke(pe, pi);
				break;
			default:
				break;
			}
		}
		catch (TimeOutException ex)
		{
			// should never occur in the skeleton
			throw new RuntimeException(ex); 
		}
	}

	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException
	{
		// The empty argument scope is still entered and left, mirroring the stub's heartbeat,
		// which writes the same empty scope.
		pe.enterScope(AuthenticationServiceIds.Method.heartbeat.InArg.Names); 
		pe.leaveScope(); 
		impl.heartbeat(); 
		pi.enterScope(AuthenticationServiceIds.Method.heartbeat.OutArg.Names); 
		pi.leaveScope(); 

	}

	void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException
	{
		pe.enterScope(AuthenticationServiceIds.Method.getVersion.InArg.Names); 
		pe.leaveScope(); 
		String returnValue = impl.getVersion(); 
		pi.enterScope(AuthenticationServiceIds.Method.getVersion.OutArg.Names); 
		pi.insertString(0,returnValue);
		pi.leaveScope(); 

	}

	void LoginInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException
	{
		String dnsName = new String();
		String environment = new String();
		String username = new String();
		String password = new String();
		// Indices 0 to 3 and their order must match the stub's Login, which inserts dnsName,
		// environment, username and password in that sequence.
		pe.enterScope(AuthenticationServiceIds.Method.Login.InArg.Names); 
		dnsName = pe.extractString(0,null);
		environment = pe.extractString(1,null);
		username = pe.extractString(2,null);
		password = pe.extractString(3,null);
		pe.leaveScope(); 
		// The call goes through impl, so it passes through the LoggedAuthenticationService wrapper
		// whenever a logger is set.
		String returnValue = impl.Login(dnsName, environment, username, password); 
		pi.enterScope(AuthenticationServiceIds.Method.Login.OutArg.Names); 
		pi.insertString(0,returnValue);
		pi.leaveScope(); 

	}

	/**
	 * Target of every dispatched call. It holds this object by default and is replaced by
	 * setLogger.
	 */
	private IAuthenticationService impl = this;

	public void setLogger(IEventLogger eventLogger)
	{
		// A null logger restores direct dispatch and drops any earlier wrapper.
		if (null == eventLogger)
		{
			impl = this;
		}
		else
		{
			LoggedAuthenticationService logged = new LoggedAuthenticationService(this, eventLogger);
			impl = logged;
		}
	}

	public void deactivate()
	{
		// m_Core stays null until setLocalObjectId runs, so calling this first throws
		// NullPointerException.
		m_Core.deactivate(this);
	}

	private int m_ObjectID = 0;
	private ICore m_Core = null;
	public int getLocalObjectId()
	{
		return m_ObjectID;
	}

	public ICore getCore()
	{
		return m_Core;
	}

	public void heartbeat()
			throws TimeOutException, UserException
	{
	}

	public String getVersion()
			throws TimeOutException, UserException
	{
		// Fixed value handed back to callers of getVersion, unless a subclass overrides it.
		return "921d6aa2fa7667dd78bacc45f672e9b60783e8cb";

	}


//IObject
	public boolean refersToSameObject(IObject skeletonObject)
	{
		return this == skeletonObject;
	}

	public boolean hasValidObjectID()
	{
		// Zero counts as unassigned, since m_ObjectID starts at 0.
		return m_ObjectID != 0;
	}

	public void setLocalObjectId(int objId, ICore core)
	{
		m_ObjectID = objId;
		m_Core = core;
	}
}
