/*
 * Wraps another ISolverLeaseEventHandler and records each interface call as an event on an
 * IEventLogger, passing the call through unchanged. Each lease method starts an event named after
 * itself and adds its string input, if any. It then calls the wrapped handler, adds the return
 * value as output on success, and attaches any caught exception as an error before rethrowing it.
 * The finally blocks finish every started event whether the call returns or throws. The two
 * IObject methods delegate without logging, so identity checks see the wrapped object.
 */
package com.ixvovex.pro.armi.solvers;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LoggedSolverLeaseEventHandler implements /* IObject */ ISolverLeaseEventHandler
{
    /**
     * Neither argument is checked; both are stored as given and used on every call.
     */
    public LoggedSolverLeaseEventHandler(ISolverLeaseEventHandler actualSolverLeaseEventHandler, IEventLogger logger)
    {
        this.actualSolverLeaseEventHandler = actualSolverLeaseEventHandler;
        this.logger = logger;
    }

    // Delegate methods in ISolverLeaseEventHandler
    public void heartbeat() throws TimeOutException, UserException
    {
        // The event is opened before the delegate call so that an error from it can be attached.
        ILogEvent ev = logger.startEvent("heartbeat");
        try
        {
            actualSolverLeaseEventHandler.heartbeat();
        }
        catch(UserException ex)
        {
            // Each caught exception is attached to the event and rethrown as the same object, so
            // callers see exactly what the wrapped handler threw.
            ev.addError(ex);
            throw ex;
        }
        catch(TimeOutException ex)
        {
            ev.addError(ex);
            throw ex;
        }
        catch(RuntimeException ex)
        {
            ev.addError(ex);
            throw ex;
        }
        finally
        {
            ev.finish();
        }
    }

    public String getVersion() throws TimeOutException, UserException
    {
        ILogEvent ev = logger.startEvent("getVersion");
        try
        {
            String returnValue = actualSolverLeaseEventHandler.getVersion();
            // The result is logged only after the delegate returns; a failing call adds an error
            // instead of an output.
            ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            return returnValue;
        }
        catch(UserException ex)
        {
            ev.addError(ex);
            throw ex;
        }
        catch(TimeOutException ex)
        {
            ev.addError(ex);
            throw ex;
        }
        catch(RuntimeException ex)
        {
            ev.addError(ex);
            throw ex;
        }
        finally
        {
            ev.finish();
        }
    }
    public void onAcquired(String sessionLeaseId) throws ConnectionException
    {
        ILogEvent ev = logger.startEvent("onAcquired");
        // The input is recorded before the call, so it appears in the event even if the delegate
        // throws.
        ev.addString(ILogEvent.Direction.INPUT, "sessionLeaseId", sessionLeaseId);
        try
        {
            actualSolverLeaseEventHandler.onAcquired(sessionLeaseId);
        }
        catch(RuntimeException ex)
        {
            ev.addError(ex);
            throw ex;
        }
        finally
        {
            ev.finish();
        }
    }
    public void onAcquireTimedOut() throws ConnectionException
    {
        ILogEvent ev = logger.startEvent("onAcquireTimedOut");
        try
        {
            actualSolverLeaseEventHandler.onAcquireTimedOut();
        }
        catch(RuntimeException ex)
        {
            ev.addError(ex);
            throw ex;
        }
        finally
        {
            ev.finish();
        }
    }
    public void onTerminated() throws ConnectionException
    {
        ILogEvent ev = logger.startEvent("onTerminated");
        try
        {
            actualSolverLeaseEventHandler.onTerminated();
        }
        catch(RuntimeException ex)
        {
            ev.addError(ex);
            throw ex;
        }
        finally
        {
            ev.finish();
        }
    }
    public void onExpired() throws ConnectionException
    {
        ILogEvent ev = logger.startEvent("onExpired");
        try
        {
            actualSolverLeaseEventHandler.onExpired();
        }
        catch(RuntimeException ex)
        {
            ev.addError(ex);
            throw ex;
        }
        finally
        {
            ev.finish();
        }
    }
    public void onError(String msg) throws ConnectionException
    {
        ILogEvent ev = logger.startEvent("onError");
        ev.addString(ILogEvent.Direction.INPUT, "msg", msg);
        try
        {
            actualSolverLeaseEventHandler.onError(msg);
        }
        catch(RuntimeException ex)
        {
            ev.addError(ex);
            throw ex;
        }
        finally
        {
            ev.finish();
        }
    }

    // Delegate methods in IObject
    public int getLocalObjectId()
    {
        // Identity calls bypass the logger entirely.
        return actualSolverLeaseEventHandler.getLocalObjectId();
    }
    public boolean refersToSameObject(IObject otherObject)
    {
        return actualSolverLeaseEventHandler.refersToSameObject(otherObject);
    }

    /**
     * Package-visible fields set once by the constructor; nothing in this class reassigns them.
     */
    ISolverLeaseEventHandler actualSolverLeaseEventHandler;
    IEventLogger logger;
}
