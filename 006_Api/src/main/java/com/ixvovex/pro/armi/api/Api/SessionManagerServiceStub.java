/*
 * Client-side proxy for a remote session-manager service: each interface method packs its
 * arguments into a remote request and returns the decoded reply. Every call follows one pattern: a
 * method-local Result handler is created, createRequest on the shared remoteObject pairs it with
 * the method's Info entry, arguments are inserted by position inside the InArg scope, execute
 * sends the request, and the handler's complete method reads the OutArg scope into returnValue.
 * The only state is the IRemoteObject given to the constructor, which also supplies the local
 * object id and the comparison used by refersToSameObject.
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

import java.util.List;

public class SessionManagerServiceStub implements ISessionManagerService
{
	public void heartbeat()
		throws UserException, TimeOutException
	{
		// Method-local handler whose complete opens the heartbeat OutArg scope and closes it
		// without reading anything, since heartbeat returns no value.
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(SessionManagerServiceIds.Method.heartbeat.OutArg.Names);
				pe.leaveScope();
			}
		};
		
		Result r = new Result();
		// The Info entry selects which remote method the request targets, and r is the handler
		// that receives its reply.
		IRemoteRequest rr = remoteObject.createRequest(SessionManagerServiceIds.Method.Info.heartbeat, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		// heartbeat has no arguments, but the InArg scope is still opened and closed around
		// nothing.
		pi.enterScope(SessionManagerServiceIds.Method.heartbeat.InArg.Names);
		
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
				pe.enterScope(SessionManagerServiceIds.Method.getVersion.OutArg.Names);
				// The version string sits at position 0 of the reply scope; null is passed as the
				// second argument.
				returnValue = pe.extractString(0, null);
				pe.leaveScope();
			} 
		};
		
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(SessionManagerServiceIds.Method.Info.getVersion, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(SessionManagerServiceIds.Method.getVersion.InArg.Names);
		
		pi.leaveScope();
		
		rr.execute();
		// Reading returnValue right after execute relies on complete having already filled it; if
		// it has not run, the field is still null.
		return r.returnValue;
	}
	public Session NewSession(
						String ticket,
						Project project
					)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			Session returnValue;

			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(SessionManagerServiceIds.Method.NewSession.OutArg.Names);
				// extractRecord takes the target class and returns an untyped value, hence the
				// cast to Session.
				returnValue = (Session)pe.extractRecord(0, null, Session.class);
				pe.leaveScope();
			} 
		};
		
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(SessionManagerServiceIds.Method.Info.NewSession, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(SessionManagerServiceIds.Method.NewSession.InArg.Names);
		
		// Arguments are inserted by position inside the scope: ticket at 0, the project record at
		// 1.
		pi.insertString(0, ticket);
		pi.insertRecord(1, project);
		pi.leaveScope();
		
		rr.execute();
		return r.returnValue;
	}
	public int StartSession(
						String ticket,
						Session session,
						String licenseName,
						int priorityAdjustment,
						int scheduledAt
					)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			int returnValue;

			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(SessionManagerServiceIds.Method.StartSession.OutArg.Names);
				// The int reply is read from position 0; if complete never runs, StartSession
				// returns the field's default of 0.
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			} 
		};
		
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(SessionManagerServiceIds.Method.Info.StartSession, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(SessionManagerServiceIds.Method.StartSession.InArg.Names);
		
		// Five positional arguments in declaration order: two strings with the session record
		// between them, then the two ints at positions 3 and 4.
		pi.insertString(0, ticket);
		pi.insertRecord(1, session);
		pi.insertString(2, licenseName);
		pi.insertInt(3, priorityAdjustment);
		pi.insertInt(4, scheduledAt);
		pi.leaveScope();
		
		rr.execute();
		return r.returnValue;
	}
	public int InterruptSession(
						String ticket,
						Session session
					)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			int returnValue;

			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(SessionManagerServiceIds.Method.InterruptSession.OutArg.Names);
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			} 
		};
		
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(SessionManagerServiceIds.Method.Info.InterruptSession, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(SessionManagerServiceIds.Method.InterruptSession.InArg.Names);
		
		pi.insertString(0, ticket);
		pi.insertRecord(1, session);
		pi.leaveScope();
		
		rr.execute();
		return r.returnValue;
	}
	public int SetRequestInfo(
						String ticket,
						Session session,
						RequestInfo requestInfo
					)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			int returnValue;

			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(SessionManagerServiceIds.Method.SetRequestInfo.OutArg.Names);
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			} 
		};
		
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(SessionManagerServiceIds.Method.Info.SetRequestInfo, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(SessionManagerServiceIds.Method.SetRequestInfo.InArg.Names);
		
		pi.insertString(0, ticket);
		pi.insertRecord(1, session);
		// Both session and requestInfo are sent as records, at positions 1 and 2.
		pi.insertRecord(2, requestInfo);
		pi.leaveScope();
		
		rr.execute();
		return r.returnValue;
	}
	public SessionInfo RetrieveSessionInfo(
						String ticket,
						String sessionId
					)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			SessionInfo returnValue;

			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(SessionManagerServiceIds.Method.RetrieveSessionInfo.OutArg.Names);
				returnValue = (SessionInfo)pe.extractRecord(0, null, SessionInfo.class);
				pe.leaveScope();
			} 
		};
		
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(SessionManagerServiceIds.Method.Info.RetrieveSessionInfo, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(SessionManagerServiceIds.Method.RetrieveSessionInfo.InArg.Names);
		
		pi.insertString(0, ticket);
		// Here the session is named by its id string at position 1 rather than by a Session
		// record.
		pi.insertString(1, sessionId);
		pi.leaveScope();
		
		rr.execute();
		return r.returnValue;
	}
	public List<SessionInfo> RetrieveSessions(
						String ticket
					)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			List<SessionInfo> returnValue;

			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(SessionManagerServiceIds.Method.RetrieveSessions.OutArg.Names);
				// The reply at position 0 is a sequence of SessionInfo records, returned directly
				// as a List with no cast.
				returnValue = pe.extractRecordSequence(0, null, SessionInfo.class);
				pe.leaveScope();
			} 
		};
		
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(SessionManagerServiceIds.Method.Info.RetrieveSessions, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(SessionManagerServiceIds.Method.RetrieveSessions.InArg.Names);
		
		pi.insertString(0, ticket);
		pi.leaveScope();
		
		rr.execute();
		return r.returnValue;
	}
	public int ClearSessionDatabase(
						String ticket,
						String[] id
					)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			int returnValue;

			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(SessionManagerServiceIds.Method.ClearSessionDatabase.OutArg.Names);
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			} 
		};
		
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(SessionManagerServiceIds.Method.Info.ClearSessionDatabase, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(SessionManagerServiceIds.Method.ClearSessionDatabase.InArg.Names);
		
		pi.insertString(0, ticket);
		// The id array is sent as a string sequence at position 1, after the ticket.
		pi.insertStringSequence(1, id);
		pi.leaveScope();
		
		rr.execute();
		return r.returnValue;
	}

	/**
	 * Package-private, so only code in this package builds stubs around an existing remote object.
	 */
	SessionManagerServiceStub(IRemoteObject remoteObject) 
	{
		this.remoteObject = remoteObject; 
	}
	public IRemoteObject getRemoteObject() { return remoteObject; }

	@Override
	public int getLocalObjectId(){ return remoteObject.getLocalObjectId(); } 

	@Override
	public boolean refersToSameObject(IObject otherObject)
	{
		try
		{
			// Any IObject that is not a SessionManagerServiceStub fails this cast and yields
			// false; two stubs match when their remote objects refer to the same target, not when
			// the stubs are the same instance.
			SessionManagerServiceStub otherStub = (SessionManagerServiceStub)otherObject;
			return remoteObject.refersToSame(otherStub.remoteObject);
		}
		catch(ClassCastException castException)
		{
			return false;
		}
	}

	/**
	 * Request factory shared by every call above; assigned in the constructor.
	 */
	IRemoteObject remoteObject;
}
