/*
 * Wraps another session and records each call in an event from the given IEventLogger, without
 * changing arguments, results or exceptions. Each session method follows the same order. It starts
 * an event named after the method, adds the inputs, and makes the wrapped call. On success it adds
 * the result as OUTPUT. On UserException, TimeOutException or RuntimeException it records the
 * error and rethrows. The event is finished in a finally block. getLocalObjectId and
 * refersToSameObject pass straight through and create no event.
 */
package com.ixvovex.pro.armi.sas;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LoggedIxvovexPROSession implements IIxvovexPROSession {

	/**
	 * The wrapped session, either a stub or another wrapper. Every call is forwarded to it with
	 * the same arguments.
	 */
	IIxvovexPROSession actualIxvovexPROSession;
	/**
	 * The logger supplies a fresh ILogEvent for each call. Nothing else is stored between calls.
	 */
	IEventLogger logger;
	
	public LoggedIxvovexPROSession(IIxvovexPROSession actualIxvovexPROSession, IEventLogger logger) {
		this.actualIxvovexPROSession = actualIxvovexPROSession;
		this.logger = logger;
	}
	
	@Override
	public int getLocalObjectId() {
		return actualIxvovexPROSession.getLocalObjectId();
	}
	
	@Override
	public boolean refersToSameObject(IObject otherObject) {
		// The decision is delegated entirely, so the result follows the wrapped object's own
		// comparison rules.
		return actualIxvovexPROSession.refersToSameObject(otherObject);
	}
	
	@Override
	public void heartbeat()
		    throws UserException, TimeOutException
	{
		// The event is started before the try block. If startEvent itself throws, there is no
		// event to finish and the wrapped call is not made.
		ILogEvent ev = logger.startEvent("heartbeat");
		try {
			actualIxvovexPROSession.heartbeat();
		} catch( UserException ex ) {
			// The same exception object is rethrown after it is logged, so the caller sees exactly
			// what the wrapped session threw.
			ev.addError(ex);
			throw ex;
		} catch( TimeOutException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( RuntimeException ex ) {
			ev.addError(ex);
			throw ex;
		} finally {
			// finish() runs on every exit path, success or failure, so each started event is
			// closed once.
			ev.finish();
		}
	}
    
	@Override
	public String getVersion()
		    throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("getVersion");
		try {
			String returnValue = actualIxvovexPROSession.getVersion();
			// The result is recorded only after the wrapped call returns. A failed call's event
			// therefore has an error but no OUTPUT entry.
			ev.addString(ILogEvent.Direction.OUTPUT,"returnValue",returnValue);
			return returnValue;
		} catch( UserException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( TimeOutException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( RuntimeException ex ) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}
    
	@Override
	public int OpenProject(String projectPath)
		    throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("OpenProject");
		// Inputs are recorded before the call, so they appear in the event even when the call then
		// fails.
		ev.addString(ILogEvent.Direction.INPUT,"projectPath",projectPath);
		try {
			int returnValue = actualIxvovexPROSession.OpenProject(projectPath);
			ev.addInt(ILogEvent.Direction.OUTPUT,"returnValue",returnValue);
			return returnValue;
		} catch( UserException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( TimeOutException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( RuntimeException ex ) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}
    
	@Override
	public int OpenProjectCommandLine(String commandLine)
		    throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("OpenProjectCommandLine");
		ev.addString(ILogEvent.Direction.INPUT,"commandLine",commandLine);
		try {
			int returnValue = actualIxvovexPROSession.OpenProjectCommandLine(commandLine);
			ev.addInt(ILogEvent.Direction.OUTPUT,"returnValue",returnValue);
			return returnValue;
		} catch( UserException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( TimeOutException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( RuntimeException ex ) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}
    
	@Override
	public int CloseProject()
		    throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("CloseProject");
		try {
			int returnValue = actualIxvovexPROSession.CloseProject();
			ev.addInt(ILogEvent.Direction.OUTPUT,"returnValue",returnValue);
			return returnValue;
		} catch( UserException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( TimeOutException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( RuntimeException ex ) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}
    
	@Override
	public int SetScalarValue(String idName, SASValue val)
		    throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("SetScalarValue");
		ev.addString(ILogEvent.Direction.INPUT,"idName",idName);
		// The SASValue is logged as a record next to the identifier name, before the value is sent
		// on.
		ev.addRecord(ILogEvent.Direction.INPUT,"val",val);
		try {
			int returnValue = actualIxvovexPROSession.SetScalarValue(idName, val);
			ev.addInt(ILogEvent.Direction.OUTPUT,"returnValue",returnValue);
			return returnValue;
		} catch( UserException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( TimeOutException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( RuntimeException ex ) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}
    
	@Override
	public SASValue GetScalarValue(String idName)
		    throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("GetScalarValue");
		ev.addString(ILogEvent.Direction.INPUT,"idName",idName);
		try {
			SASValue returnValue = actualIxvovexPROSession.GetScalarValue(idName);
			// The returned SASValue is logged as a record before it is handed back unchanged to
			// the caller.
			ev.addRecord(ILogEvent.Direction.OUTPUT,"returnValue",returnValue);
			return returnValue;
		} catch( UserException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( TimeOutException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( RuntimeException ex ) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}
    
	@Override
	public int EmptyIdentifier(String idName)
		    throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("EmptyIdentifier");
		ev.addString(ILogEvent.Direction.INPUT,"idName",idName);
		try {
			int returnValue = actualIxvovexPROSession.EmptyIdentifier(idName);
			ev.addInt(ILogEvent.Direction.OUTPUT,"returnValue",returnValue);
			return returnValue;
		} catch( UserException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( TimeOutException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( RuntimeException ex ) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}
    
	@Override
	public int RunProcedure(String procName, int timeOut)
		    throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("RunProcedure");
		ev.addString(ILogEvent.Direction.INPUT,"procName",procName);
		// Both arguments are logged as INPUT in declaration order, then the int result as OUTPUT
		// if the call succeeds.
		ev.addInt(ILogEvent.Direction.INPUT,"timeOut",timeOut);
		try {
			int returnValue = actualIxvovexPROSession.RunProcedure(procName, timeOut);
			ev.addInt(ILogEvent.Direction.OUTPUT,"returnValue",returnValue);
			return returnValue;
		} catch( UserException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( TimeOutException ex ) {
			ev.addError(ex);
			throw ex;
		} catch( RuntimeException ex ) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}
    
}
