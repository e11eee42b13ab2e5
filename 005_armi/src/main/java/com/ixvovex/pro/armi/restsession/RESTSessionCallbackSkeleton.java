/*
 * Server-side dispatcher for the REST session callback: it receives incoming packets by method id,
 * decodes the arguments, calls the implementation and encodes any reply. onComplete arrives
 * through notifyPacket as a one-way call with no reply, while heartbeat and getVersion arrive
 * through invokePacket and write their results into the inserter. Calls go through impl, which is
 * either this object or a logging wrapper installed by setLogger. Concrete subclasses supply
 * onComplete, and setLocalObjectId records the id and core that deactivate later uses.
 */
package com.ixvovex.pro.armi.restsession;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public abstract class RESTSessionCallbackSkeleton implements ISkeletonObject, IRESTSessionCallback {
	public MethodInfo getMethodInfo(String methodName)
	{
		return RESTSessionCallbackIds.getMethodInfo(methodName);
	}
	public MethodInfo getMethodInfo(int methodId)
	{
		// This indexes Methods directly, so an id outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		return RESTSessionCallbackIds.Methods[methodId];
	}

	public void notifyPacket(int methodId, IPacketExtractor pe)
	{
		try {
			switch (methodId)
			{
				// Any other id is ignored here, and a checked connection error is rethrown
				// unchecked.
				case RESTSessionCallbackIds.Method.onComplete.ID:	onCompleteNotify(pe);	break;
			}
		}
		catch (ConnectionException conEx) {
			throw new RuntimeException(conEx);
		}
	}

	public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException
	{
		try {
			switch (methodId)
			{
				// For an unknown id the reply inserter is left untouched.
				case RESTSessionCallbackIds.Method.heartbeat.ID:	heartbeatInvoke(pe, pi);	break;
				case RESTSessionCallbackIds.Method.getVersion.ID:	getVersionInvoke(pe, pi);	break;
			}
		} 
		catch (TimeOutException tto) { 
			throw new RuntimeException(tto);
		}
	}


	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException 
	{		
		pe.enterScope(RESTSessionCallbackIds.Method.heartbeat.InArg.Names);
		pe.leaveScope();

		impl.heartbeat();
		
		pi.enterScope(RESTSessionCallbackIds.Method.heartbeat.OutArg.Names);

		pi.leaveScope();
	}

	void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException 
	{		
		pe.enterScope(RESTSessionCallbackIds.Method.getVersion.InArg.Names);
		pe.leaveScope();

		String returnValue = impl.getVersion();
		
		pi.enterScope(RESTSessionCallbackIds.Method.getVersion.OutArg.Names);

		pi.insertString(RESTSessionCallbackIds.Method.getVersion.OutArg.ID.returnValue, returnValue);

		pi.leaveScope();
	}

	void onCompleteNotify(IPacketExtractor pe) throws ConnectionException 
	{		
		// These initial values are overwritten by the extraction below.
		String message = new String();
		RESTSessionInfo restSessionInfo = new RESTSessionInfo();

		pe.enterScope(RESTSessionCallbackIds.Method.onComplete.InArg.Names);

		message = pe.extractString(RESTSessionCallbackIds.Method.onComplete.InArg.ID.message, null);

		
		restSessionInfo = (RESTSessionInfo)pe.extractRecord(RESTSessionCallbackIds.Method.onComplete.InArg.ID.restSessionInfo, null, RESTSessionInfo.class);

		pe.leaveScope();

		impl.onComplete(message, restSessionInfo);
	}


    /**
     * impl defaults to this, so calls reach the subclass directly until a logger is set.
     */
    private IRESTSessionCallback impl = this;
	/**
	 * A value of 0 means no id has been assigned yet, which is what hasValidObjectID checks.
	 */
	private int m_ObjectID = 0;
	private ICore m_Core = null;
	
	public void setLogger(IEventLogger eventLogger)
	{
		if (eventLogger == null)
		{
			impl = this;
		}
		else
		{
			LoggedRESTSessionCallback logged = new LoggedRESTSessionCallback(this, eventLogger);
			impl = logged;
		}
	}
	public void deactivate()
	{
		// This needs setLocalObjectId to have supplied a core first, because m_Core is null until
		// then.
		m_Core.deactivate(this);
	} 
	
	public ICore getCore()
	{
		return m_Core;
	}

	public int getLocalObjectId() 
	{
		return m_ObjectID;
	}

	public void heartbeat() throws TimeOutException, UserException 
	{
		return;
	}

	public String getVersion() throws TimeOutException, UserException 
	{
		// A fixed string is returned to any peer that calls getVersion on this callback.
		return "dbb71a948f9c379aa1890a8aeb38923c0f535465";
	}

	public boolean refersToSameObject(IObject skeletonObject) 
	{
		return (this == skeletonObject);
	}
	public boolean hasValidObjectID()
	{
		return (m_ObjectID != 0);
	}
	public void setLocalObjectId(int objId, ICore core)
	{
		m_ObjectID = objId;
		m_Core = core;
	}
}
