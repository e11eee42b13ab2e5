/*
 * Wraps another IPRORESTSessionService and records each service call on an IEventLogger while
 * passing it through unchanged. Each service method opens an event named after itself, adds the
 * inputs as INPUT entries, calls the wrapped service, adds any return value as an OUTPUT entry,
 * and on failure adds the exception to the event and rethrows the same object. The event's finish
 * call sits in a finally block, so it runs whether the delegate returns or throws. The two IObject
 * methods delegate directly and are not logged, so the wrapper reports the wrapped object's id and
 * identity.
 */
package com.ixvovex.pro.armi.restsession;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.publishing.PROProject;

import java.util.List;

public class LoggedPRORESTSessionService implements IPRORESTSessionService {
    /**
     * The service that does the real work; every call on this wrapper ends up here.
     */
    IPRORESTSessionService actualPRORESTSessionService;
    /**
     * Source of one ILogEvent per logged call.
     */
    IEventLogger logger;

    /**
     * Neither argument is checked; both are stored as given and first used on the first call.
     */
    public LoggedPRORESTSessionService(IPRORESTSessionService actualPRORESTSessionService, IEventLogger logger) {
        this.actualPRORESTSessionService = actualPRORESTSessionService;
        this.logger = logger;
    }

    // implementation of com.ixvovex.armi.IObject
    public int getLocalObjectId() {
        return actualPRORESTSessionService.getLocalObjectId();
    }

    /**
     * Answered by the wrapped service rather than by this wrapper.
     */
    public boolean refersToSameObject(IObject otherObject) {
        return actualPRORESTSessionService.refersToSameObject(otherObject);
    }

    // implementation of com.ixvovex.pro.armi.restsession.IPRORESTSessionService
    public void heartbeat() throws UserException, TimeOutException {
        // No inputs or output exist for this call, so the event holds only its name and, on
        // failure, the error.
        ILogEvent ev = logger.startEvent("heartbeat");
        try {
            actualPRORESTSessionService.heartbeat();
        } catch (UserException ex) {
            ev.addError(ex);
            throw ex;
        } catch (TimeOutException ex) {
            ev.addError(ex);
            throw ex;
        } catch (RuntimeException ex) {
            // Unchecked exceptions are logged too, then rethrown as the same object so callers see
            // exactly what the delegate threw.
            ev.addError(ex);
            throw ex;
        } finally {
            // Runs on success and on every exception path, closing the event once per call.
            ev.finish();
        }
    }

