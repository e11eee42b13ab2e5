/*
 * Wraps an IUserProjectService and logs each interface call as an event. Each method starts an
 * event named after itself, records the ticket and other inputs, delegates, records the result in
 * the output direction, and finishes the event in a finally block. A UserException,
 * TimeOutException or RuntimeException is added to the event as an error and rethrown as is, so
 * callers see the same failures as with the wrapped service.
 */
package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEnvInfo;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class LoggedUserProjectService implements IUserProjectService
{
	/**
	 * Keeps the delegate and logger without copying or checking them; the same logger receives the
	 * events of every call.
	 */
	public LoggedUserProjectService( IUserProjectService actualUserProjectService, IEventLogger logger ) {
		this.actualUserProjectService = actualUserProjectService;
		this.logger = logger;
	}

	/**
	 * getLocalObjectId and refersToSameObject are forwarded without creating an event.
	 */
	public int getLocalObjectId() {
		return actualUserProjectService.getLocalObjectId();
	}

	public boolean refersToSameObject( IObject otherObject ) {
		return actualUserProjectService.refersToSameObject( otherObject );
	}

	public void heartbeat() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent( "heartbeat" );
		try {
			actualUserProjectService.heartbeat();
		} catch ( UserException ex ) {
			// The checked types are caught one by one so each can be rethrown under the method's
			// throws clause. The RuntimeException branch logs unchecked failures too, while an
			// Error is not caught and is still followed by finish.
			ev.addError( ex );
			throw ex;
		} catch ( TimeOutException ex ) {
			ev.addError( ex );
			throw ex;
		} catch ( RuntimeException ex ) {
			ev.addError( ex );
			throw ex;
		} finally {
			ev.finish();
		}
	}

	public String getVersion() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent( "getVersion" );
		try {
			String returnValue = actualUserProjectService.getVersion();
			ev.addString( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
			return returnValue;
		} catch ( UserException ex ) {
			ev.addError( ex );
			throw ex;
		} catch ( TimeOutException ex ) {
			ev.addError( ex );
			throw ex;
		} catch ( RuntimeException ex ) {
			ev.addError( ex );
			throw ex;
		} finally {
			ev.finish();
		}
	}

	public List<FullProjectInfo> GetAvailableProjects( PROTicket ticket ) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent( "GetAvailableProjects" );
		ev.addRecord( ILogEvent.Direction.INPUT, "ticket", ticket );
		try {
			List<FullProjectInfo> returnValue = actualUserProjectService.GetAvailableProjects( ticket );
			ev.addRecordSequence( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
			return returnValue;
		} catch ( UserException ex ) {
			ev.addError( ex );
			throw ex;
		} catch ( TimeOutException ex ) {
			ev.addError( ex );
			throw ex;
		} catch ( RuntimeException ex ) {
			ev.addError( ex );
			throw ex;
		} finally {
			ev.finish();
		}
	}

	public boolean IsAdminInSomeEnvironment( PROTicket adminTicket ) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent( "IsAdminInSomeEnvironment" );
		// The ticket is logged under the name "ticket" even though the parameter is adminTicket.
		ev.addRecord( ILogEvent.Direction.INPUT, "ticket", adminTicket );
		try {
			boolean returnValue = actualUserProjectService.IsAdminInSomeEnvironment( adminTicket );
			// A boolean result is logged with addBool, for example true when the delegate reports
			// admin rights.
			ev.addBool( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
			return returnValue;
		} catch ( UserException ex ) {
			ev.addError( ex );
			throw ex;
		} catch ( TimeOutException ex ) {
			ev.addError( ex );
			throw ex;
		} catch ( RuntimeException ex ) {
			ev.addError( ex );
			throw ex;
		} finally {
			ev.finish();
		}
	}

	public List<PROEnvInfo> GetEnvironmentListReadableByUser( PROTicket ticket ) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent( "GetEnvironmentListReadableByUser" );
		ev.addRecord( ILogEvent.Direction.INPUT, "ticket", ticket );
		try {
			List<PROEnvInfo> returnValue = actualUserProjectService.GetEnvironmentListReadableByUser( ticket );
			// The list result is logged with addRecordSequence.
			ev.addRecordSequence( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
			return returnValue;
		} catch ( UserException ex ) {
			ev.addError( ex );
			throw ex;
		} catch ( TimeOutException ex ) {
			ev.addError( ex );
			throw ex;
		} catch ( RuntimeException ex ) {
			ev.addError( ex );
			throw ex;
		} finally {
			ev.finish();
		}
	}

	public FullProjectInfo GetFullProjectInfo( PROTicket ticket, String appName, String appVersion ) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent( "GetFullProjectInfo" );
		// Three inputs are logged before delegating: the ticket as a record, and appName and
		// appVersion as strings.
		ev.addRecord( ILogEvent.Direction.INPUT, "ticket", ticket );
		ev.addString( ILogEvent.Direction.INPUT, "appName", appName );
		ev.addString( ILogEvent.Direction.INPUT, "appVersion", appVersion );
		try {
			FullProjectInfo returnValue = actualUserProjectService.GetFullProjectInfo( ticket, appName, appVersion );
			// The FullProjectInfo result is logged as a single record.
			ev.addRecord( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
			return returnValue;
		} catch ( UserException ex ) {
			ev.addError( ex );
			throw ex;
		} catch ( TimeOutException ex ) {
			ev.addError( ex );
			throw ex;
		} catch ( RuntimeException ex ) {
			ev.addError( ex );
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/**
	 * Set only in the constructor and read by every method.
	 */
	IUserProjectService actualUserProjectService;
	IEventLogger logger;
}
