/*
 * Client-side proxy for the REST session service. Each method packs its arguments into a request
 * on the wrapped IRemoteObject, using its entry in PRORESTSessionServiceIds for both the method
 * info and the argument name scopes. The synchronous methods pass a local Result handler to
 * createRequest, call execute, and return whatever that handler stored from the reply's OutArg
 * scope. The launch and info methods instead pass a null handler and call execute_async, sending
 * an IRESTSessionCallback as an object argument and reading no reply. Each enterScope on an
 * inserter or extractor is matched by a leaveScope in the same method.
 */
package com.ixvovex.pro.armi.restsession;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.publishing.PROProject;

import java.util.List;

/**
 * The single field is set by the package-private constructor and is the target of every request
 * built below.
 */
public class PRORESTSessionServiceStub implements IPRORESTSessionService {
	IRemoteObject remoteObject;

	public void heartbeat() throws UserException, TimeOutException 
	{
		// This local handler runs against the reply packet; heartbeat has no out arguments, so it
		// only opens and closes the empty OutArg scope.
		class Result extends BaseCompletionHandler
		{
			
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PRORESTSessionServiceIds.Method.heartbeat.OutArg.Names);

				pe.leaveScope();
			};
    	    
        }
		
		Result r = new Result();
		
		// Passing r as the handler ties this request's reply to r.complete.
		IRemoteRequest rr = remoteObject.createRequest(PRORESTSessionServiceIds.Method.Info.heartbeat, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		// Opening and closing the scope with no inserts still sends an empty argument set under
		// heartbeat's InArg names.
		pi.enterScope(PRORESTSessionServiceIds.Method.heartbeat.InArg.Names);

		pi.leaveScope();
		
		rr.execute();
		
		return;
	}

	public String getVersion() throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler
		{
			String returnValue;
			
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PRORESTSessionServiceIds.Method.getVersion.OutArg.Names);

				// Position 0 of the getVersion OutArg scope carries the version string.
				returnValue = pe.extractString(0, null);
				pe.leaveScope();
			};
    	    
        }
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PRORESTSessionServiceIds.Method.Info.getVersion, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PRORESTSessionServiceIds.Method.getVersion.InArg.Names);

		pi.leaveScope();
		
		rr.execute();
		
		// returnValue is assigned only inside complete, so this is null if the handler did not run
		// before execute returned.
		return r.returnValue;
	}

	public void LaunchRESTSession(PROTicket ticket, PROProject project, String restLicenseProfileName, List<PROEntityAuthorization> auth, String sessionID, IRESTSessionCallback completionCallback) throws ConnectionException 
	{		
		// With a null handler nothing is read back, and the method returns as soon as
		// execute_async does.
		IRemoteRequest rr = remoteObject.createRequest(PRORESTSessionServiceIds.Method.Info.LaunchRESTSession, null);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PRORESTSessionServiceIds.Method.LaunchRESTSession.InArg.Names);

		// Each value goes to a fixed position inside the LaunchRESTSession InArg scope, from 0 for
		// the ticket to 5 for the callback; the position numbers must stay aligned with that
		// scope's names.
		pi.insertRecord(0, ticket);
		pi.insertRecord(1, project);
		pi.insertString(2, restLicenseProfileName);
		// The authorization list is sent as a sequence of records.
		pi.insertRecordSequence(3, auth);
		pi.insertString(4, sessionID);
		// The callback is inserted as an object, not a record.
		pi.insertObject(5, completionCallback);

		pi.leaveScope();
		
		rr.execute_async();
		return ;
	}

	public int TerminateRESTSession(PROTicket ticket, String sessionID) throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler
		{
			/**
			 * This field keeps its default of 0 if complete does not assign it.
			 */
			int returnValue;
			
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PRORESTSessionServiceIds.Method.TerminateRESTSession.OutArg.Names);

				// Position 0 of the reply is the integer that TerminateRESTSession returns
				// unchanged.
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			};
    	    
        }
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PRORESTSessionServiceIds.Method.Info.TerminateRESTSession, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PRORESTSessionServiceIds.Method.TerminateRESTSession.InArg.Names);

		// The ticket is at position 0 and the session id at position 1, the same first two slots
		// that GetRESTSessionInfo uses.
		pi.insertRecord(0, ticket);
		pi.insertString(1, sessionID);

		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	public void GetRESTSessionInfo(PROTicket ticket, String sessionID, IRESTSessionCallback completionCallback) throws ConnectionException 
	{		
		// Like the launch methods, this is one-way: a null handler and execute_async, with the
		// callback object at position 2.
		IRemoteRequest rr = remoteObject.createRequest(PRORESTSessionServiceIds.Method.Info.GetRESTSessionInfo, null);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PRORESTSessionServiceIds.Method.GetRESTSessionInfo.InArg.Names);

		pi.insertRecord(0, ticket);
		pi.insertString(1, sessionID);
		pi.insertObject(2, completionCallback);

		pi.leaveScope();
		
		rr.execute_async();
		return ;
	}

	/**
	 * CheckConnectivity sends no arguments and returns the integer found at reply position 0.
	 */
	public int CheckConnectivity() throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler
		{
			int returnValue;
			
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PRORESTSessionServiceIds.Method.CheckConnectivity.OutArg.Names);

				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			};
    	    
        }
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PRORESTSessionServiceIds.Method.Info.CheckConnectivity, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PRORESTSessionServiceIds.Method.CheckConnectivity.InArg.Names);

		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * The ticket and project are sent at positions 0 and 1, and the integer at reply position 0 is
	 * returned.
	 */
	public int CanLaunchTask(PROTicket ticket, PROProject project) throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler
		{
			int returnValue;
			
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PRORESTSessionServiceIds.Method.CanLaunchTask.OutArg.Names);

				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			};
    	    
        }
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PRORESTSessionServiceIds.Method.Info.CanLaunchTask, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PRORESTSessionServiceIds.Method.CanLaunchTask.InArg.Names);

		pi.insertRecord(0, ticket);
		pi.insertRecord(1, project);

		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * This has the same layout as CanLaunchTask but is sent under the CanReadTask method info and
	 * scope names, so the two requests differ only in the method they name.
	 */
	public int CanReadTask(PROTicket ticket, PROProject project) throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler
		{
			int returnValue;
			
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PRORESTSessionServiceIds.Method.CanReadTask.OutArg.Names);

				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			};
    	    
        }
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PRORESTSessionServiceIds.Method.Info.CanReadTask, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PRORESTSessionServiceIds.Method.CanReadTask.InArg.Names);

		pi.insertRecord(0, ticket);
		pi.insertRecord(1, project);

		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	public PROTicket GetSessionTicketByToken(String dnsName, String token) throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler
		{
			PROTicket returnValue;
			
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PRORESTSessionServiceIds.Method.GetSessionTicketByToken.OutArg.Names);

				// The record is extracted as a PROTicket instance, matching the class passed to
				// extractRecord.
				returnValue = (PROTicket)pe.extractRecord(0, null, PROTicket.class);
				pe.leaveScope();
			};
    	    
        }
		
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PRORESTSessionServiceIds.Method.Info.GetSessionTicketByToken, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PRORESTSessionServiceIds.Method.GetSessionTicketByToken.InArg.Names);

		pi.insertString(0, dnsName);
		pi.insertString(1, token);

		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * This extends the LaunchRESTSession layout: positions 0 to 4 are unchanged, the callback URL
	 * and idle timeout take 5 and 6, and the callback object moves from 5 to 7.
	 */
	public void LaunchRESTSessionV2(PROTicket ticket, PROProject project, String restLicenseProfileName, List<PROEntityAuthorization> auth, String sessionID, String sessionCallbackURL, int idleSessionTimeout, IRESTSessionCallback completionCallback) throws ConnectionException 
	{		
		IRemoteRequest rr = remoteObject.createRequest(PRORESTSessionServiceIds.Method.Info.LaunchRESTSessionV2, null);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PRORESTSessionServiceIds.Method.LaunchRESTSessionV2.InArg.Names);

		pi.insertRecord(0, ticket);
		pi.insertRecord(1, project);
		pi.insertString(2, restLicenseProfileName);
		pi.insertRecordSequence(3, auth);
		pi.insertString(4, sessionID);
		pi.insertString(5, sessionCallbackURL);
		pi.insertInt(6, idleSessionTimeout);
		pi.insertObject(7, completionCallback);

		pi.leaveScope();
		
		rr.execute_async();
		return ;
	}

	PRORESTSessionServiceStub (IRemoteObject remoteObject)
	{
		this.remoteObject = remoteObject;
	}
	
	public IRemoteObject getRemoteObject()	
	{
		return this.remoteObject;
	}
	
	public int getLocalObjectId()
	{
		return remoteObject.getLocalObjectId();
	}
	
	/**
	 * Two stubs match when their remote objects refer to the same target; any other IObject type
	 * fails the cast and yields false.
	 */
	public boolean refersToSameObject(IObject otherObject)
	{
		try
		{
			PRORESTSessionServiceStub otherStub = (PRORESTSessionServiceStub)otherObject;
			return remoteObject.refersToSame(otherStub.remoteObject);
		}
		catch (java.lang.ClassCastException e)
		{
			return false;
		}
	}
}
