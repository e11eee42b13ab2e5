/*
 * Callback wrapper that looks up a remote object by name through an IRemoteObjectProvider on first
 * use and caches the stub made from it. heartbeat and getVersion retry once with a freshly
 * retrieved stub after a ConnectionException or TimeOutException. onSuccess and onError retry once
 * only after a ConnectionException and swallow a TimeOutException on either try. The identity
 * methods return 0 or false instead of throwing. The synchronized retrieveStub guards the shared
 * stub field.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class ObtainServiceUriCallbackSingleton implements IObtainServiceUriCallback {
    public ObtainServiceUriCallbackSingleton(String name, IRemoteObjectProvider provider) {
        this.name = name;
        this.provider = provider;
    }

    public IObtainServiceUriCallback retrieveStub() throws InvalidUseException, TimeOutException {
        return retrieveStub(false);
    }

    public IObtainServiceUriCallback resetRetrieveStub() throws InvalidUseException, TimeOutException {
        return retrieveStub(true);
    }

    private synchronized IObtainServiceUriCallback retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException {
        // A cached stub is reused unless a reset is asked for, for example after a failed call.
        if (stub == null || bReset) {
            // The old stub is cleared first, so if retrieve or create throws, the next call tries
            // again instead of reusing the stale stub.
            stub = null;
            IRemoteObject ro = provider.retrieve(name);
            stub = IObtainServiceUriCallback.Factory.getInstance().create(ro);
        }
        return stub;
    }

    public int getLocalObjectId() {
        try {
            // Any exception, whether from retrieving the stub or from the call, gives 0 rather
            // than propagating.
            return retrieveStub().getLocalObjectId();
        }
        catch (Exception ex) {
            return 0;
        }
    }

    public boolean refersToSameObject(IObject otherObject) {
        try {
            return retrieveStub().refersToSameObject(otherObject);
        }
        catch (Exception ex) {
            return false;
        }
    }

    public void heartbeat() throws UserException,TimeOutException {
        try {
            // The catches also cover retrieveStub itself, so a failed lookup also triggers the
            // reset-and-retry path.
            retrieveStub().heartbeat();
        }
        catch (ConnectionException ex) {
            // Only one retry is made, and an exception from this second attempt propagates to the
            // caller.
            resetRetrieveStub().heartbeat();
        }
        catch (TimeOutException ex) {
            resetRetrieveStub().heartbeat();
        }
    }

    public String getVersion() throws UserException,TimeOutException {
        try {
            return retrieveStub().getVersion();
        }
        catch (ConnectionException ex) {
            return resetRetrieveStub().getVersion();
        }
        catch (TimeOutException ex) {
            return resetRetrieveStub().getVersion();
        }
    }

    /** @ref IObtainServiceUriCallback::onSuccess */
    public void onSuccess(ExternalServiceRequest svcRequest, String listenUri) throws ConnectionException {
        // On a first TimeOutException nothing is retried and the notice is dropped silently.
        try {
            retrieveStub().onSuccess(svcRequest, listenUri);
        }
        catch (ConnectionException conEx) {
            try {
                // A TimeOutException on the retry is swallowed, but a second ConnectionException
                // propagates to the caller.
                resetRetrieveStub().onSuccess(svcRequest, listenUri);
            }
            catch (TimeOutException e) {
            }
        }
        catch (TimeOutException e) {
        }
    }

    /** @ref IObtainServiceUriCallback::onError */
    public void onError(ExternalServiceRequest svcRequest, int errorCode, String errorMessage) throws ConnectionException {
        try {
            retrieveStub().onError(svcRequest, errorCode, errorMessage);
        }
        catch (ConnectionException conEx) {
            try {
                // The retry uses a freshly retrieved stub, with the same arguments as the first
                // attempt.
                resetRetrieveStub().onError(svcRequest, errorCode, errorMessage);
            }
            catch (TimeOutException e) {
            }
        }
        catch (TimeOutException e) {
        }
    }

    private final String name;
    private final IRemoteObjectProvider provider;
    private IObtainServiceUriCallback stub;
}
