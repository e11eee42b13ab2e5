/*
 * Wraps another IMeteringService so that each call is recorded as a log event. Each call starts an
 * event named after the method and records its inputs or return value. It then delegates to the
 * wrapped service, attaches any caught exception before rethrowing it, and finishes the event in a
 * finally block. Object identity queries pass straight through without logging. The skeleton
 * installs this wrapper around itself when a logger is set.
 */
package com.ixvovex.pro.armi.metering;

public class LoggedMeteringService implements IMeteringService
{
	IMeteringService actualMeteringService;
    com.ixvovex.armi.IEventLogger logger;

	public LoggedMeteringService(IMeteringService actualMeteringService, com.ixvovex.armi.IEventLogger logger)
	{
		this.actualMeteringService = actualMeteringService;
        this.logger = logger;
	}

	public int getLocalObjectId()
	{
		return this.actualMeteringService.getLocalObjectId();
	}

	public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject)
	{
		return this.actualMeteringService.refersToSameObject(otherObject);
	}

	public void heartbeat()
		throws com.ixvovex.armi.UserException
			, com.ixvovex.armi.TimeOutException
	{
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("heartbeat");
		try 
		{
			actualMeteringService.heartbeat();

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
		catch (java.lang.RuntimeException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		finally {
			// Runs whether the delegate returns or throws, so the event started above is always
			// finished.
			ev.finish();
		}
	}

	public String getVersion()
		throws com.ixvovex.armi.UserException
			, com.ixvovex.armi.TimeOutException
	{
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("getVersion");
		try 
		{
			String returnValue;

			returnValue = actualMeteringService.getVersion();

			// The return value is recorded only after the delegate succeeds; a failed call records
			// the error instead.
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
		catch (java.lang.RuntimeException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		finally {
			ev.finish();
		}
	}

	public void onTelemetry( com.ixvovex.pro .armi.authentication.PROTicket /* [in] */ ticket, com.ixvovex.pro.armi.metering.SessionActivity /* [in] */ sessionActivity)
		throws com.ixvovex.armi.ConnectionException
	{
		com.ixvovex.armi.ILogEvent ev = logger.startEvent("onTelemetry");
		// Inputs are recorded before the delegate runs, so they appear in the log even when the
		// call throws.
		ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT, "sessionActivity", sessionActivity);
		try 
		{
			actualMeteringService.onTelemetry(ticket, sessionActivity);

		}
		catch (java.lang.RuntimeException ex)
		{
			ev.addError(ex);
			throw ex;
		}
		finally {
			ev.finish();
		}
	}
}
