/*
 * Dispatches incoming calls for the session-manager service on the server side: invokePacket maps
 * a numeric method id to one of nine handlers. Each handler enters the method's input scope, reads
 * its arguments by index, leaves the scope, calls the service method through impl, then enters the
 * output scope, writes any result at index 0 and leaves it. impl normally points at this object,
 * whose remaining service methods a subclass supplies, but setLogger can put a
 * LoggedSessionManagerService wrapping it in its place. The object-id and core members let the
 * runtime register the skeleton and later deactivate it.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.UserException;

public abstract class SessionManagerServiceSkeleton implements ISkeletonObject, ISessionManagerService
{
	public MethodInfo getMethodInfo(String methodName)
	{
		return SessionManagerServiceIds.getMethodInfo(methodName);
	}

	/**
	 * Indexes SessionManagerServiceIds.Methods directly, so an id below 0 or past the end of the
	 * array throws ArrayIndexOutOfBoundsException instead of returning null.
	 */
	public MethodInfo getMethodInfo(int methodId)
	{
		return SessionManagerServiceIds.Methods[methodId];
	}

	public void notifyPacket(int methodId, IPacketExtractor pe)
	{
		// hook for listening to incoming packets; does nothing by default
	}

	public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException
	{
		// Ids 0 to 8 select the handlers in case order; any other id matches no case, so nothing
		// is read from pe or written to pi. A TimeOutException from a handler is rethrown wrapped
		// in an unchecked RuntimeException, because this method declares only UserException.
		try {
			switch(methodId)
			{
				case 0:
					heartbeatInvoke(pe, pi);
					break;
				case 1:
					getVersionInvoke(pe, pi);
					break;
				case 2:
					NewSessionInvoke(pe, pi);
					break;
				case 3:
					StartSessionInvoke(pe, pi);
					break;
				case 4:
					InterruptSessionInvoke(pe, pi);
					break;
				case 5:
					SetRequestInfoInvoke(pe, pi);
					break;
				case 6:
					RetrieveSessionInfoInvoke(pe, pi);
					break;
				case 7:
					RetrieveSessionsInvoke(pe, pi);
					break;
				case 8:
					ClearSessionDatabaseInvoke(pe, pi);
					break;
			}
		} catch (com.ixvovex.armi.TimeOutException exc) {
			throw new RuntimeException(exc);
		}
	}

	/**
	 * Even with no arguments and no result, both scopes are still entered and left, following the
	 * same pattern as every other handler.
	 */
	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, com.ixvovex.armi.TimeOutException
	{
		// unpack parameter(s)
		pe.enterScope(SessionManagerServiceIds.Method.heartbeat.InArg.Names);
		pe.leaveScope();
		// Call the implementation
		impl.heartbeat();

		// pack output parameters & return value
		pi.enterScope(SessionManagerServiceIds.Method.heartbeat.OutArg.Names);
		pi.leaveScope();
	}

	void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, com.ixvovex.armi.TimeOutException
	{
		// unpack parameter(s)
		pe.enterScope(SessionManagerServiceIds.Method.getVersion.InArg.Names);
		pe.leaveScope();
		// Call the implementation
		String returnValue = impl.getVersion();

		// pack output parameters & return value
		pi.enterScope(SessionManagerServiceIds.Method.getVersion.OutArg.Names);
		pi.insertString(0,returnValue);
		pi.leaveScope();
	}

	void NewSessionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, com.ixvovex.armi.TimeOutException
	{
		// unpack parameter(s)
		String ticket = new String();
		// The initial empty ticket and new Project are overwritten by the extract calls below, so
		// only the values read from the packet reach impl.
		Project project = new Project();
		pe.enterScope(SessionManagerServiceIds.Method.NewSession.InArg.Names);
		ticket = pe.extractString(0,null);
		project = (Project) pe.extractRecord(1,null,Project.class);
		pe.leaveScope();
		// Call the implementation
		Session returnValue = impl.NewSession(ticket, project);

		// pack output parameters & return value
		pi.enterScope(SessionManagerServiceIds.Method.NewSession.OutArg.Names);
		pi.insertRecord(0,returnValue);
		pi.leaveScope();
	}

	void StartSessionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, com.ixvovex.armi.TimeOutException
	{
		// unpack parameter(s)
		String ticket = new String();
		Session session = new Session();
		String licenseName = new String();
		// Five arguments are read in index order 0 to 4 (ticket, session, license name, priority
		// adjustment and scheduled time), and the int result is written back at index 0.
		int priorityAdjustment = 0;
		int scheduledAt = 0;
		pe.enterScope(SessionManagerServiceIds.Method.StartSession.InArg.Names);
		ticket = pe.extractString(0,null);
		session = (Session) pe.extractRecord(1,null,Session.class);
		licenseName = pe.extractString(2,null);
		priorityAdjustment = pe.extractInt(3,null);
		scheduledAt = pe.extractInt(4,null);
		pe.leaveScope();
		// Call the implementation
		int returnValue = impl.StartSession(ticket, session, licenseName, priorityAdjustment, scheduledAt);

		// pack output parameters & return value
		pi.enterScope(SessionManagerServiceIds.Method.StartSession.OutArg.Names);
		pi.insertInt(0,returnValue);
		pi.leaveScope();
	}

	void InterruptSessionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, com.ixvovex.armi.TimeOutException
	{
		// unpack parameter(s)
		String ticket = new String();
		Session session = new Session();
		// Same shape as StartSession but with only ticket and session as arguments; the int result
		// from impl goes back at index 0.
		pe.enterScope(SessionManagerServiceIds.Method.InterruptSession.InArg.Names);
		ticket = pe.extractString(0,null);
		session = (Session) pe.extractRecord(1,null,Session.class);
		pe.leaveScope();
		// Call the implementation
		int returnValue = impl.InterruptSession(ticket, session);

		// pack output parameters & return value
		pi.enterScope(SessionManagerServiceIds.Method.InterruptSession.OutArg.Names);
		pi.insertInt(0,returnValue);
		pi.leaveScope();
	}

	void SetRequestInfoInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, com.ixvovex.armi.TimeOutException
	{
		// unpack parameter(s)
		String ticket = new String();
		Session session = new Session();
		RequestInfo requestInfo = new RequestInfo();
		pe.enterScope(SessionManagerServiceIds.Method.SetRequestInfo.InArg.Names);
		ticket = pe.extractString(0,null);
		session = (Session) pe.extractRecord(1,null,Session.class);
		requestInfo = (RequestInfo) pe.extractRecord(2,null,RequestInfo.class);
		pe.leaveScope();
		// Call the implementation
		int returnValue = impl.SetRequestInfo(ticket, session, requestInfo);

		// pack output parameters & return value
		pi.enterScope(SessionManagerServiceIds.Method.SetRequestInfo.OutArg.Names);
		pi.insertInt(0,returnValue);
		pi.leaveScope();
	}

	void RetrieveSessionInfoInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, com.ixvovex.armi.TimeOutException
	{
		// unpack parameter(s)
		String ticket = new String();
		String sessionId = new String();
		pe.enterScope(SessionManagerServiceIds.Method.RetrieveSessionInfo.InArg.Names);
		ticket = pe.extractString(0,null);
		// The session is picked by a plain ID string rather than a Session record, and a whole
		// SessionInfo record is sent back.
		sessionId = pe.extractString(1,null);
		pe.leaveScope();
		// Call the implementation
		SessionInfo returnValue = impl.RetrieveSessionInfo(ticket, sessionId);

		// pack output parameters & return value
		pi.enterScope(SessionManagerServiceIds.Method.RetrieveSessionInfo.OutArg.Names);
		pi.insertRecord(0,returnValue);
		pi.leaveScope();
	}

	void RetrieveSessionsInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, com.ixvovex.armi.TimeOutException
	{
		// unpack parameter(s)
		String ticket = new String();
		pe.enterScope(SessionManagerServiceIds.Method.RetrieveSessions.InArg.Names);
		ticket = pe.extractString(0,null);
		pe.leaveScope();
		// Call the implementation
		java.util.List<SessionInfo> returnValue = impl.RetrieveSessions(ticket);

		// pack output parameters & return value
		pi.enterScope(SessionManagerServiceIds.Method.RetrieveSessions.OutArg.Names);
		// The whole list returned by impl goes out as a single record sequence at index 0.
		pi.insertRecordSequence(0,returnValue);
		pi.leaveScope();
	}

	void ClearSessionDatabaseInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, com.ixvovex.armi.TimeOutException
	{
		// unpack parameter(s)
		String ticket = new String();
		String[] id = new String[0];
		pe.enterScope(SessionManagerServiceIds.Method.ClearSessionDatabase.InArg.Names);
		ticket = pe.extractString(0,null);
		id = pe.extractStringSequence(1,null);
		pe.leaveScope();
		// Call the implementation
		int returnValue = impl.ClearSessionDatabase(ticket, id);

		// pack output parameters & return value
		pi.enterScope(SessionManagerServiceIds.Method.ClearSessionDatabase.OutArg.Names);
		pi.insertInt(0,returnValue);
		pi.leaveScope();
	}


	/**
	 * Starts as this, so handlers call the subclass's service methods directly; setLogger may
	 * replace it, and each handler reads it at call time.
	 */
	private ISessionManagerService impl = this;

	public void setLogger(IEventLogger eventLogger) {
		// A null logger restores direct dispatch; any other logger wraps this skeleton in a new
		// LoggedSessionManagerService, replacing any earlier wrapper rather than stacking one on
		// top of another.
		if (eventLogger == null) {
			impl = this;
		} else {
			LoggedSessionManagerService logged = new LoggedSessionManagerService(this, eventLogger);
			impl = logged;
		}
	}

	/**
	 * Defaults for the two methods that take no arguments: heartbeat does nothing and getVersion
	 * returns a fixed string; a subclass may override either.
	 */
	public void heartbeat() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException	{}
	public String getVersion() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException	{
        return ("7b6eb118e165e3c9fc1c9dc14ca64e00884ac7d2");
	}
	
    // The following members are required by the ISkeletonObject interface
    private int m_ObjectID = 0;
    /**
     * m_Core stays null and the object id stays 0 until setLocalObjectId runs; hasValidObjectID
     * treats 0 as no valid id.
     */
    private ICore m_Core = null;

    /**
     * Compares by identity, so only this exact instance matches, never a separate object with
     * equal state.
     */
    public boolean refersToSameObject(IObject skeletonObject) {
        return this == skeletonObject;
    }

    public boolean hasValidObjectID() {
        return m_ObjectID != 0;
    }

    public int getLocalObjectId() {
        return m_ObjectID;
    }

    public void setLocalObjectId(int objId, ICore core) {
        m_ObjectID = objId;
        m_Core = core;
    }

    public ICore getCore() {
        return m_Core;
    }

   /**
    * Hands the skeleton back to the core it was registered with; setLocalObjectId must have run
    * first, because m_Core is otherwise null and the call throws NullPointerException.
    */
   public void deactivate() {
        m_Core.deactivate(this);
    }
	
}
