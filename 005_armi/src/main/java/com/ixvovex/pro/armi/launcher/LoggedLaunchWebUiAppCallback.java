/*
 * Wraps another launch callback and records each call as a log event. The event starts under the
 * method's name, inputs are added before the wrapped call, and the return value is added after the
 * call succeeds. A caught exception is added as an error and rethrown unchanged. The finally block
 * finishes the event on every path, so each started event is closed. The identity methods pass
 * straight through to the wrapped callback without logging.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LoggedLaunchWebUiAppCallback implements ILaunchWebUiAppCallback {

	ILaunchWebUiAppCallback actualLaunchWebUiAppCallback;
	IEventLogger logger;
	
	public LoggedLaunchWebUiAppCallback(ILaunchWebUiAppCallback actualLaunchWebUiAppCallback, IEventLogger logger) { this.actualLaunchWebUiAppCallback = actualLaunchWebUiAppCallback; this.logger = logger; }

	
	public int getLocalObjectId() 
	{
		// Delegated without logging, so the object id is the wrapped callback's, not this
		// wrapper's.
		return actualLaunchWebUiAppCallback.getLocalObjectId();
	}
	
	public boolean refersToSameObject( IObject otherObject )
	{
		return actualLaunchWebUiAppCallback.refersToSameObject(otherObject);
	}
	
	public void heartbeat() throws UserException, TimeOutException
	{
		ILogEvent ev = logger.startEvent("heartbeat");
		
		try
		{
			actualLaunchWebUiAppCallback.heartbeat();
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
			String returnValue = actualLaunchWebUiAppCallback.getVersion();
			// Added only after the wrapped call returns, so a failed call logs an error and no
			// output.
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
	public void onSuccess(String webUiInstanceId) throws ConnectionException
	{
		ILogEvent ev = logger.startEvent("onSuccess");
		// Logged before the call, so the input is recorded even if the call throws.
		ev.addString(ILogEvent.Direction.INPUT, "webUiInstanceId", webUiInstanceId);
		
		try
		{
			actualLaunchWebUiAppCallback.onSuccess(webUiInstanceId);
		}

		catch (RuntimeException ex)
		{
			// Only RuntimeException is caught here. Any other exception from the wrapped call
			// leaves without an error entry, though finish still runs.
			ev.addError(ex);throw ex;
		}
		finally
		{
			ev.finish();
		}
	}
	public void onError(int errorCode, String errorMessage) throws ConnectionException
	{
		ILogEvent ev = logger.startEvent("onError");
		// Both inputs are recorded before delegating, the int with addInt and the message with
		// addString.
		ev.addInt(ILogEvent.Direction.INPUT, "errorCode", errorCode);
		ev.addString(ILogEvent.Direction.INPUT, "errorMessage", errorMessage);
		
		try
		{
			actualLaunchWebUiAppCallback.onError(errorCode, errorMessage);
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
}
