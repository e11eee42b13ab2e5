/*
 * Server-side dispatcher for IIxvovexVersionService. invokePacket maps a method index to one of
 * the Invoke helpers, which unpack arguments from the packet extractor, call the service through
 * impl, and write results to the packet inserter. impl is this skeleton unless setLogger installed
 * a logging wrapper, so dispatched calls can be logged without changing the helpers. heartbeat and
 * getVersion are answered here, and the four ticket-based operations are left to a concrete
 * subclass. setLocalObjectId supplies the id and core that getLocalObjectId, hasValidObjectID and
 * deactivate rely on.
 */
package com.ixvovex.pro.armi.cloud;

import com.ixvovex.pro.armi.authentication.PROTicket;

public abstract class IxvovexVersionServiceSkeleton implements com.ixvovex.armi.ISkeletonObject, IIxvovexVersionService
{
	public com.ixvovex.armi.MethodInfo getMethodInfo(String name)
	{
		// Name lookup goes to IxvovexVersionServiceIds, the same class that supplies the stub's
		// Method.Info entries.
		return IxvovexVersionServiceIds.getMethodInfo(name);
	}
	
	public com.ixvovex.armi.MethodInfo getMethodInfo(int index)
	{
		// Indexes the array directly, so an index outside Methods throws
		// ArrayIndexOutOfBoundsException instead of returning null.
		return IxvovexVersionServiceIds.Methods[index];
	}
	
	public void notifyPacket(int methodIndex, com.ixvovex.armi.IPacketExtractor pe)
	{
	}
	
	/**
	 * Case numbers must follow the order of IxvovexVersionServiceIds.Methods, which
	 * getMethodInfo(int) indexes directly. An unknown index does nothing and writes no output
	 * scope. TimeOutException is wrapped because this signature only declares UserException.
	 */
	public void invokePacket(int methodIndex, com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi) throws com.ixvovex.armi.UserException
	{
		try
		{
			switch (methodIndex)
			{
				case 0:
					heartbeatInvoke(pe, pi);
					break;
				case 1:
					getVersionInvoke(pe, pi);
					break;
				case 2:
					GetIxvovexVersionsInvoke(pe, pi);
					break;
				case 3:
					GetIxvovexVersionInvoke(pe, pi);
					break;
				case 4:
					ActivateIxvovexVersionInvoke(pe, pi);
					break;
				case 5:
					DeactivateIxvovexVersionInvoke(pe, pi);
					break;
				default:
					break;
			}	
		}
		catch (com.ixvovex.armi.TimeOutException to)
		{
			throw new RuntimeException(to);
		}

	}

