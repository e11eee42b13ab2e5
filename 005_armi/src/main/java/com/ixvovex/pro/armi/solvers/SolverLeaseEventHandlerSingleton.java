/*
 * Presents a named remote ISolverLeaseEventHandler as a local object that looks the remote up
 * lazily and reconnects on failure. retrieveStub fetches the remote object from the provider by
 * name, version-checks it through ISolverLeaseEventHandler.Factory.create, and caches the result.
 * resetRetrieveStub discards the cache and repeats that lookup. Each interface method calls
 * through the cached stub and, on a connection failure (and for heartbeat and getVersion also a
 * timeout), resets and retries once. The cached stub is the only mutable state and is only
 * assigned inside the synchronized retrieveStub.
 */
package com.ixvovex.pro.armi.solvers;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class SolverLeaseEventHandlerSingleton
    implements /* IObject */ ISolverLeaseEventHandler
{
    /**
     * Nothing is contacted here; the first remote lookup happens on the first delegated call.
     */
    public SolverLeaseEventHandlerSingleton(String name, IRemoteObjectProvider provider)
    {
        this.name = name;
        this.provider = provider;
    }

    public ISolverLeaseEventHandler retrieveStub()
        throws InvalidUseException, TimeOutException
    {
        return retrieveStub(false);
    }

    public ISolverLeaseEventHandler resetRetrieveStub()
        throws InvalidUseException, TimeOutException
    {
        return retrieveStub(true);
    }

    /**
     * Synchronized so that concurrent callers share one lookup instead of each replacing the
     * cached stub.
     */
    private synchronized ISolverLeaseEventHandler retrieveStub(boolean bReset)
        throws InvalidUseException, TimeOutException
    {
        if ((stub == null) || bReset)
        {
            // Clearing first means a failure in retrieve or create leaves no stale stub, so the
            // next call tries the lookup again. A null remote object also leaves stub null,
            // because create returns null for it.
            stub = null;
            IRemoteObject ro = provider.retrieve(name);
            stub = ISolverLeaseEventHandler.Factory.getInstance().create(ro);
        }
        return stub;
    }

    // Delegate methods in ISolverLeaseEventHandler
    public void heartbeat()
            throws UserException, TimeOutException
    {
        try
        {
            // A ConnectionException or TimeOutException here triggers one retry on a freshly
            // retrieved stub. Any failure of the retry, including another timeout, propagates to
            // the caller.
            retrieveStub().heartbeat();
        }
        catch(ConnectionException ex)
        {
            resetRetrieveStub().heartbeat();
        }
        catch(TimeOutException ex)
        {
            resetRetrieveStub().heartbeat();
        }
    }
    public String getVersion()
            throws UserException, TimeOutException
    {
        try
        {
            return retrieveStub().getVersion();
        }
        catch(ConnectionException ex)
        {
            // Same single retry as heartbeat; the retry's result is returned.
            return resetRetrieveStub().getVersion();
        }
        catch(TimeOutException ex)
        {
            return resetRetrieveStub().getVersion();
        }
    }
    public void onAcquired(String sessionLeaseId)
            throws ConnectionException
    {
        try
        {
            // Only a ConnectionException gets a retry. A TimeOutException, from the call or from
            // obtaining the stub, is dropped and the method returns normally.
            retrieveStub().onAcquired(sessionLeaseId);
        }
        catch(ConnectionException conEx)
        {
            try
            {
                // A timeout on the retry is dropped too, but a second ConnectionException
                // propagates.
                resetRetrieveStub().onAcquired(sessionLeaseId);
            }
            catch(TimeOutException te)
            {
            }
        }
        catch(TimeOutException te)
        {
        }
    }
    public void onAcquireTimedOut()
            throws ConnectionException
    {
        try
        {
            // onAcquireTimedOut, onTerminated, onExpired and onError all follow onAcquired: one
            // retry after a ConnectionException, with timeouts ignored.
            retrieveStub().onAcquireTimedOut();
        }
        catch(ConnectionException conEx)
        {
            try
            {
                resetRetrieveStub().onAcquireTimedOut();
            }
            catch(TimeOutException te)
            {
            }
        }
        catch(TimeOutException te)
        {
        }
    }
    public void onTerminated()
            throws ConnectionException
    {
        try
        {
            retrieveStub().onTerminated();
        }
        catch(ConnectionException conEx)
        {
            try
            {
                resetRetrieveStub().onTerminated();
            }
            catch(TimeOutException te)
            {
            }
        }
        catch(TimeOutException te)
        {
        }
    }
    public void onExpired()
            throws ConnectionException
    {
        try
        {
            retrieveStub().onExpired();
        }
        catch(ConnectionException conEx)
        {
            try
            {
                resetRetrieveStub().onExpired();
            }
            catch(TimeOutException te)
            {
            }
        }
        catch(TimeOutException te)
        {
        }
    }
    public void onError(String msg)
            throws ConnectionException
    {
        try
        {
            retrieveStub().onError(msg);
        }
        catch(ConnectionException conEx)
        {
            try
            {
                resetRetrieveStub().onError(msg);
            }
            catch(TimeOutException te)
            {
            }
        }
        catch(TimeOutException te)
        {
        }
    }

    // Delegate methods in IObject
    public int getLocalObjectId()
    {
        try
        {
            // Any exception, including a failed lookup, yields 0 instead of propagating.
            return retrieveStub().getLocalObjectId();
        }
        catch(Exception ex)
        {
            return 0;
        }
    }
    public boolean refersToSameObject(IObject otherObject)
    {
        try
        {
            // Any exception while obtaining the stub or comparing yields false.
            return retrieveStub().refersToSameObject(otherObject);
        }
        catch(Exception ex)
        {
            return false;
        }
    }

    /**
     * Null until the first successful lookup, and set to null at the start of each reset before
     * being replaced.
     */
    private ISolverLeaseEventHandler stub;
    private final IRemoteObjectProvider provider;
    private final String name;
}