    public String getVersion() throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("getVersion");
        try {
            String returnValue = actualPRORESTSessionService.getVersion();
            // The output is added only after the delegate returns, so a failed call logs an error
            // and no returnValue.
            ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            return returnValue;
        } catch (UserException ex) {
            ev.addError(ex);
            throw ex;
        } catch (TimeOutException ex) {
            ev.addError(ex);
            throw ex;
        } catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        } finally {
            ev.finish();
        }
    }

    public void LaunchRESTSession(PROTicket ticket, PROProject project, String restLicenseProfileName, List<PROEntityAuthorization> auth, String sessionID, IRESTSessionCallback completionCallback) throws ConnectionException {
        ILogEvent ev = logger.startEvent("LaunchRESTSession");
        // Inputs are added before the try block, so they are recorded even when the delegate call
        // fails.
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addRecord(ILogEvent.Direction.INPUT, "project", project);
        ev.addString(ILogEvent.Direction.INPUT, "restLicenseProfileName", restLicenseProfileName);
        // The authorizations list goes in as a record sequence rather than as a single record.
        ev.addRecordSequence(ILogEvent.Direction.INPUT, "auth", auth);
        ev.addString(ILogEvent.Direction.INPUT, "sessionID", sessionID);
        // The callback is logged as an object reference, not as a record.
        ev.addObject(ILogEvent.Direction.INPUT, "completionCallback", completionCallback);
        try {
            actualPRORESTSessionService.LaunchRESTSession(ticket, project, restLicenseProfileName, auth, sessionID, completionCallback);
        } catch (RuntimeException ex) {
            // Only RuntimeException is caught here, so a ConnectionException from the delegate
            // propagates without being added as an error, though finish still runs.
            ev.addError(ex);
            throw ex;
        } finally {
            ev.finish();
        }
    }

    public int TerminateRESTSession(PROTicket ticket, String sessionID) throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("TerminateRESTSession");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addString(ILogEvent.Direction.INPUT, "sessionID", sessionID);
        try {
            int returnValue = actualPRORESTSessionService.TerminateRESTSession(ticket, sessionID);
            // The int result from the delegate is logged before being returned.
            ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            return returnValue;
        } catch (UserException ex) {
            ev.addError(ex);
            throw ex;
        } catch (TimeOutException ex) {
            ev.addError(ex);
            throw ex;
        } catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        } finally {
            ev.finish();
        }
    }

    public void GetRESTSessionInfo(PROTicket ticket, String sessionID, IRESTSessionCallback completionCallback) throws ConnectionException {
        ILogEvent ev = logger.startEvent("GetRESTSessionInfo");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addString(ILogEvent.Direction.INPUT, "sessionID", sessionID);
        // The method returns nothing, so the event gets inputs and no OUTPUT entry.
        ev.addObject(ILogEvent.Direction.INPUT, "completionCallback", completionCallback);
        try {
            actualPRORESTSessionService.GetRESTSessionInfo(ticket, sessionID, completionCallback);
        } catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        } finally {
            ev.finish();
        }
    }

    public int CheckConnectivity() throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("CheckConnectivity");
        try {
            int returnValue = actualPRORESTSessionService.CheckConnectivity();
            // With no inputs, a successful call logs only the returned int.
            ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            return returnValue;
        } catch (UserException ex) {
            ev.addError(ex);
            throw ex;
        } catch (TimeOutException ex) {
            ev.addError(ex);
            throw ex;
        } catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        } finally {
            ev.finish();
        }
    }

    public int CanLaunchTask(PROTicket ticket, PROProject project) throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("CanLaunchTask");
        // Ticket and project are added as records, the same way in CanLaunchTask and CanReadTask.
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addRecord(ILogEvent.Direction.INPUT, "project", project);
        try {
            int returnValue = actualPRORESTSessionService.CanLaunchTask(ticket, project);
            ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            return returnValue;
        } catch (UserException ex) {
            ev.addError(ex);
            throw ex;
        } catch (TimeOutException ex) {
            ev.addError(ex);
            throw ex;
        } catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        } finally {
            ev.finish();
        }
    }

    public int CanReadTask(PROTicket ticket, PROProject project) throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("CanReadTask");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addRecord(ILogEvent.Direction.INPUT, "project", project);
        try {
            int returnValue = actualPRORESTSessionService.CanReadTask(ticket, project);
            ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            return returnValue;
        } catch (UserException ex) {
            ev.addError(ex);
            throw ex;
        } catch (TimeOutException ex) {
            ev.addError(ex);
            throw ex;
        } catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        } finally {
            ev.finish();
        }
    }

    public PROTicket GetSessionTicketByToken(String dnsName, String token) throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("GetSessionTicketByToken");
        ev.addString(ILogEvent.Direction.INPUT, "dnsName", dnsName);
        // Both strings, including the token, are written to the event as inputs.
        ev.addString(ILogEvent.Direction.INPUT, "token", token);
        try {
            PROTicket returnValue = actualPRORESTSessionService.GetSessionTicketByToken(dnsName, token);
            // The ticket returned by the delegate is logged as a record before being handed back.
            ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            return returnValue;
        } catch (UserException ex) {
            ev.addError(ex);
            throw ex;
        } catch (TimeOutException ex) {
            ev.addError(ex);
            throw ex;
        } catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        } finally {
            ev.finish();
        }
    }

    public void LaunchRESTSessionV2(PROTicket ticket, PROProject project, String restLicenseProfileName, List<PROEntityAuthorization> auth, String sessionID, String sessionCallbackURL, int idleSessionTimeout, IRESTSessionCallback completionCallback) throws ConnectionException {
        ILogEvent ev = logger.startEvent("LaunchRESTSessionV2");
        ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
        ev.addRecord(ILogEvent.Direction.INPUT, "project", project);
        ev.addString(ILogEvent.Direction.INPUT, "restLicenseProfileName", restLicenseProfileName);
        ev.addRecordSequence(ILogEvent.Direction.INPUT, "auth", auth);
        ev.addString(ILogEvent.Direction.INPUT, "sessionID", sessionID);
        // The two inputs added in V2 are logged: the callback URL as a string and the idle timeout
        // as an int.
        ev.addString(ILogEvent.Direction.INPUT, "sessionCallbackURL", sessionCallbackURL);
        ev.addInt(ILogEvent.Direction.INPUT, "idleSessionTimeout", idleSessionTimeout);
        ev.addObject(ILogEvent.Direction.INPUT, "completionCallback", completionCallback);
        try {
            actualPRORESTSessionService.LaunchRESTSessionV2(ticket, project, restLicenseProfileName, auth, sessionID, sessionCallbackURL, idleSessionTimeout, completionCallback);
        } catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        } finally {
            ev.finish();
        }
    }

}