	void heartbeatInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)  throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		// Heartbeat carries no arguments, but the input and output scopes are still opened and
		// closed so the packet layout matches what the stub writes and expects.
		pe.enterScope(IxvovexVersionServiceIds.Method.heartbeat.InArg.Names);
		pe.leaveScope();
		impl.heartbeat();
		pi.enterScope(IxvovexVersionServiceIds.Method.heartbeat.OutArg.Names);
		pi.leaveScope();
	}

	void getVersionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)  throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		pe.enterScope(IxvovexVersionServiceIds.Method.getVersion.InArg.Names);
		pe.leaveScope();
		java.lang.String returnValue;
		// Goes through impl, so with a logger set the call is recorded by
		// LoggedIxvovexVersionService before it reaches getVersion.
		returnValue = impl.getVersion();
		pi.enterScope(IxvovexVersionServiceIds.Method.getVersion.OutArg.Names);
		// The single result sits at position 0, where the stub's Result.complete reads it with
		// extractString.
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}

	void GetIxvovexVersionsInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)  throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		PROTicket ticket = new PROTicket();
		pe.enterScope(IxvovexVersionServiceIds.Method.GetIxvovexVersions.InArg.Names);
		// The ticket is decoded as a PROTicket record from position 0, matching the stub's
		// insertRecord(0, ticket).
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		pe.leaveScope();
		java.util.List<IxvovexVersion> returnValue;
		returnValue = impl.GetIxvovexVersions(ticket);
		pi.enterScope(IxvovexVersionServiceIds.Method.GetIxvovexVersions.OutArg.Names);
		// The list goes out as a record sequence, which the stub reads back with
		// extractRecordSequence for IxvovexVersion.
		pi.insertRecordSequence(0, returnValue);
		pi.leaveScope();
	}

	void GetIxvovexVersionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)  throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		PROTicket ticket = new PROTicket();
		java.lang.String ixvovexVersionID = new java.lang.String();
		// Arguments are read in the positions the stub wrote them: ticket at 0, ixvovexVersionID at
		// 1.
		pe.enterScope(IxvovexVersionServiceIds.Method.GetIxvovexVersion.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		ixvovexVersionID = pe.extractString(1, null);
		pe.leaveScope();
		IxvovexVersion returnValue;
		returnValue = impl.GetIxvovexVersion(ticket, ixvovexVersionID);
		pi.enterScope(IxvovexVersionServiceIds.Method.GetIxvovexVersion.OutArg.Names);
		// A single record at position 0, which the stub casts back to IxvovexVersion.
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}

	void ActivateIxvovexVersionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)  throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		PROTicket ticket = new PROTicket();
		java.lang.String ixvovexVersionID = new java.lang.String();
		pe.enterScope(IxvovexVersionServiceIds.Method.ActivateIxvovexVersion.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		ixvovexVersionID = pe.extractString(1, null);
		pe.leaveScope();
		// There is no return value, but the output scope is still entered and left because the
		// caller's completion handler opens that scope.
		impl.ActivateIxvovexVersion(ticket, ixvovexVersionID);
		pi.enterScope(IxvovexVersionServiceIds.Method.ActivateIxvovexVersion.OutArg.Names);
		pi.leaveScope();
	}

	void DeactivateIxvovexVersionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)  throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		PROTicket ticket = new PROTicket();
		java.lang.String ixvovexVersionID = new java.lang.String();
		pe.enterScope(IxvovexVersionServiceIds.Method.DeactivateIxvovexVersion.InArg.Names);
		ticket = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
		ixvovexVersionID = pe.extractString(1, null);
		pe.leaveScope();
		impl.DeactivateIxvovexVersion(ticket, ixvovexVersionID);
		pi.enterScope(IxvovexVersionServiceIds.Method.DeactivateIxvovexVersion.OutArg.Names);
		pi.leaveScope();
	}

    /**
     * Starts as this; setLogger may replace it with a LoggedIxvovexVersionService that wraps this.
     */
    private IIxvovexVersionService impl = this;
	/**
	 * Zero means no id has been assigned yet, and hasValidObjectID tests exactly that.
	 */
	private int m_ObjectID = 0;
	/**
	 * Null until setLocalObjectId runs, so deactivate must not be called before then.
	 */
	private com.ixvovex.armi.ICore m_Core = null;
	
	/**
	 * Passing null drops any logging wrapper and dispatches straight to this object again. A
	 * non-null logger wraps this object directly, so it replaces any earlier wrapper instead of
	 * stacking on it.
	 */
	public void setLogger(com.ixvovex.armi.IEventLogger eventLogger)
    {
        if (eventLogger == null)
            impl = this;
		else 
		{
			LoggedIxvovexVersionService logged = new LoggedIxvovexVersionService(this, eventLogger);
	        impl = logged;
		}
    }
    
	public void deactivate() 
	{ 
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
	
	/**
	 * Does no work; the caller only learns that the request round trip completed without an
	 * exception.
	 */
	public void heartbeat() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException
	{
	}
	
	public java.lang.String getVersion() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException
	{
		// Must equal IIxvovexVersionService.Factory.generatedVersion(). The client's create()
		// compares against that value and rejects any other.
		return "31cc4cc7a3a00501a90810ceee5e44edd7b863b5";
	}
	
	public boolean refersToSameObject(com.ixvovex.armi.IObject skeletonObject)
	{ 
		return this == skeletonObject; 
	}
	
	public boolean hasValidObjectID() 
	{ 
		return m_ObjectID != 0; 
	}
	
	/**
	 * Stores both values together; passing objId 0 leaves hasValidObjectID false.
	 */
	public void setLocalObjectId(int objId, com.ixvovex.armi.ICore core) 
	{ 
		m_ObjectID = objId; 
		m_Core = core; 
	}
	
}
