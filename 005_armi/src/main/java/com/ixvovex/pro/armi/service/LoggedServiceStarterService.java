/*
 * Logging decorator for the service starter service, which wraps another IServiceStarterService
 * and an IEventLogger. Each call starts a named event, adds the inputs, forwards to the wrapped
 * service, adds the result or the caught exception, and finishes the event in a finally block. As
 * a result there is one finished event per call. The two service methods log tickets, requests,
 * specs and timeouts as records, plain strings with addString, and the callback arguments with
 * addObject. Exceptions are rethrown unchanged after being recorded.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class LoggedServiceStarterService implements IServiceStarterService {
    public LoggedServiceStarterService(IServiceStarterService actualServiceStarterService, IEventLogger logger) {
        this.actualServiceStarterService = actualServiceStarterService;
        this.logger = logger;
    }

    public int getLocalObjectId() {
        return actualServiceStarterService.getLocalObjectId();
    }

    public boolean refersToSameObject(IObject otherObject) {
        return actualServiceStarterService.refersToSameObject(otherObject);
    }

    public void heartbeat() throws UserException, TimeOutException {
        // The event is named after the method, so log entries can be matched to calls.
        ILogEvent ev = logger.startEvent("heartbeat");
        try {
            actualServiceStarterService.heartbeat();
        }
        catch (UserException ex) {
            ev.addError(ex);
            throw ex;
        }
        catch (TimeOutException ex) {
            ev.addError(ex);
            throw ex;
        }
        catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        }
        finally {
            ev.finish();
        }
    }

    public String getVersion() throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("getVersion");
        try {
            String returnValue = actualServiceStarterService.getVersion();
            // The version is logged as OUTPUT only on the success path, before the value is
            // returned.
            ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            return returnValue;
        }
        catch (UserException ex) {
            ev.addError(ex);
            throw ex;
        }
        catch (TimeOutException ex) {
            ev.addError(ex);
            throw ex;
        }
        catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        }
        finally {
            ev.finish();
        }
    }

    public void obtainServiceUri(PROTicket ticket, ExternalServiceRequest svcRequest, IObtainServiceUriCallback callback) throws ConnectionException {
        ILogEvent ev = logger.startEvent("obtainServiceUri");
        // The ticket and request are records, so addRecord is used for them.
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addRecord(ILogEvent.Direction.INPUT, "svcRequest", svcRequest);
        // The callback is an object reference, not a record, so it is logged with addObject.
        ev.addObject(ILogEvent.Direction.INPUT, "callback", callback);
        try {
            actualServiceStarterService.obtainServiceUri(ticket, svcRequest, callback);
        }
        catch (RuntimeException ex) {
            // The exception is recorded and then rethrown as is, so the caller sees the same
            // failure.
            ev.addError(ex);
            throw ex;
        }
        finally {
            ev.finish();
        }
    }

    public void launchContainer(PROTicket ticket, LaunchContainerSpec spec, String storedApp, Timeouts timeouts, String performanceProfile, ILaunchContainerCallback callback) throws ConnectionException {
        ILogEvent ev = logger.startEvent("launchContainer");
        // All six arguments are logged in parameter order before the call, so a failing launch
        // still shows its full input.
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addRecord(ILogEvent.Direction.INPUT, "spec", spec);
        ev.addString(ILogEvent.Direction.INPUT, "storedApp", storedApp);
        ev.addRecord(ILogEvent.Direction.INPUT, "timeouts", timeouts);
        ev.addString(ILogEvent.Direction.INPUT, "performanceProfile", performanceProfile);
        ev.addObject(ILogEvent.Direction.INPUT, "callback", callback);
        try {
            actualServiceStarterService.launchContainer(ticket, spec, storedApp, timeouts, performanceProfile, callback);
        }
        catch (RuntimeException ex) {
            // The event only records runtime failures here; the finally block below finishes it on
            // every path.
            ev.addError(ex);
            throw ex;
        }
        finally {
            ev.finish();
        }
    }

    IServiceStarterService actualServiceStarterService;
    IEventLogger logger;
}
