/*
 * Logging decorator for an obtain-service-URI callback, which forwards each call to the wrapped
 * callback and records it in an event from the IEventLogger. Each event is started before the call
 * and finished in a finally block. Inputs are added before forwarding, the getVersion result after
 * it returns, and any caught exception just before it is rethrown. The identity methods pass
 * straight through to the wrapped object. The svcRequest argument is logged as a record, unlike
 * the plain string and int arguments.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LoggedObtainServiceUriCallback implements IObtainServiceUriCallback {
    public LoggedObtainServiceUriCallback(IObtainServiceUriCallback actualObtainServiceUriCallback, IEventLogger logger) {
        this.actualObtainServiceUriCallback = actualObtainServiceUriCallback;
        this.logger = logger;
    }

    public int getLocalObjectId() {
        return actualObtainServiceUriCallback.getLocalObjectId();
    }

    public boolean refersToSameObject(IObject otherObject) {
        return actualObtainServiceUriCallback.refersToSameObject(otherObject);
    }

    public void heartbeat() throws UserException, TimeOutException {
        ILogEvent ev = logger.startEvent("heartbeat");
        // The three catch blocks differ only in type; each one records the exception and rethrows
        // it, so the event shows the failure without changing what the caller receives.
        try {
            actualObtainServiceUriCallback.heartbeat();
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
            String returnValue = actualObtainServiceUriCallback.getVersion();
            // This is reached only when the wrapped call succeeds, so the OUTPUT entry never
            // appears next to an error.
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

    public void onSuccess(ExternalServiceRequest svcRequest, String listenUri) throws ConnectionException {
        ILogEvent ev = logger.startEvent("onSuccess");
        // The request is added with addRecord, so the logger gets the whole record rather than a
        // single string.
        ev.addRecord(ILogEvent.Direction.INPUT, "svcRequest", svcRequest);
        ev.addString(ILogEvent.Direction.INPUT, "listenUri", listenUri);
        try {
            actualObtainServiceUriCallback.onSuccess(svcRequest, listenUri);
        }
        catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        }
        finally {
            ev.finish();
        }
    }

    public void onError(ExternalServiceRequest svcRequest, int errorCode, String errorMessage) throws ConnectionException {
        ILogEvent ev = logger.startEvent("onError");
        ev.addRecord(ILogEvent.Direction.INPUT, "svcRequest", svcRequest);
        ev.addInt(ILogEvent.Direction.INPUT, "errorCode", errorCode);
        ev.addString(ILogEvent.Direction.INPUT, "errorMessage", errorMessage);
        try {
            actualObtainServiceUriCallback.onError(svcRequest, errorCode, errorMessage);
        }
        catch (RuntimeException ex) {
            ev.addError(ex);
            throw ex;
        }
        finally {
            ev.finish();
        }
    }

    IObtainServiceUriCallback actualObtainServiceUriCallback;
    IEventLogger logger;
}
