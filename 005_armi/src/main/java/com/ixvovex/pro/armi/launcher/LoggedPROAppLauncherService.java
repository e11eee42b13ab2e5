/*
 * Logging decorator for the launcher service with the same shape as the callback wrapper. Each
 * method starts an event named after the method and adds its inputs using a helper matched to
 * their type. It then calls the wrapped service, adds the result as output, and on a caught
 * exception adds an error and rethrows it. finish always runs in finally. Methods declared with
 * ConnectionException catch only RuntimeException. Methods declared with UserException and
 * TimeOutException also catch and log those two.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class LoggedPROAppLauncherService implements IPROAppLauncherService {

	IPROAppLauncherService actualPROAppLauncherService;
	IEventLogger logger;
	
	/**
	 * Both references are stored as given. Every logged method dereferences both, so neither may
	 * be null when a method is called.
	 */
	public LoggedPROAppLauncherService(IPROAppLauncherService actualPROAppLauncherService, IEventLogger logger) { this.actualPROAppLauncherService = actualPROAppLauncherService; this.logger = logger; }

	
	public int getLocalObjectId() 
	{
		return actualPROAppLauncherService.getLocalObjectId();
	}
	
	/**
	 * Passed through unlogged, so identity is decided by the wrapped service.
	 */
	public boolean refersToSameObject( IObject otherObject )
	{
		return actualPROAppLauncherService.refersToSameObject(otherObject);
	}
	
	public void heartbeat() throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("heartbeat");
		
		try
		{
			actualPROAppLauncherService.heartbeat();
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
			String returnValue = actualPROAppLauncherService.getVersion();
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
	public LaunchDesktopAppResponse LaunchDesktopApp(LaunchAppRequest request) throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("LaunchDesktopApp");
		// The helper follows the value's type: records use addRecord, strings addString, ints
		// addInt, and the callback addObject.
		ev.addRecord(ILogEvent.Direction.INPUT, "request", request);
		
		try
		{
			LaunchDesktopAppResponse returnValue = actualPROAppLauncherService.LaunchDesktopApp(request);
			// Reached only when the wrapped call returns, so a thrown call leaves the event with
			// the input and an error but no output.
			ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
	public void LaunchWebUiApp(LaunchAppRequest request, ILaunchWebUiAppCallback callback) throws ConnectionException
	{
		ILogEvent ev = logger.startEvent("LaunchWebUiApp");
		ev.addRecord(ILogEvent.Direction.INPUT, "request", request);
		// The callback is logged as an object and handed to the wrapped service as given, not
		// wrapped in a logging callback.
		ev.addObject(ILogEvent.Direction.INPUT, "callback", callback);
		
		try
		{
			actualPROAppLauncherService.LaunchWebUiApp(request,callback);
		}

		catch (RuntimeException ex)
		{
			// Only runtime exceptions are recorded for this call. Any other exception passes
			// through with no error entry.
			ev.addError(ex);throw ex;
		}
		finally
		{
			ev.finish();
		}
	}
	public String ClaimSeat(PROTicket ticket, String key) throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("ClaimSeat");
		// The ticket and key are added before the call, so they appear in the event even when the
		// call fails.
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString(ILogEvent.Direction.INPUT, "key", key);
		
		try
		{
			String returnValue = actualPROAppLauncherService.ClaimSeat(ticket,key);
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
	public void ReleaseSeat(PROTicket ticket, String key) throws ConnectionException
	{
		ILogEvent ev = logger.startEvent("ReleaseSeat");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString(ILogEvent.Direction.INPUT, "key", key);
		
		try
		{
			// Like LaunchWebUiApp, this has no result to log, so the event holds only inputs and
			// any runtime error.
			actualPROAppLauncherService.ReleaseSeat(ticket,key);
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
	public int DeleteReservedSeat(PROTicket ticket, String key) throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("DeleteReservedSeat");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString(ILogEvent.Direction.INPUT, "key", key);
		
		try
		{
			int returnValue = actualPROAppLauncherService.DeleteReservedSeat(ticket,key);
			// The int result is logged as is and then returned; a result of 0 is logged as 0 like
			// any other value.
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
			ev.finish();
		}
	}
	public DataSessionDetails GetDataSessionDetails(PROTicket ticket, String id) throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("GetDataSessionDetails");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString(ILogEvent.Direction.INPUT, "id", id);
		
		try
		{
			DataSessionDetails returnValue = actualPROAppLauncherService.GetDataSessionDetails(ticket,id);
			// The details record is logged through addRecord in the same way as the request record
			// on the input side.
			ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
			// Runs after the return value is computed or the exception is recorded, so the event
			// closes with its full contents.
			ev.finish();
		}
	}
}
