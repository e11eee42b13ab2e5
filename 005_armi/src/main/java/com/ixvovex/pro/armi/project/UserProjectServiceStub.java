/*
 * Sends user project service calls to a remote object. Each public method creates its own Result
 * handler and opens a request for that method's entry in UserProjectServiceIds.Method.Info. It
 * writes the arguments by position inside the input scope of the request's inserter and runs the
 * request with execute. The handler's complete method reads the reply scope into its returnValue
 * field, which the method returns after execute. The wrapped IRemoteObject, set by the
 * constructor, also answers the object id and identity queries.
 */
package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEnvInfo;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class UserProjectServiceStub
implements IUserProjectService
{
	/**
	 * Target of every request. This field is package-private, and the constructor sets it.
	 */
	IRemoteObject remoteObject;					   

	
			    
public void heartbeat()
throws UserException, TimeOutException
{
	// A fresh handler per call keeps each call's result separate; for heartbeat, complete only
	// enters and leaves the empty reply scope.
	class Result extends BaseCompletionHandler
	{
  
public void complete( IPacketExtractor pe )
		{
			pe.enterScope( UserProjectServiceIds.Method.heartbeat.OutArg.Names );
			          
			pe.leaveScope();
			
		}
	}			    
	Result r = new Result();
	
	// Passing r ties this request's reply to this call's handler.
	IRemoteRequest rr = remoteObject.createRequest( UserProjectServiceIds.Method.Info.heartbeat, r );
	
	IPacketInserter pi = rr.getPacketInserter();
	pi.enterScope( UserProjectServiceIds.Method.heartbeat.InArg.Names );
	
	pi.leaveScope();
	rr.execute();			    
}
public String getVersion()
throws UserException, TimeOutException
{
	class Result extends BaseCompletionHandler
	{
        String     returnValue;   
        
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( UserProjectServiceIds.Method.getVersion.OutArg.Names );
			returnValue = pe.extractString( 0, null );
			pe.leaveScope();
			
		}
	}			    
	Result r = new Result();
    
	IRemoteRequest rr = remoteObject.createRequest( UserProjectServiceIds.Method.Info.getVersion, r );
	
	IPacketInserter pi = rr.getPacketInserter();
	pi.enterScope( UserProjectServiceIds.Method.getVersion.InArg.Names );
	
	pi.leaveScope();
	rr.execute();
	// Read after execute returns: it holds what complete stored, or null if complete has not run
	// by then.
	return r.returnValue;			    
}

public List<FullProjectInfo> GetAvailableProjects( final PROTicket ticket )
throws UserException, TimeOutException
{
	class Result extends BaseCompletionHandler
	{
        List<FullProjectInfo>     returnValue;   
        
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( UserProjectServiceIds.Method.GetAvailableProjects.OutArg.Names );
			// Reads position 0 as a FullProjectInfo sequence, matching the skeleton's
			// insertRecordSequence.
			returnValue = pe.extractRecordSequence( 0, null, FullProjectInfo.class );
			pe.leaveScope();
			
		}
	}			    
	Result r = new Result();
    
	IRemoteRequest rr = remoteObject.createRequest( UserProjectServiceIds.Method.Info.GetAvailableProjects, r );
	
	IPacketInserter pi = rr.getPacketInserter();
	pi.enterScope( UserProjectServiceIds.Method.GetAvailableProjects.InArg.Names );
	// The ticket goes to position 0, the slot the skeleton's handler extracts it from.
	pi.insertRecord( 0, ticket );
	pi.leaveScope();
	rr.execute();
	return r.returnValue;			    
}

public boolean IsAdminInSomeEnvironment( final PROTicket ticket )
throws UserException, TimeOutException
{
	class Result extends BaseCompletionHandler
	{
        boolean     returnValue;   
        
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( UserProjectServiceIds.Method.IsAdminInSomeEnvironment.OutArg.Names );
			// If complete never runs, returnValue keeps Java's default of false.
			returnValue = pe.extractBool( 0, null );
			pe.leaveScope();
			
		}
	}			    
	Result r = new Result();
    
	IRemoteRequest rr = remoteObject.createRequest( UserProjectServiceIds.Method.Info.IsAdminInSomeEnvironment, r );
	
	IPacketInserter pi = rr.getPacketInserter();
	pi.enterScope( UserProjectServiceIds.Method.IsAdminInSomeEnvironment.InArg.Names );
	pi.insertRecord( 0, ticket );
	pi.leaveScope();
	rr.execute();
	return r.returnValue;			    
}

public List<PROEnvInfo> GetEnvironmentListReadableByUser( final PROTicket ticket )
throws UserException, TimeOutException
{
	class Result extends BaseCompletionHandler
	{
        List<PROEnvInfo>     returnValue;   
        
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( UserProjectServiceIds.Method.GetEnvironmentListReadableByUser.OutArg.Names );
			returnValue = pe.extractRecordSequence( 0, null, PROEnvInfo.class );
			pe.leaveScope();
			
		}
	}			    
	Result r = new Result();
    
	IRemoteRequest rr = remoteObject.createRequest( UserProjectServiceIds.Method.Info.GetEnvironmentListReadableByUser, r );
	
	IPacketInserter pi = rr.getPacketInserter();
	pi.enterScope( UserProjectServiceIds.Method.GetEnvironmentListReadableByUser.InArg.Names );
	pi.insertRecord( 0, ticket );
	pi.leaveScope();
	rr.execute();
	return r.returnValue;			    
}

public FullProjectInfo GetFullProjectInfo( final PROTicket ticket,final String appName,final String appVersion )
throws UserException, TimeOutException
{
	class Result extends BaseCompletionHandler
	{
        FullProjectInfo     returnValue;   
        
		public void complete( IPacketExtractor pe )
		{
			pe.enterScope( UserProjectServiceIds.Method.GetFullProjectInfo.OutArg.Names );
			// extractRecord is given FullProjectInfo.class, and the cast narrows its result to the
			// declared return type.
			returnValue = (FullProjectInfo) pe.extractRecord( 0, null, FullProjectInfo.class );
			pe.leaveScope();
			
		}
	}			    
	Result r = new Result();
    
	IRemoteRequest rr = remoteObject.createRequest( UserProjectServiceIds.Method.Info.GetFullProjectInfo, r );
	
	IPacketInserter pi = rr.getPacketInserter();
	pi.enterScope( UserProjectServiceIds.Method.GetFullProjectInfo.InArg.Names );
	pi.insertRecord( 0, ticket );
	// appName at 1 and appVersion at 2 must match the skeleton's extractString positions for
	// GetFullProjectInfo.
	pi.insertString( 1, appName );
	pi.insertString( 2, appVersion );
	pi.leaveScope();
	rr.execute();
	return r.returnValue;			    
}

/**
 * Package-private, so only code in this package can create a stub around a remote object.
 */
UserProjectServiceStub( IRemoteObject remoteObject )
	{
		this.remoteObject = remoteObject;
	}
	public IRemoteObject getRemoteObject()
	{
		return remoteObject;
	}
	public int getLocalObjectId()
	{
		// The id comes from the remote object, not from the stub.
		return remoteObject.getLocalObjectId();
	}
	public boolean refersToSameObject( IObject otherObject )
	{
		try
		{			
			// A non-stub argument fails the cast and yields false; for two stubs the answer comes
			// from their remote objects, so two separate stubs can refer to the same object.
			UserProjectServiceStub otherStub = (UserProjectServiceStub) otherObject;
			return remoteObject.refersToSame( otherStub.remoteObject );
		}
		catch( ClassCastException castException )
		{
			return false;
		}
	}
}
