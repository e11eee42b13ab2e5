/*
 * Implements IPRODataSessionService on the client side by turning each call into a request on an
 * IRemoteObject. Each method defines a local Result handler that reads the reply inside the
 * method's OutArg scope. It creates a request with the method's MethodInfo and that handler,
 * writes the arguments inside the InArg scope, executes the request, and returns what the handler
 * stored. Argument and result indices come from PRODataSessionServiceIds, the same constants the
 * skeleton uses to read and write them.
 */
package com.ixvovex.pro.armi.datasession;

public class PRODataSessionServiceStub implements IPRODataSessionService
{
	/************************************************************************
	 * Produces a heartbeat response
	 *
	 ************************************************************************/
	public void heartbeat()
		throws com.ixvovex.armi.UserException,
		com.ixvovex.armi.TimeOutException
	{
		// The handler reads nothing but still enters and leaves the empty output scope to match
		// the skeleton's reply layout.
		class Result extends com.ixvovex.armi.BaseCompletionHandler{
			public void complete( com.ixvovex.armi.IPacketExtractor pe ){
				pe.enterScope(PRODataSessionServiceIds.Method.heartbeat.OutArg.Names);
				pe.leaveScope();
			}
		}
		Result r = new Result();
		// The MethodInfo carries id 0, which the skeleton's invokePacket maps to heartbeatInvoke.
		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(PRODataSessionServiceIds.Method.Info.heartbeat, r);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
		// The empty input scope is still written so the request layout matches what the skeleton
		// reads.
		pi.enterScope(PRODataSessionServiceIds.Method.heartbeat.InArg.Names);
		pi.leaveScope();
		// Any UserException or TimeOutException from the remote call reaches the caller from here.
		rr.execute();
	}

	/************************************************************************
	 * Retrieves the version the service implements
	 *
	 ************************************************************************/
	public String getVersion()
		throws com.ixvovex.armi.UserException,
		com.ixvovex.armi.TimeOutException
	{
		class Result extends com.ixvovex.armi.BaseCompletionHandler{
			/**
			 * Each call creates its own handler, so concurrent calls never share a result field.
			 */
			String returnValue;
			public void complete( com.ixvovex.armi.IPacketExtractor pe ){
				pe.enterScope(PRODataSessionServiceIds.Method.getVersion.OutArg.Names);
				returnValue = pe.extractString( PRODataSessionServiceIds.Method.getVersion.OutArg.ID.returnValue, null );
				pe.leaveScope();
			}
		}
		Result r = new Result();
		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(PRODataSessionServiceIds.Method.Info.getVersion, r);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PRODataSessionServiceIds.Method.getVersion.InArg.Names);
		pi.leaveScope();
		rr.execute();
		// Read only after execute, so it holds what complete extracted, or null if complete never
		// ran.
		return r.returnValue;
	}

	/************************************************************************
	 * Retrieves all existing data sessions
	 *
	 ************************************************************************/
	public java.util.List<DataSession> GetAllDataSessions(com.ixvovex.pro.armi.authentication.PROTicket ticket
	)
		throws com.ixvovex.armi.UserException,
		com.ixvovex.armi.TimeOutException
	{
		class Result extends com.ixvovex.armi.BaseCompletionHandler{
			java.util.List<DataSession> returnValue;
			public void complete( com.ixvovex.armi.IPacketExtractor pe ){
				pe.enterScope(PRODataSessionServiceIds.Method.GetAllDataSessions.OutArg.Names);
				// DataSession.class tells the extractor which record type to build for each
				// element of the returned list.
				returnValue = pe.extractRecordSequence( PRODataSessionServiceIds.Method.GetAllDataSessions.OutArg.ID.returnValue, null, com.ixvovex.pro.armi.datasession.DataSession.class );
				pe.leaveScope();
			}
		}
		Result r = new Result();
		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(PRODataSessionServiceIds.Method.Info.GetAllDataSessions, r);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PRODataSessionServiceIds.Method.GetAllDataSessions.InArg.Names);
		// The ticket goes in as a record at input index 0, where the skeleton's extractRecord
		// reads it.
		pi.insertRecord( PRODataSessionServiceIds.Method.GetAllDataSessions.InArg.ID.ticket, ticket );
		pi.leaveScope();
		rr.execute();
		return r.returnValue;
	}

	/************************************************************************
	 * Terminates the data session identified by the specified session ID
	 *
	 ************************************************************************/
	public int TerminateSession(com.ixvovex.pro.armi.authentication.PROTicket ticket
	, String id
	)
		throws com.ixvovex.armi.UserException,
		com.ixvovex.armi.TimeOutException
	{
		class Result extends com.ixvovex.armi.BaseCompletionHandler{
			/**
			 * An int field defaults to 0, so the method returns 0 if complete never sets it.
			 */
			int returnValue;
			public void complete( com.ixvovex.armi.IPacketExtractor pe ){
				pe.enterScope(PRODataSessionServiceIds.Method.TerminateSession.OutArg.Names);
				returnValue = pe.extractInt( PRODataSessionServiceIds.Method.TerminateSession.OutArg.ID.returnValue, null );
				pe.leaveScope();
			}
		}
		Result r = new Result();
		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(PRODataSessionServiceIds.Method.Info.TerminateSession, r);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PRODataSessionServiceIds.Method.TerminateSession.InArg.Names);
		// Inserted in index order, ticket at 0 and then id at 1, matching the skeleton's
		// extraction order.
		pi.insertRecord( PRODataSessionServiceIds.Method.TerminateSession.InArg.ID.ticket, ticket );
		pi.insertString( PRODataSessionServiceIds.Method.TerminateSession.InArg.ID.id, id );
		pi.leaveScope();
		rr.execute();
		return r.returnValue;
	}

	/**
	 * Package-private, so code outside this package obtains stubs through
	 * IPRODataSessionService.Factory.
	 */
	PRODataSessionServiceStub(com.ixvovex.armi.IRemoteObject remoteObject) { this.remoteObject = remoteObject; }
	public com.ixvovex.armi.IRemoteObject getRemoteObject(){ return remoteObject; }
	public int getLocalObjectId(){ return remoteObject.getLocalObjectId(); }
	public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject)
	{
		try{
			// A non-stub argument makes the cast fail, and the method returns false; two stubs are
			// the same object when their remote objects refer to the same target.
			PRODataSessionServiceStub otherStub = (PRODataSessionServiceStub)otherObject;
			return remoteObject.refersToSame(otherStub.remoteObject);
		}catch(ClassCastException castException){
			return false;
		}
	}
	/**
	 * Set once by the constructor; every request and identity check goes through it.
	 */
	com.ixvovex.armi.IRemoteObject remoteObject;
}
