/*
 * Decorates an ISolverLeaseService so that each call is recorded on an IEventLogger and then
 * forwarded to the wrapped service. Each logged method opens an event named after itself and adds
 * every argument with the recorder matching its kind: record, string or object. It then forwards
 * the call, logs a return value where there is one, and rethrows caught exceptions after attaching
 * them. Events are finished in finally blocks, so one is closed for every call, successful or not.
 * getLocalObjectId and refersToSameObject go straight to the wrapped service.
 */
package com.ixvovex.pro.armi.solvers;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class LoggedSolverLeaseService implements /* IObject */ ISolverLeaseService
{
    public LoggedSolverLeaseService(ISolverLeaseService actualSolverLeaseService, IEventLogger logger)
    {
        this.actualSolverLeaseService = actualSolverLeaseService;
        this.logger = logger;
    }

    // Delegate methods in ISolverLeaseService
    public void heartbeat() throws TimeOutException, UserException
    {
        ILogEvent ev = logger.startEvent("heartbeat");
        try
        {
            actualSolverLeaseService.heartbeat();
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

    public String getVersion() throws TimeOutException, UserException
    {
        ILogEvent ev = logger.startEvent("getVersion");
        try
        {
            String returnValue = actualSolverLeaseService.getVersion();
            // Logged as OUTPUT only on success; a failing call leaves the event with just an
            // error.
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
    public void createSolverLease(PROTicket ticket, String dataSessionId, LeaseOptions options, ISolverLeaseEventHandler eventHandler) throws ConnectionException
    {
        ILogEvent ev = logger.startEvent("createSolverLease");
        // The ticket and options are logged as records and the event handler as an object, all
        // before the call, so a failed create still shows what was requested.
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addString(ILogEvent.Direction.INPUT, "dataSessionId", dataSessionId);
        ev.addRecord(ILogEvent.Direction.INPUT, "options", options);
        ev.addObject(ILogEvent.Direction.INPUT, "eventHandler", eventHandler);
        try
        {
            actualSolverLeaseService.createSolverLease(ticket, dataSessionId, options, eventHandler);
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
    public void releaseSolverLease(PROTicket ticket, String sessionLeaseId) throws ConnectionException
    {
        ILogEvent ev = logger.startEvent("releaseSolverLease");
        // Both inputs are recorded up front, as in createSolverLease.
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addString(ILogEvent.Direction.INPUT, "sessionLeaseId", sessionLeaseId);
        try
        {
            actualSolverLeaseService.releaseSolverLease(ticket, sessionLeaseId);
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
        return actualSolverLeaseService.getLocalObjectId();
    }
    public boolean refersToSameObject(IObject otherObject)
    {
        return actualSolverLeaseService.refersToSameObject(otherObject);
    }

    /**
     * Set once in the constructor and read by every delegated method.
     */
    ISolverLeaseService actualSolverLeaseService;
    IEventLogger logger;
}
