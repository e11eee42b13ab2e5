/*
 * Base class for server-side implementations of IPRODataSessionService: it turns an incoming
 * method id and argument packet into a Java call and writes the result into a reply packet.
 * invokePacket picks a per-method routine by id. Each routine reads the arguments inside that
 * method's InArg scope, calls the service through impl, and writes the result inside the OutArg
 * scope. impl is either this object or, after setLogger, a LoggedPRODataSessionService wrapping
 * it, so logging sits between dispatch and the subclass's own methods. The object id and core are
 * assigned through setLocalObjectId and are used by deactivate and getLocalObjectId.
 */
package com.ixvovex.pro.armi.datasession;

/*+ This abstract class is the skeleton for the IPRODataSessionService interface for use by the generated framework.
    By the nature of the generated skeletons, the implementation does not leverage
    inheritance hierarchies. Therefore, skeletons themselves are never instantiated directly.
    To implement an ARMI object that implements IPRODataSessionService, subclass and implement this abstract class.
    It is not intended for the programmer to use something else from this class other than the constructor +*/
public abstract class PRODataSessionServiceSkeleton implements
	com.ixvovex.armi.ISkeletonObject,
	com.ixvovex.pro.armi.datasession.IPRODataSessionService
{
	public com.ixvovex.armi.MethodInfo getMethodInfo(String methodName){
		return PRODataSessionServiceIds.getMethodInfo(methodName);
	}

	/**
	 * Indexes Methods directly, so an id outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public com.ixvovex.armi.MethodInfo getMethodInfo(int methodId){
		return PRODataSessionServiceIds.Methods[methodId];
	}

	/**
	 * Receives packets without a reply; this class reads nothing from them.
	 */
	public void notifyPacket(int methodId, com.ixvovex.armi.IPacketExtractor pe){
	}

	/**
	 * Case labels are the ids from PRODataSessionServiceIds; any other id matches no case, so
	 * nothing is read and nothing is written to pi.
	 */
	public void invokePacket(int methodId, com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)
		throws com.ixvovex.armi.UserException
	{
		try{
			switch(methodId){
				case 0:
					heartbeatInvoke(pe, pi);
					break;
				case 1:
					getVersionInvoke(pe, pi);
					break;
				case 2:
					GetAllDataSessionsInvoke(pe, pi);
					break;
				case 3:
					TerminateSessionInvoke(pe, pi);
					break;
			}
		}catch(com.ixvovex.armi.TimeOutException ex){
			// invokePacket declares only UserException, so a TimeOutException raised by the
			// implementation is wrapped in an unchecked RuntimeException.
			throw new RuntimeException(ex);
		}
	}

	void heartbeatInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)
		throws com.ixvovex.armi.UserException,
		com.ixvovex.armi.TimeOutException
	{
		// The empty input and output scopes are still entered and left so the packet layout
		// matches what the stub writes and reads.
		pe.enterScope(PRODataSessionServiceIds.Method.heartbeat.InArg.Names);
		pe.leaveScope();
		// Calls through impl rather than this, so when a logger is set the call is recorded before
		// it reaches the subclass.
		impl.heartbeat();
		pi.enterScope(PRODataSessionServiceIds.Method.heartbeat.OutArg.Names);
		pi.leaveScope();
	}

	void getVersionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)
		throws com.ixvovex.armi.UserException,
		com.ixvovex.armi.TimeOutException
	{
		pe.enterScope(PRODataSessionServiceIds.Method.getVersion.InArg.Names);
		pe.leaveScope();
		String returnValue = impl.getVersion();
		pi.enterScope(PRODataSessionServiceIds.Method.getVersion.OutArg.Names);
		pi.insertString( PRODataSessionServiceIds.Method.getVersion.OutArg.ID.returnValue, returnValue );
		pi.leaveScope();
	}

	void GetAllDataSessionsInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)
		throws com.ixvovex.armi.UserException,
		com.ixvovex.armi.TimeOutException
	{
		// This default instance is replaced at once by the record extracted from the packet.
		com.ixvovex.pro.armi.authentication.PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
		pe.enterScope(PRODataSessionServiceIds.Method.GetAllDataSessions.InArg.Names);
		ticket = (com.ixvovex.pro.armi.authentication.PROTicket) pe.extractRecord( PRODataSessionServiceIds.Method.GetAllDataSessions.InArg.ID.ticket, null, com.ixvovex.pro.armi.authentication.PROTicket.class );
		pe.leaveScope();
		java.util.List<DataSession> returnValue = impl.GetAllDataSessions(ticket);
		pi.enterScope(PRODataSessionServiceIds.Method.GetAllDataSessions.OutArg.Names);
		// The list is written as a record sequence at output index 0, which the stub reads back
		// with DataSession as the element type.
		pi.insertRecordSequence( PRODataSessionServiceIds.Method.GetAllDataSessions.OutArg.ID.returnValue, returnValue );
		pi.leaveScope();
	}

	void TerminateSessionInvoke(com.ixvovex.armi.IPacketExtractor pe, com.ixvovex.armi.IPacketInserter pi)
		throws com.ixvovex.armi.UserException,
		com.ixvovex.armi.TimeOutException
	{
		com.ixvovex.pro.armi.authentication.PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
		String id = new String();
		pe.enterScope(PRODataSessionServiceIds.Method.TerminateSession.InArg.Names);
		// The ticket is read before the id, in the same order as the stub inserts them.
		ticket = (com.ixvovex.pro.armi.authentication.PROTicket) pe.extractRecord( PRODataSessionServiceIds.Method.TerminateSession.InArg.ID.ticket, null, com.ixvovex.pro.armi.authentication.PROTicket.class );
		id = pe.extractString( PRODataSessionServiceIds.Method.TerminateSession.InArg.ID.id, null );
		pe.leaveScope();
		int returnValue = impl.TerminateSession(ticket, id);
		pi.enterScope(PRODataSessionServiceIds.Method.TerminateSession.OutArg.Names);
		pi.insertInt( PRODataSessionServiceIds.Method.TerminateSession.OutArg.ID.returnValue, returnValue );
		pi.leaveScope();
	}

	/**
	 * Starts as this object, so with no logger set calls go straight to the subclass methods.
	 */
	private com.ixvovex.pro.armi.datasession.IPRODataSessionService impl = this;
	/**
	 * Passing null removes logging; otherwise a new logging wrapper around this object replaces
	 * impl, so repeated calls do not stack wrappers.
	 */
	public void setLogger(com.ixvovex.armi.IEventLogger eventLogger) {
		if (eventLogger==null) {
			impl = this;
		} else {
			com.ixvovex.pro.armi.datasession.LoggedPRODataSessionService logged = new com.ixvovex.pro.armi.datasession.LoggedPRODataSessionService(this, eventLogger);
			impl = logged;
		}
	}

	/**
	 * 0 means no id has been assigned; hasValidObjectID tests exactly this.
	 */
	private int m_ObjectID = 0;
	private com.ixvovex.armi.ICore m_Core = null;
	/**
	 * Relies on setLocalObjectId having set m_Core; before that m_Core is null and this call
	 * throws NullPointerException.
	 */
	public void deactivate() { m_Core.deactivate(this); }
	public com.ixvovex.armi.ICore getCore() { return m_Core; }

	public int getLocalObjectId(){ return m_ObjectID; }

	/************************************************************************
	 * Produces a heartbeat response
	 *
	 ************************************************************************/
	public void heartbeat()
		throws com.ixvovex.armi.TimeOutException,
		com.ixvovex.armi.UserException
	{
		// This methods does nothing if not overridden in a subclass.
	}
	/************************************************************************
	 * Retrieves the version the service implements
	 *
	 ************************************************************************/
	public String getVersion()
		throws com.ixvovex.armi.TimeOutException,
		com.ixvovex.armi.UserException
	{
		// This value must equal Factory.generatedVersion, because Factory.create on the client
		// accepts a stub only when the version the server returns matches it exactly.
		return "170677a618b3f92b47a110f06e74822403d311f5";
	}

	/**
	 * Identity comparison: true only for this very object, never for a stub that points at it.
	 */
	public boolean refersToSameObject(com.ixvovex.armi.IObject skeletonObject){ return this==skeletonObject; }

	public boolean hasValidObjectID() { return m_ObjectID!=0; }
	/**
	 * The id and core are set together; afterwards hasValidObjectID is true for any nonzero id and
	 * deactivate can reach the core.
	 */
	public void setLocalObjectId(int objId, com.ixvovex.armi.ICore core){
		m_ObjectID = objId;
		m_Core = core;
	}
}
