/*
 * Client-side proxy for a remote session-manager service: each public method turns one call into
 * one request on the wrapped IRemoteObject and returns what the reply holds. Every method follows
 * the same order: build a new completion handler for that method, create the request with the
 * method's Info id, write the arguments by position inside the InArg.Names scope, then execute.
 * The matching nested handler class opens the OutArg.Names scope in complete and reads position 0
 * into its returnValue field. The calling method returns that field after execute comes back. The
 * only state shared between methods is the remoteObject field set by the constructor.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.authentication.PROUser;
import com.ixvovex.pro.armi.publishing.PROProject;

import java.util.List;

public class PROSessionManagerServiceStub implements IPROSessionManagerService
{

	/**
	 * Reads nothing from the reply: it only enters and leaves the out scope, so heartbeat has no
	 * result to hand back.
	 */
	class Method_heartbeat_Result extends BaseCompletionHandler
	{
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.heartbeat.OutArg.Names );
			pe.leaveScope();
		}

	}

	/**
	 * Sends a request with no arguments, but still opens and closes the in scope, keeping the same
	 * shape as every other call in this class.
	 */
	public void heartbeat() throws UserException, TimeOutException
	{
		Method_heartbeat_Result r = new Method_heartbeat_Result();
		// The handler passed here is what receives this call's reply; it is created inside the
		// method, so each call gets its own handler and no result field is shared between calls.
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.heartbeat, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.heartbeat.InArg.Names );
		pi.leaveScope();
		
		// No exception is caught in this class, so a UserException or TimeOutException from the
		// call reaches the caller unchanged.
		rr.execute();

	}

	class Method_getVersion_Result extends BaseCompletionHandler
	{
	    String returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.getVersion.OutArg.Names );
		    // Reads position 0 of the out scope as a string into returnValue, which getVersion
		    // then returns.
		    returnValue = pe.extractString( 0 , null );
			pe.leaveScope();
		}

	}

	public String getVersion() throws UserException, TimeOutException
	{
		Method_getVersion_Result r = new Method_getVersion_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.getVersion, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.getVersion.InArg.Names );
		pi.leaveScope();
		
		rr.execute();

		// The result is read right after execute, so this relies on execute having run r.complete
		// before it returns; otherwise returnValue keeps its Java default, null here and 0 for the
		// int results below.
		return r.returnValue;
	}

	class Method_NewSession_Result extends BaseCompletionHandler
	{
	    PROSession returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.NewSession.OutArg.Names );
		    // The class argument tells the extractor which record type to build, and the cast
		    // narrows the returned object to PROSession.
		    returnValue = (PROSession) pe.extractRecord( 0 , null, PROSession.class );
			pe.leaveScope();
		}

	}

	/**
	 * Sends ticket at position 0 and project at 1 as records, and the authorization list at 2; the
	 * reply's record at position 0 comes back as the new PROSession.
	 */
	public PROSession NewSession(PROTicket ticket, PROProject project, List<PROEntityAuthorization> auth) throws UserException, TimeOutException
	{
		Method_NewSession_Result r = new Method_NewSession_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.NewSession, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.NewSession.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, project );

			// The whole list goes out as one argument, a record sequence at index 2, rather than
			// one slot per element.
			pi.insertRecordSequence( 2, auth );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_StartSession_Result extends BaseCompletionHandler
	{
	    int returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.StartSession.OutArg.Names );
		    returnValue = pe.extractInt( 0 , null );
			pe.leaveScope();
		}

	}

	/**
	 * Five arguments go out at positions 0 to 4 in parameter order: two records, one string and
	 * two ints. The int read from out position 0 is returned.
	 */
	public int StartSession(PROTicket ticket, PROSession session, String licenseName, int priorityAdjustment, int scheduledAt) throws UserException, TimeOutException
	{
		Method_StartSession_Result r = new Method_StartSession_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.StartSession, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.StartSession.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, session );

			pi.insertString( 2, licenseName );

			pi.insertInt( 3, priorityAdjustment );

			// scheduledAt is written with insertInt, whereas the date argument of
			// RetrieveSessionListByDate is written with insertLong.
			pi.insertInt( 4, scheduledAt );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_EndSession_Result extends BaseCompletionHandler
	{
	    int returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.EndSession.OutArg.Names );
		    returnValue = pe.extractInt( 0 , null );
			pe.leaveScope();
		}

	}

	/**
	 * Sends the ticket at position 0 and the session at 1 and returns the int at out position 0.
	 * InterruptSession, CurrentState and AckFinishedAllTasks send and read the same layout,
	 * differing only in the Info and Names ids.
	 */
	public int EndSession(PROTicket ticket, PROSession session) throws UserException, TimeOutException
	{
		Method_EndSession_Result r = new Method_EndSession_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.EndSession, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.EndSession.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, session );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_InterruptSession_Result extends BaseCompletionHandler
	{
	    int returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.InterruptSession.OutArg.Names );
		    returnValue = pe.extractInt( 0 , null );
			pe.leaveScope();
		}

	}

	public int InterruptSession(PROTicket ticket, PROSession session) throws UserException, TimeOutException
	{
		Method_InterruptSession_Result r = new Method_InterruptSession_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.InterruptSession, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.InterruptSession.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, session );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_CurrentState_Result extends BaseCompletionHandler
	{
	    int returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.CurrentState.OutArg.Names );
		    returnValue = pe.extractInt( 0 , null );
			pe.leaveScope();
		}

	}

	/**
	 * Takes no state argument, unlike SetCurrentState; only ticket and session are sent, and the
	 * state comes back as the int result.
	 */
	public int CurrentState(PROTicket ticket, PROSession session) throws UserException, TimeOutException
	{
		Method_CurrentState_Result r = new Method_CurrentState_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.CurrentState, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.CurrentState.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, session );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_SetCurrentState_Result extends BaseCompletionHandler
	{
	    int returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.SetCurrentState.OutArg.Names );
		    returnValue = pe.extractInt( 0 , null );
			pe.leaveScope();
		}

	}

	/**
	 * Sends state as an int at position 2 and message as a string at position 3, after the ticket
	 * and session records at 0 and 1.
	 */
	public int SetCurrentState(PROTicket ticket, PROSession session, int state, String message) throws UserException, TimeOutException
	{
		Method_SetCurrentState_Result r = new Method_SetCurrentState_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.SetCurrentState, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.SetCurrentState.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, session );

			pi.insertInt( 2, state );

			pi.insertString( 3, message );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_AckStartedNewTask_Result extends BaseCompletionHandler
	{
	    int returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.AckStartedNewTask.OutArg.Names );
		    returnValue = pe.extractInt( 0 , null );
			pe.leaveScope();
		}

	}

	/**
	 * Same as the two-record calls, plus maxTaskTime written as an int at position 2.
	 */
	public int AckStartedNewTask(PROTicket ticket, PROSession session, int maxTaskTime) throws UserException, TimeOutException
	{
		Method_AckStartedNewTask_Result r = new Method_AckStartedNewTask_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.AckStartedNewTask, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.AckStartedNewTask.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, session );

			pi.insertInt( 2, maxTaskTime );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_AckFinishedAllTasks_Result extends BaseCompletionHandler
	{
	    int returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.AckFinishedAllTasks.OutArg.Names );
		    returnValue = pe.extractInt( 0 , null );
			pe.leaveScope();
		}

	}

	public int AckFinishedAllTasks(PROTicket ticket, PROSession session) throws UserException, TimeOutException
	{
		Method_AckFinishedAllTasks_Result r = new Method_AckFinishedAllTasks_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.AckFinishedAllTasks, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.AckFinishedAllTasks.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, session );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_GetRequestInfo_Result extends BaseCompletionHandler
	{
	    PRORequestInfo returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.GetRequestInfo.OutArg.Names );
		    // Builds a PRORequestInfo from the record at out position 0; the cast narrows the
		    // extractor's result as in NewSession.
		    returnValue = (PRORequestInfo) pe.extractRecord( 0 , null, PRORequestInfo.class );
			pe.leaveScope();
		}

	}

	public PRORequestInfo GetRequestInfo(PROTicket ticket, PROSession session) throws UserException, TimeOutException
	{
		Method_GetRequestInfo_Result r = new Method_GetRequestInfo_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.GetRequestInfo, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.GetRequestInfo.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, session );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_SetRequestInfo_Result extends BaseCompletionHandler
	{
	    int returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.SetRequestInfo.OutArg.Names );
		    returnValue = pe.extractInt( 0 , null );
			pe.leaveScope();
		}

	}

	/**
	 * Sends a PRORequestInfo, the same type GetRequestInfo returns, as a third record at position
	 * 2, and returns an int rather than a record.
	 */
	public int SetRequestInfo(PROTicket ticket, PROSession session, PRORequestInfo requestInfo) throws UserException, TimeOutException
	{
		Method_SetRequestInfo_Result r = new Method_SetRequestInfo_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.SetRequestInfo, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.SetRequestInfo.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, session );

			pi.insertRecord( 2, requestInfo );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_RetrieveSessionList_Result extends BaseCompletionHandler
	{
	    List<PROSessionListEntry> returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.RetrieveSessionList.OutArg.Names );
		    // extractRecordSequence takes the element class and its result is stored straight into
		    // the typed list with no cast, unlike the single-record reads.
		    returnValue = pe.extractRecordSequence( 0 , null, PROSessionListEntry.class );
			pe.leaveScope();
		}

	}

	/**
	 * The id array goes out as one string sequence at position 1; the reply is a list of
	 * PROSessionListEntry read from out position 0.
	 */
	public List<PROSessionListEntry> RetrieveSessionList(PROTicket ticket, String[] id) throws UserException, TimeOutException
	{
		Method_RetrieveSessionList_Result r = new Method_RetrieveSessionList_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.RetrieveSessionList, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.RetrieveSessionList.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertStringSequence( 1, id );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_RetrieveSessionListByDate_Result extends BaseCompletionHandler
	{
	    List<PROSessionListEntry> returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.RetrieveSessionListByDate.OutArg.Names );
		    returnValue = pe.extractRecordSequence( 0 , null, PROSessionListEntry.class );
			pe.leaveScope();
		}

	}

	/**
	 * Sends ticket, user and project as records at 0 to 2, and dateSec as a long at 3.
	 */
	public List<PROSessionListEntry> RetrieveSessionListByDate(PROTicket ticket, PROUser user, PROProject project, long dateSec) throws UserException, TimeOutException
	{
		Method_RetrieveSessionListByDate_Result r = new Method_RetrieveSessionListByDate_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.RetrieveSessionListByDate, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.RetrieveSessionListByDate.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, user );

			pi.insertRecord( 2, project );

			pi.insertLong( 3, dateSec );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_RetrieveActiveSessionList_Result extends BaseCompletionHandler
	{
	    List<PROSessionListEntry> returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.RetrieveActiveSessionList.OutArg.Names );
		    returnValue = pe.extractRecordSequence( 0 , null, PROSessionListEntry.class );
			pe.leaveScope();
		}

	}

	/**
	 * Sends only the three records, ticket, user and project, with no trailing filter value.
	 */
	public List<PROSessionListEntry> RetrieveActiveSessionList(PROTicket ticket, PROUser user, PROProject project) throws UserException, TimeOutException
	{
		Method_RetrieveActiveSessionList_Result r = new Method_RetrieveActiveSessionList_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.RetrieveActiveSessionList, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.RetrieveActiveSessionList.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, user );

			pi.insertRecord( 2, project );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_RetrieveSessionListByStatus_Result extends BaseCompletionHandler
	{
	    List<PROSessionListEntry> returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.RetrieveSessionListByStatus.OutArg.Names );
		    returnValue = pe.extractRecordSequence( 0 , null, PROSessionListEntry.class );
			pe.leaveScope();
		}

	}

	/**
	 * Same three records as RetrieveActiveSessionList, followed by status as an int at position 3.
	 */
	public List<PROSessionListEntry> RetrieveSessionListByStatus(PROTicket ticket, PROUser user, PROProject project, int status) throws UserException, TimeOutException
	{
		Method_RetrieveSessionListByStatus_Result r = new Method_RetrieveSessionListByStatus_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.RetrieveSessionListByStatus, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.RetrieveSessionListByStatus.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, user );

			pi.insertRecord( 2, project );

			pi.insertInt( 3, status );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_RetrieveSessionStatistics_Result extends BaseCompletionHandler
	{
	    List<PROSessionStatisticsEntry> returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.RetrieveSessionStatistics.OutArg.Names );
		    returnValue = pe.extractRecordSequence( 0 , null, PROSessionStatisticsEntry.class );
			pe.leaveScope();
		}

	}

	/**
	 * Seven arguments: three records at 0 to 2, beginDate and endDate as longs at 3 and 4,
	 * resolution as an int at 5 and grouping as a string sequence at 6. Each element of the
	 * returned list is built as a PROSessionStatisticsEntry.
	 */
	public List<PROSessionStatisticsEntry> RetrieveSessionStatistics(PROTicket ticket, PROUser user, PROProject project, long beginDate, long endDate, int resolution, String[] grouping) throws UserException, TimeOutException
	{
		Method_RetrieveSessionStatistics_Result r = new Method_RetrieveSessionStatistics_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.RetrieveSessionStatistics, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.RetrieveSessionStatistics.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertRecord( 1, user );

			pi.insertRecord( 2, project );

			pi.insertLong( 3, beginDate );

			pi.insertLong( 4, endDate );

			pi.insertInt( 5, resolution );

			pi.insertStringSequence( 6, grouping );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	class Method_ClearSessionDatabase_Result extends BaseCompletionHandler
	{
	    int returnValue;
	    
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( PROSessionManagerServiceIds.Method.ClearSessionDatabase.OutArg.Names );
		    returnValue = pe.extractInt( 0 , null );
			pe.leaveScope();
		}

	}

	/**
	 * Has the same argument layout as RetrieveSessionList, a ticket at 0 and an id string sequence
	 * at 1, but returns an int instead of a list.
	 */
	public int ClearSessionDatabase(PROTicket ticket, String[] id) throws UserException, TimeOutException
	{
		Method_ClearSessionDatabase_Result r = new Method_ClearSessionDatabase_Result();
		IRemoteRequest rr = remoteObject.createRequest( PROSessionManagerServiceIds.Method.Info.ClearSessionDatabase, r );
		
		IPacketInserter pi = rr.getPacketInserter() ; 

		pi.enterScope( PROSessionManagerServiceIds.Method.ClearSessionDatabase.InArg.Names );

			pi.insertRecord( 0, ticket );

			pi.insertStringSequence( 1, id );

		pi.leaveScope();
		
		rr.execute();

		return r.returnValue;
	}

	// this constructor cannot be called by users
	PROSessionManagerServiceStub( IRemoteObject remoteObject )
	{
		// The object stored here is the one every method in this class uses to create its
		// requests; nothing in this class reassigns it afterwards.
		this.remoteObject = remoteObject ; 
	}
	
	/**
	 * Returns the same instance passed to the constructor.
	 */
	public IRemoteObject getRemoteObject()
	{
		return remoteObject;
	}

	public int getLocalObjectId()
	{
		// Passes the call through to the wrapped remote object.
		return remoteObject.getLocalObjectId() ;
	}

	/**
	 * Compares the wrapped remote objects through refersToSame, not the stubs themselves, so two
	 * distinct stub instances can still count as the same object.
	 */
	public boolean refersToSameObject( IObject otherObject )
	{
		try
		{
			PROSessionManagerServiceStub otherStub = (PROSessionManagerServiceStub) otherObject ;
			return remoteObject.refersToSame( otherStub.remoteObject ) ;
		}
		catch  ( java.lang.ClassCastException castException )
		{
			// Any IObject that is not a PROSessionManagerServiceStub fails the cast above and is
			// reported as not the same object.
			return false ;
		}
	}
	
	/**
	 * Package-private, so refersToSameObject can read it straight off another stub.
	 */
	IRemoteObject remoteObject;

}
