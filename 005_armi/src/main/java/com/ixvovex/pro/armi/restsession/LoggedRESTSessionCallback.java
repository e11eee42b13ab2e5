/*
 * Wraps another IRESTSessionCallback and logs each callback method on an IEventLogger before
 * passing the call through. Every callback method opens an event named after itself, adds its
 * inputs or its returned value, delegates, adds and rethrows any caught exception, and finishes
 * the event in a finally block; getLocalObjectId and refersToSameObject delegate without logging.
 */
package com.ixvovex.pro.armi.restsession;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LoggedRESTSessionCallback implements IRESTSessionCallback {
    /**
     * The callback that actually handles each call.
     */
    IRESTSessionCallback actualRESTSessionCallback;
    IEventLogger logger;

    public LoggedRESTSessionCallback(IRESTSessionCallback actualRESTSessionCallback, IEventLogger logger) {
        this.actualRESTSessionCallback = actualRESTSessionCallback;
        this.logger = logger;
    }

    // implementation of com.ixvovex.armi.IObject
    public int getLocalObjectId() {
        // Reports the wrapped callback's id, so the wrapper carries no identity of its own.
        return actualRESTSessionCallback.getLocalObjectId();
    }

    public boolean refersToSameObject(IObject otherObject) {
        return actualRESTSessionCallback.refersToSameObject(otherObject);
    }

    // implementation of com.ixvovex.pro.armi.restsession.IRESTSessionCallback
    public void heartbeat() throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("heartbeat");
        try {
            actualRESTSessionCallback.heartbeat();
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

    public String getVersion() throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("getVersion");
        try {
            String returnValue = actualRESTSessionCallback.getVersion();
            ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            // Logged only when the delegate returns normally.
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

    public void onComplete(String message, RESTSessionInfo restSessionInfo) throws ConnectionException {
        ILogEvent ev = logger.startEvent("onComplete");
        ev.addString(ILogEvent.Direction.INPUT, "message", message);
        // The message and session info are recorded before the try, so they appear in the event
        // even if the delegate throws.
        ev.addRecord(ILogEvent.Direction.INPUT, "restSessionInfo", restSessionInfo);
        try {
            actualRESTSessionCallback.onComplete(message, restSessionInfo);
        } catch (RuntimeException ex) {
            // Only unchecked exceptions are logged; a ConnectionException passes through
            // unrecorded while finish still runs.
            ev.addError(ex);
            throw ex;
        } finally {
            ev.finish();
        }
    }

}
