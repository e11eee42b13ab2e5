/*
 * Server-side base that decodes incoming packets and dispatches them to the metering methods by
 * numeric id. invokePacket handles heartbeat (0) and getVersion (1): it reads the input scope,
 * calls impl and writes the output scope. notifyPacket handles onTelemetry (2), which writes no
 * reply. Calls go through impl, which is this object or, after setLogger, a LoggedMeteringService
 * wrapping it. setLocalObjectId binds the object id and core that deactivate and getCore use
 * later.
 */
package com.ixvovex.pro.armi.metering;

public abstract class MeteringServiceSkeleton implements com.ixvovex.armi.ISkeletonObject, IMeteringService
{
	public com.ixvovex.armi.MethodInfo getMethodInfo(String methodName)
	{
		return MeteringServiceIds.getMethodInfo( methodName );
	}
	
    public com.ixvovex.armi.MethodInfo getMethodInfo( int methodId )
    {
        // An id outside 0 to 2 indexes past the three-entry array and throws
        // ArrayIndexOutOfBoundsException.
        return MeteringServiceIds.Methods[ methodId ];
    }

	public void notifyPacket(int methodId, com.ixvovex.armi.IPacketExtractor pe)
    {
		try
		{
			// Only id 2 is handled here; any other id falls through the switch and is ignored.
			switch( methodId )
			{
				case 2:
					this.onTelemetryNotify( pe );
					break;
			}
		}
		catch (com.ixvovex.armi.ConnectionException ex)
		{
			// Wrapped as unchecked because notifyPacket declares no checked exceptions.
			throw new java.lang.RuntimeException(ex);
		}
    }

	public void invokePacket(int methodId, com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)
        throws com.ixvovex.armi.UserException
    {
		try
		{
			// Ids other than 0 and 1 do nothing and leave the reply inserter untouched.
			switch( methodId )
			{
				case 0:
					this.heartbeatInvoke( pe, pi );
					break;
				case 1:
					this.getVersionInvoke( pe, pi );
					break;
					            
			}
		}
		catch (com.ixvovex.armi.TimeOutException ex)
		{
			// TimeOutException is wrapped as unchecked since only UserException is declared; user
			// errors propagate unchanged.
			throw new java.lang.RuntimeException(ex);
		}
    }

	void heartbeatInvoke( com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi )
        throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		// The empty scope is still entered and left, matching the empty scope the stub writes for
		// this method.
		pe.enterScope(MeteringServiceIds.Method.heartbeat.InArg.Names);

		pe.leaveScope();

		this.impl.heartbeat();

		pi.enterScope(MeteringServiceIds.Method.heartbeat.OutArg.Names);

		pi.leaveScope();

	}
	void getVersionInvoke( com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi )
        throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		pe.enterScope(MeteringServiceIds.Method.getVersion.InArg.Names);

		pe.leaveScope();

		String returnValue = this.impl.getVersion();

		pi.enterScope(MeteringServiceIds.Method.getVersion.OutArg.Names);

		pi.insertString( MeteringServiceIds.Method.getVersion.OutArg.ID.returnValue, returnValue );
		pi.leaveScope();

	}
	void onTelemetryNotify( com.ixvovex.armi.IPacketExtractor pe )
        throws com.ixvovex.armi.ConnectionException
	{
		com.ixvovex.pro.armi.authentication.PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
		com.ixvovex.pro.armi.metering.SessionActivity sessionActivity = new com.ixvovex.pro.armi.metering.SessionActivity();

		pe.enterScope(MeteringServiceIds.Method.onTelemetry.InArg.Names);

		// The instances created above are replaced by whatever extractRecord returns.
		ticket = (com.ixvovex.pro.armi.authentication.PROTicket) pe.extractRecord(MeteringServiceIds.Method.onTelemetry.InArg.ID.ticket, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
		sessionActivity = (com.ixvovex.pro.armi.metering.SessionActivity) pe.extractRecord(MeteringServiceIds.Method.onTelemetry.InArg.ID.sessionActivity, null, com.ixvovex.pro.armi.metering.SessionActivity.class);
		pe.leaveScope();

		this.impl.onTelemetry(ticket, sessionActivity);

	}
	
	
	/**
	 * Defaults to this object so dispatch works without a logger; setLogger(null) restores this
	 * default.
	 */
	private IMeteringService impl = this;
	
	public void setLogger(com.ixvovex.armi.IEventLogger eventLogger)
	{
		if (eventLogger == null)
		{
			this.impl = this;
		}
		else
		{
			// The wrapper calls this skeleton's own methods directly rather than impl, so routing
			// through it does not loop.
			LoggedMeteringService logged = new LoggedMeteringService(this, eventLogger);
			this.impl = logged;
		}
	}

	private int m_ObjectID = 0;
	private com.ixvovex.armi.ICore m_Core = null;
	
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
	 * Does nothing by default; a subclass overrides it to act on a heartbeat.
	 */
	public void heartbeat()
		throws com.ixvovex.armi.TimeOutException
			, com.ixvovex.armi.UserException
	{
	}
	
	public String getVersion()
		throws com.ixvovex.armi.TimeOutException
			, com.ixvovex.armi.UserException
	{
		// Returns the same string as the factory's generatedVersion, which is what Factory.create
		// compares against.
		return "5ddb14b53861d1521afc42657ef064f07c8409c3";
	}
	
	public boolean refersToSameObject(com.ixvovex.armi.IObject skeletonObject)
	{
		return this == (Object)skeletonObject;
	}
    
	public boolean hasValidObjectID()
	{
		// Zero marks an object that setLocalObjectId has not yet given an id.
		return this.m_ObjectID != 0;
	}
	
	public void setLocalObjectId(int objId, com.ixvovex.armi.ICore core)
	{
		m_ObjectID = objId;
		m_Core = core;
	}
}
