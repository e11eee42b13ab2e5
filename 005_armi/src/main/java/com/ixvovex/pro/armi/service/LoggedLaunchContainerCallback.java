/*
 * Logging decorator for a launch-container callback that forwards each call to the wrapped
 * callback. Around each call, an event from the IEventLogger records the method name, the inputs,
 * any output and any error. Every method starts its event before the call and finishes it in a
 * finally block, so the event is closed once on both the normal and the failing path. Caught
 * exceptions are added to the event and rethrown unchanged, so callers see the wrapped object's
 * behaviour. getLocalObjectId and refersToSameObject are forwarded without any logging.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LoggedLaunchContainerCallback implements ILaunchContainerCallback {
    public LoggedLaunchContainerCallback(ILaunchContainerCallback actualLaunchContainerCallback, IEventLogger logger) {
        this.actualLaunchContainerCallback = actualLaunchContainerCallback;
        this.logger = logger;
    }

    public int getLocalObjectId() {
        return actualLaunchContainerCallback.getLocalObjectId();
    }

    public boolean refersToSameObject(IObject otherObject) {
        return actualLaunchContainerCallback.refersToSameObject(otherObject);
    }

    public void heartbeat() throws UserException, TimeOutException {
        // The event is started before the try, so the finally block always has an event to finish.
        ILogEvent ev = logger.startEvent("heartbeat");
        try {
            actualLaunchContainerCallback.heartbeat();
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
            String returnValue = actualLaunchContainerCallback.getVersion();
            // The output is added only after the call returns, so a failed call logs an error but
            // no returnValue.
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

    public void onSuccess(String serviceId, String listenUri) throws ConnectionException {
        ILogEvent ev = logger.startEvent("onSuccess");
        // Inputs are logged before forwarding, so they appear in the event even if the call fails.
        ev.addString(ILogEvent.Direction.INPUT, "serviceId", serviceId);
        ev.addString(ILogEvent.Direction.INPUT, "listenUri", listenUri);
        try {
            actualLaunchContainerCallback.onSuccess(serviceId, listenUri);
        }
        catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        }
        finally {
            ev.finish();
        }
    }

    public void onError(String serviceId, int errorCode, String errorMessage) throws ConnectionException {
        ILogEvent ev = logger.startEvent("onError");
        ev.addString(ILogEvent.Direction.INPUT, "serviceId", serviceId);
        ev.addInt(ILogEvent.Direction.INPUT, "errorCode", errorCode);
        ev.addString(ILogEvent.Direction.INPUT, "errorMessage", errorMessage);
        try {
            actualLaunchContainerCallback.onError(serviceId, errorCode, errorMessage);
        }
        catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        }
        finally {
            ev.finish();
        }
    }

    ILaunchContainerCallback actualLaunchContainerCallback;
    IEventLogger logger;
}
