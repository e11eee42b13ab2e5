/*
 * Logging decorator for the seat service. Each call opens an event named after the method, adds
 * the ticket as an input, and delegates to the wrapped service. It adds the result as output on
 * success, and adds a caught exception as an error before rethrowing it. The finally block
 * finishes every event, whether the call returned or threw.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class LoggedSeatService implements ISeatService {

	ISeatService actualSeatService;
	IEventLogger logger;
	
	/**
	 * Stores the wrapped service and logger as given; both must be non-null before any logged
	 * method runs.
	 */
	public LoggedSeatService(ISeatService actualSeatService, IEventLogger logger) { this.actualSeatService = actualSeatService; this.logger = logger; }

	
	public int getLocalObjectId() 
	{
		return actualSeatService.getLocalObjectId();
	}
	
	public boolean refersToSameObject( IObject otherObject )
	{
		// Identity checks go straight to the wrapped service with no event.
		return actualSeatService.refersToSameObject(otherObject);
	}
	
	public void heartbeat() throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("heartbeat");
		
		try
		{
			actualSeatService.heartbeat();
		}
		catch (UserException ex)
		{
			ev.addError(ex);throw ex;
		}
		catch (TimeOutException ex)
		{
			ev.addError(ex);throw ex;
		}
		catch (RuntimeException ex)
		{
			ev.addError(ex);throw ex;
		}
		finally
		{
			ev.finish();
		}
	}
	public String getVersion() throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("getVersion");
		
		try
		{
			String returnValue = actualSeatService.getVersion();
			ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;

		}
		catch (UserException ex)
		{
			ev.addError(ex);throw ex;
		}
		catch (TimeOutException ex)
		{
			ev.addError(ex);throw ex;
		}
		catch (RuntimeException ex)
		{
			ev.addError(ex);throw ex;
		}
		finally
		{
			ev.finish();
		}
	}
	public List<SeatEntry> AllSeats(PROTicket ticket) throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("AllSeats");
		// The ticket is logged before the call, so it appears even if the lookup throws.
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		
		try
		{
			List<SeatEntry> returnValue = actualSeatService.AllSeats(ticket);
			// The list is logged as a sequence of records and then returned as the same reference
			// the wrapped service gave.
			ev.addRecordSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;

		}
		catch (UserException ex)
		{
			ev.addError(ex);throw ex;
		}
		catch (TimeOutException ex)
		{
			ev.addError(ex);throw ex;
		}
		catch (RuntimeException ex)
		{
			ev.addError(ex);throw ex;
		}
		finally
		{
			ev.finish();
		}
	}
	public int SeatsCapacity(PROTicket ticket) throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("SeatsCapacity");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		
		try
		{
			int returnValue = actualSeatService.SeatsCapacity(ticket);
			// The capacity is logged with addInt and returned unchanged.
			ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;

		}
		catch (UserException ex)
		{
			ev.addError(ex);throw ex;
		}
		catch (TimeOutException ex)
		{
			ev.addError(ex);throw ex;
		}
		catch (RuntimeException ex)
		{
			ev.addError(ex);throw ex;
		}
		finally
		{
			// Runs on success and on each rethrow path, so no event from this method is left open.
			ev.finish();
		}
	}
}
