/*
 * Server-side dispatcher for the key-value service: invokePacket maps a numeric method id to one
 * of the *Invoke helpers. Each helper unpacks positional arguments from the request packet, calls
 * the service through impl, and writes any result into the reply packet. The class is abstract, so
 * a subclass supplies refresh, get, find, put and remove, while heartbeat and getVersion are
 * answered here. impl starts as this, and setLogger can swap it for a LoggedPROKeyValueService
 * built around this skeleton and the logger. setLocalObjectId must run before deactivate, since it
 * supplies the core that deactivate calls.
 */
package com.ixvovex.pro.armi.keyvalue;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public abstract class PROKeyValueServiceSkeleton implements ISkeletonObject, IPROKeyValueService
{
	public MethodInfo getMethodInfo(String methodName)
	{
		return PROKeyValueServiceIds.getMethodInfo(methodName);
	}
	
	public MethodInfo getMethodInfo(int methodId)
	{
		// Indexes the Methods table directly, so an id outside its bounds throws
		// ArrayIndexOutOfBoundsException rather than returning null.
		return PROKeyValueServiceIds.Methods[methodId];
	}

	/**
	 * Notifications are accepted and dropped; no service method is run for them.
	 */
	public void notifyPacket(int methodId, IPacketExtractor pe)
	{
	}
	
	/**
	 * Ids without a case fall through the switch, leaving the reply packet untouched.
	 * UserException from the implementation propagates, while TimeOutException, which this method
	 * does not declare, is wrapped in an unchecked RuntimeException.
	 */
	public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException
	{
		try
		{
			// Method ids follow the declaration order of the service methods
			switch (methodId)
			{
				case 0:
					heartbeatInvoke(pe, pi);
					break;
				case 1:
					getVersionInvoke(pe, pi);
					break;
				case 2:
					refreshInvoke(pe, pi);
					break;
				case 3:
					getInvoke(pe, pi);
					break;
				case 4:
					findInvoke(pe, pi);
					break;
				case 5:
					putInvoke(pe, pi);
					break;
				case 6:
					removeInvoke(pe, pi);
					break;
			}
		}
		catch (TimeOutException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Heartbeat has no arguments and no results, yet both scopes are still opened and closed,
	 * mirroring the stub's heartbeat, which opens the same empty scopes.
	 */
	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
	{
		pe.enterScope(PROKeyValueServiceIds.Method.heartbeat.InArg.Names);
		pe.leaveScope();

		impl.heartbeat();
		
		pi.enterScope(PROKeyValueServiceIds.Method.heartbeat.OutArg.Names);
		pi.leaveScope();
	}

	void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
	{
		pe.enterScope(PROKeyValueServiceIds.Method.getVersion.InArg.Names);
		pe.leaveScope();

		String returnValue = impl.getVersion();
		
		pi.enterScope(PROKeyValueServiceIds.Method.getVersion.OutArg.Names);
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}

	void refreshInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
	{
		PROTicket ticket  = new PROTicket();

		// The extract calls use the same positions the stub's refresh writes, here the ticket at
		// 0.
		pe.enterScope(PROKeyValueServiceIds.Method.refresh.InArg.Names);
		ticket = (PROTicket)pe.extractRecord( 0, null, PROTicket.class );
		pe.leaveScope();

		PROTicket returnValue = impl.refresh(ticket);
		
		pi.enterScope(PROKeyValueServiceIds.Method.refresh.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	void getInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
	{
		PROTicket ticket  = new PROTicket();
		int projectId  = 0;
		String key  = new String();

		pe.enterScope(PROKeyValueServiceIds.Method.get.InArg.Names);
		ticket = (PROTicket)pe.extractRecord( 0, null, PROTicket.class );
		projectId = pe.extractInt(1, null);
		key = pe.extractString(2, null);
		pe.leaveScope();

		// The call goes to impl rather than this, so a wrapper installed by setLogger sees it.
		ValueData returnValue = impl.get(ticket, projectId, key);
		
		pi.enterScope(PROKeyValueServiceIds.Method.get.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	void findInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
	{
		PROTicket ticket  = new PROTicket();
		int projectId  = 0;
		String subKey  = new String();
		boolean isRecursive  = false;

		pe.enterScope(PROKeyValueServiceIds.Method.find.InArg.Names);
		ticket = (PROTicket)pe.extractRecord( 0, null, PROTicket.class );
		projectId = pe.extractInt(1, null);
		subKey = pe.extractString(2, null);
		// isRecursive is the fourth value, at position 3, matching insertBool(3, ...) in the stub.
		isRecursive = pe.extractBool(3, null);
		pe.leaveScope();

		KeyEntryList returnValue = impl.find(ticket, projectId, subKey, isRecursive);
		
		pi.enterScope(PROKeyValueServiceIds.Method.find.OutArg.Names);
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	void putInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
	{
		PROTicket ticket  = new PROTicket();
		int projectId  = 0;
		String key  = new String();
		byte[] value  = new byte[0];
		int currentSerialNr  = 0;
		String mimeType  = new String();

		pe.enterScope(PROKeyValueServiceIds.Method.put.InArg.Names);
		ticket = (PROTicket)pe.extractRecord( 0, null, PROTicket.class );
		projectId = pe.extractInt(1, null);
		key = pe.extractString(2, null);
		// The six arguments sit at positions 0 to 5; value arrives as a byte sequence, with
		// currentSerialNr right after it.
		value = pe.extractByteSequence(3, null);
		currentSerialNr = pe.extractInt(4, null);
		mimeType = pe.extractString(5, null);
		pe.leaveScope();

		impl.put(ticket, projectId, key, value, currentSerialNr, mimeType);
		
		// put returns nothing, so the reply holds only an empty OutArg scope.
		pi.enterScope(PROKeyValueServiceIds.Method.put.OutArg.Names);
		pi.leaveScope();
	}

	void removeInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
	{
		PROTicket ticket  = new PROTicket();
		int projectId  = 0;
		String key  = new String();

		pe.enterScope(PROKeyValueServiceIds.Method.remove.InArg.Names);
		ticket = (PROTicket)pe.extractRecord( 0, null, PROTicket.class );
		projectId = pe.extractInt(1, null);
		key = pe.extractString(2, null);
		pe.leaveScope();

		impl.remove(ticket, projectId, key);
		
		pi.enterScope(PROKeyValueServiceIds.Method.remove.OutArg.Names);
		pi.leaveScope();
	}

	/**
	 * Target of every dispatched call; it refers to this skeleton until setLogger installs a
	 * wrapper.
	 */
	private IPROKeyValueService impl = this;

	public void setLogger(IEventLogger eventLogger)
	{
		// Null reverts to direct calls. Wrappers are never stacked: each new one is built around
		// this, not around the current impl.
		if (eventLogger == null)
			impl = this;
		else
		{
			LoggedPROKeyValueService logged = new LoggedPROKeyValueService(this, eventLogger); 		
			impl = logged;
		}		
	}

	/**
	 * Zero means no id has been assigned yet; hasValidObjectID relies on that.
	 */
	private int m_ObjectID = 0;
	private ICore m_Core = null;

	public void deactivate()
	{
		// m_Core is null until setLocalObjectId runs, so calling this first throws
		// NullPointerException.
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
	}

	public String getVersion() throws TimeOutException, UserException
	{ 
		return "2c3a6b50d85f02878229b770ccca1d0477c8c52f"; 
	}

	public boolean refersToSameObject(IObject skeletonObject)
	{
		// Identity comparison: only this very instance counts, not another skeleton with the same
		// object id.
		return (this == skeletonObject);
	}

	public boolean hasValidObjectID() 
	{ 
		return (m_ObjectID != 0); 
	}
	
	/**
	 * Sets both the id and the core that deactivate and getCore use; passing 0 makes
	 * hasValidObjectID report false.
	 */
	public void setLocalObjectId(int objId, ICore core)
	{
		m_ObjectID = objId;
		m_Core     = core;
	}
}
