/*
 * Stands in for a remote ILaunchContainerCallback known by name. On first use it fetches a handle
 * from an IRemoteObjectProvider and turns it into a version-checked stub. Each call goes through
 * the cached stub. When a call fails with ConnectionException or TimeOutException, the stub is
 * fetched again and the call is repeated once. heartbeat and getVersion let a failure on the retry
 * reach the caller, whereas onSuccess and onError drop a TimeOutException.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;

public class LaunchContainerCallbackSingleton implements ILaunchContainerCallback {
    private final String name;

    private final IRemoteObjectProvider provider;

    /**
     * Cached stub; it is null until the first retrieval and is replaced on every reset.
     */
    private ILaunchContainerCallback stub;

    public LaunchContainerCallbackSingleton(String name, IRemoteObjectProvider provider) {
        this.name = name;
        this.provider = provider;
    }

    public ILaunchContainerCallback retrieveStub() throws InvalidUseException,
            TimeOutException {
        return retrieveStub(false);
    }

    public ILaunchContainerCallback resetRetrieveStub() throws InvalidUseException,
            TimeOutException {
        return retrieveStub(true);
    }

    /**
     * Synchronized, so only one thread retrieves at a time. The stub is cleared before the lookup,
     * so a failing retrieve or create leaves it null and the next call tries again.
     */
    private synchronized ILaunchContainerCallback retrieveStub(boolean bReset)
            throws InvalidUseException, TimeOutException {
        if (stub == null || bReset) {
            this.stub = null;
            IRemoteObject ro = provider.retrieve(name);
            this.stub = ILaunchContainerCallback.Factory.getInstance().create(ro);
        }
        return stub;
    }

    /**
     * Any failure to obtain a stub yields 0 instead of an exception.
     */
    public int getLocalObjectId() {
        try {
            return retrieveStub().getLocalObjectId();
        } catch (Exception ex) {
            return 0;
        }
    }

    public boolean refersToSameObject(IObject otherObject) {
        try {
            return retrieveStub().refersToSameObject(otherObject);
        } catch (Exception ex) {
            return false;
        }
    }

    public void heartbeat() throws com.ixvovex.armi.UserException, TimeOutException {
        try {
            retrieveStub().heartbeat();
        } catch (ConnectionException ex) {
            resetRetrieveStub().heartbeat();
        } catch (TimeOutException ex) {
            resetRetrieveStub().heartbeat();
        }
    }

    public String getVersion() throws com.ixvovex.armi.UserException, TimeOutException {
        try {
            return retrieveStub().getVersion();
        } catch (ConnectionException ex) {
            return resetRetrieveStub().getVersion();
        } catch (TimeOutException ex) {
            return resetRetrieveStub().getVersion();
        }
    }

    /**
     * A ConnectionException leads to one retry with a fresh stub. A TimeOutException from the
     * first try, or from the retry's lookup or call, ends the method without an error. A
     * ConnectionException on the retry is not caught.
     */
    public void onSuccess(String serviceId, String listenUri) throws ConnectionException {
        try {
            retrieveStub().onSuccess(serviceId, listenUri);
        } catch (ConnectionException conEx) {
            try {
                resetRetrieveStub().onSuccess(serviceId, listenUri);
            } catch (TimeOutException e) {
            }
        } catch (TimeOutException e) {
        }
    }

    public void onError(String serviceId, int errorCode, String errorMessage)
            throws ConnectionException {
        try {
            retrieveStub().onError(serviceId, errorCode, errorMessage);
        } catch (ConnectionException conEx) {
            try {
                resetRetrieveStub().onError(serviceId, errorCode, errorMessage);
            } catch (TimeOutException e) {
            }
        } catch (TimeOutException e) {
        }
    }
}
