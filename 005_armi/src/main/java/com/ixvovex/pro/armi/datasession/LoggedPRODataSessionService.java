/*
 * Wraps another IPRODataSessionService and records each service call on an IEventLogger before
 * handing it to the wrapped object. Every method starts a log event named after the method and
 * records its inputs. It then calls the wrapped service, records the result or the error, and
 * finishes the event in a finally block. Results and exceptions pass through unchanged, so callers
 * see the same behaviour as the wrapped service with logging added.
 */
package com.ixvovex.pro.armi.datasession;

/*+ This class implements logging for use by the generated framework.
    It is not intended for the programmer to use this class. +*/
public class LoggedPRODataSessionService implements IPRODataSessionService
{
	/*+ Constructor +*/
	public LoggedPRODataSessionService(IPRODataSessionService actualPRODataSessionService, com.ixvovex.armi.IEventLogger logger) {
		// Both references are stored as given; a null service or logger surfaces only when a
		// method is called.
		this.actualPRODataSessionService = actualPRODataSessionService;
		this.logger = logger;
	}

	/**
	 * The identity methods are delegated without any logging.
	 */
	public int getLocalObjectId(){ return actualPRODataSessionService.getLocalObjectId(); }
	public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject){ return actualPRODataSessionService.refersToSameObject(otherObject); }

	/************************************************************************
	 * Produces a heartbeat response
	 *
	 ************************************************************************/
	public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
		// The event is opened before the call so that a failure still has an event to attach its
		// error to.
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("heartbeat");
		// UserException, TimeOutException and RuntimeException are each logged and rethrown as the
		// same object; other Throwables skip addError but the finally block still closes the
		// event.
		try {
			actualPRODataSessionService.heartbeat();
		}
		catch (com.ixvovex.armi.UserException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		catch (com.ixvovex.armi.TimeOutException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		catch (RuntimeException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		finally
		{
			// finish runs on success and on every failure path, so each started event is closed
			// exactly once.
			ev.finish();
		}
	}
	/************************************************************************
	 * Retrieves the version the service implements
	 *
	 ************************************************************************/
	public String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("getVersion");
		try {
			String returnValue = actualPRODataSessionService.getVersion();
			// The result is logged only after the wrapped call returns normally, so a failed call
			// records an error and no output.
			ev.addString( com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		}
		catch (com.ixvovex.armi.UserException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		catch (com.ixvovex.armi.TimeOutException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		catch (RuntimeException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		finally
		{
			ev.finish();
		}
	}
	/************************************************************************
	 * Retrieves all existing data sessions
	 *
	 ************************************************************************/
	public java.util.List<DataSession> GetAllDataSessions(com.ixvovex.pro.armi.authentication.PROTicket ticket) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("GetAllDataSessions");
		// Inputs are logged before the try, so they are on the event even when the wrapped call
		// throws.
		ev.addRecord( com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
		try {
			java.util.List<DataSession> returnValue = actualPRODataSessionService.GetAllDataSessions(ticket);
			// The list of DataSession records is logged as one sequence under the name
			// "returnValue".
			ev.addRecordSequence( com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		}
		catch (com.ixvovex.armi.UserException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		catch (com.ixvovex.armi.TimeOutException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		catch (RuntimeException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		finally
		{
			ev.finish();
		}
	}
	/************************************************************************
	 * Terminates the data session identified by the specified session ID
	 *
	 ************************************************************************/
	public int TerminateSession(com.ixvovex.pro.armi.authentication.PROTicket ticket, String id) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("TerminateSession");
		// Both arguments are recorded as inputs in declaration order, the ticket as a record and
		// the id as a string.
		ev.addRecord( com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString( com.ixvovex.armi.ILogEvent.Direction.INPUT, "id", id);
		try {
			int returnValue = actualPRODataSessionService.TerminateSession(ticket, id);
			ev.addInt( com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		}
		catch (com.ixvovex.armi.UserException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		catch (com.ixvovex.armi.TimeOutException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		catch (RuntimeException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		finally
		{
			ev.finish();
		}
	}

	/**
	 * These fields are package-private and not final, so code in this package can replace the
	 * wrapped service or logger after construction.
	 */
	IPRODataSessionService actualPRODataSessionService;
	com.ixvovex.armi.IEventLogger logger;
}
