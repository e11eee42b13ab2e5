/*
 * Decorator that records each IIxvovexVersionService call as an event on an IEventLogger and
 * forwards it to the wrapped service. Each operation starts an event named after the method, adds
 * its inputs, calls the wrapped service, adds the result on success or the exception on failure,
 * and finishes the event in a finally block. Exceptions are rethrown unchanged, so callers see the
 * same outcome as without logging. getLocalObjectId and refersToSameObject are delegated without
 * any event.
 */
package com.ixvovex.pro.armi.cloud;

import com.ixvovex.pro.armi.authentication.PROTicket;

public class LoggedIxvovexVersionService implements IIxvovexVersionService
{
	public int getLocalObjectId()
	{
		// Delegates so the wrapper reports the wrapped object's id.
		return actualIxvovexVersionService.getLocalObjectId();
	}
	
	public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject)
	{
		return actualIxvovexVersionService.refersToSameObject(otherObject);
	}
	
	public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		// The event is started before the try so the finally block can finish it in every case.
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("heartbeat");
		
 		try 
		{
			actualIxvovexVersionService.heartbeat();
		}
		catch (com.ixvovex.armi.UserException ex)
		{
			// Each catch records the error and rethrows the same exception object. Errors are not
			// caught, but the finally block still finishes the event.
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
			// Runs on success and failure alike, so every started event is finished once.
			ev.finish(); 
		}
	}
	
	public java.lang.String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("getVersion");
		
		try 
		{
			java.lang.String returnValue;
			returnValue = actualIxvovexVersionService.getVersion();
			// The result is logged only after the call returns normally; on an exception the event
			// holds the error instead.
			ev.addString(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
	
	public java.util.List<IxvovexVersion> GetIxvovexVersions(PROTicket ticket) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("GetIxvovexVersions");
		// Inputs are logged before the try, so they are recorded even when the wrapped call fails.
		ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
		
		try 
		{
			java.util.List<IxvovexVersion> returnValue;
			returnValue = actualIxvovexVersionService.GetIxvovexVersions(ticket);
			// Logged as a record sequence; a null list is passed to the logger as it is.
			ev.addRecordSequence(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
	
	public IxvovexVersion GetIxvovexVersion(PROTicket ticket, java.lang.String ixvovexVersionID) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("GetIxvovexVersion");
		ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
		// Both arguments are logged under their parameter names with Direction.INPUT, before the
		// call.
		ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ixvovexVersionID", ixvovexVersionID);
		
		try 
		{
			IxvovexVersion returnValue;
			returnValue = actualIxvovexVersionService.GetIxvovexVersion(ticket, ixvovexVersionID);
			ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
	
	public void ActivateIxvovexVersion(PROTicket ticket, java.lang.String ixvovexVersionID) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("ActivateIxvovexVersion");
		ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ixvovexVersionID", ixvovexVersionID);
		
 		try 
		{
			// There is no return value, so on success the event carries only the two inputs.
			actualIxvovexVersionService.ActivateIxvovexVersion(ticket, ixvovexVersionID);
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
	
	public void DeactivateIxvovexVersion(PROTicket ticket, java.lang.String ixvovexVersionID) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("DeactivateIxvovexVersion");
		ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ixvovexVersionID", ixvovexVersionID);
		
 		try 
		{
			// Follows the same pattern as ActivateIxvovexVersion under its own event name.
			actualIxvovexVersionService.DeactivateIxvovexVersion(ticket, ixvovexVersionID);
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
	 * IxvovexVersionServiceSkeleton.setLogger passes the skeleton itself as the wrapped service.
	 * Logged calls therefore end up in the skeleton's own methods.
	 */
	public LoggedIxvovexVersionService(IIxvovexVersionService actualIxvovexVersionService_, com.ixvovex.armi.IEventLogger logger_)
	{
		actualIxvovexVersionService = actualIxvovexVersionService_;
		logger = logger_;
	}
	
	/**
	 * The service every call is forwarded to; set once in the constructor.
	 */
	IIxvovexVersionService actualIxvovexVersionService;
	/**
	 * Source of the per-call events; the skeleton's setLogger builds this wrapper only for a
	 * non-null logger.
	 */
	com.ixvovex.armi.IEventLogger logger;
}
