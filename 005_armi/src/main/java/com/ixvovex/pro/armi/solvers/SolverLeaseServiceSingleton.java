/*
 * Lazily resolves the named remote solver lease service through the provider, caches the resulting
 * stub and forwards each interface call to it. heartbeat and getVersion retry once on a rebuilt
 * stub after either a ConnectionException or a TimeOutException. createSolverLease and
 * releaseSolverLease retry once only after a ConnectionException, and wrap any TimeOutException in
 * a RuntimeException. Only stub lookup and reset are synchronized; the forwarded calls are not.
 */
package com.ixvovex.pro.armi.solvers;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;

public class SolverLeaseServiceSingleton implements ISolverLeaseService
{
    private final String name;

    private final IRemoteObjectProvider provider;

    /**
     * Null until the first retrieval, and replaced whenever a reset is requested.
     */
    private ISolverLeaseService stub;

    public SolverLeaseServiceSingleton(String name, IRemoteObjectProvider provider)
    {
        this.name = name;
        this.provider = provider;
    }

    public ISolverLeaseService retrieveStub() throws InvalidUseException, TimeOutException
    {
        return retrieveStub(false);
    }
    
    public ISolverLeaseService resetRetrieveStub() throws InvalidUseException, TimeOutException
    {
        return retrieveStub(true);
    }

    /**
     * bReset forces a fresh lookup. Clearing the field first means that if provider.retrieve or
     * the factory throws, the field stays null, and the next call looks the service up again
     * instead of reusing the old stub.
     */
    private synchronized ISolverLeaseService retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException
    {
        if (this.stub==null || bReset)
        {
            this.stub = null;
            IRemoteObject ro = provider.retrieve(name);
            this.stub = ISolverLeaseService.Factory.getInstance().create(ro);
        }
        return this.stub;
    }

    @Override
    public int getLocalObjectId()
    {
        try
        {
            // Any failure, including a failed lookup, is reported as object id 0.
            return this.retrieveStub().getLocalObjectId();
        }
        catch (Exception ex)
        {
            return 0;
        }
    }

    @Override
    public boolean refersToSameObject(IObject otherObject)
    {
        try
        {
            // Any failure, including a failed lookup, is reported as not the same object.
            return this.retrieveStub().refersToSameObject(otherObject);
        }
        catch (Exception ex)
        {
            return false;
        }
    }
    
    public void heartbeat() throws com.ixvovex.armi.UserException,com.ixvovex.armi.TimeOutException {
        try {
            retrieveStub().heartbeat();
        }
        catch (com.ixvovex.armi.ConnectionException confex) {
            // The retry runs on a newly resolved stub; exceptions from this second attempt are not
            // caught.
            resetRetrieveStub().heartbeat();
        } 
        catch (com.ixvovex.armi.TimeOutException toex) {
            resetRetrieveStub().heartbeat();
        }
    }
    
    public java.lang.String getVersion() throws com.ixvovex.armi.UserException,com.ixvovex.armi.TimeOutException {
        try {
            return retrieveStub().getVersion();
        }
        catch (com.ixvovex.armi.ConnectionException confex) {
            return resetRetrieveStub().getVersion();
        } 
        catch (com.ixvovex.armi.TimeOutException toex) {
            return resetRetrieveStub().getVersion();
        }
    }
    
    /**
     * Only ConnectionException may escape here, so a TimeOutException from either attempt is
     * rethrown as RuntimeException. A ConnectionException from the retry propagates unchanged.
     */
    public void createSolverLease(com.ixvovex.pro.armi.authentication.PROTicket ticket,java.lang.String dataSessionId,com.ixvovex.pro.armi.solvers.LeaseOptions options,com.ixvovex.pro.armi.solvers.ISolverLeaseEventHandler eventHandler) throws com.ixvovex.armi.ConnectionException {
        try {
            retrieveStub().createSolverLease(ticket,dataSessionId,options,eventHandler);
        }
        catch (ConnectionException conEx) {
            try { resetRetrieveStub().createSolverLease(ticket,dataSessionId,options,eventHandler); } catch(TimeOutException toes) { throw new RuntimeException(toes); }
        } catch (TimeOutException toex) {
            throw new RuntimeException(toex);
        }
    }
    
    /**
     * Same retry and wrapping pattern as createSolverLease.
     */
    public void releaseSolverLease(com.ixvovex.pro.armi.authentication.PROTicket ticket,java.lang.String sessionLeaseId) throws com.ixvovex.armi.ConnectionException {
        try {
            retrieveStub().releaseSolverLease(ticket,sessionLeaseId);
        }
        catch (ConnectionException conEx) {
            try { resetRetrieveStub().releaseSolverLease(ticket,sessionLeaseId); } catch(TimeOutException toes) { throw new RuntimeException(toes); }
        } catch (TimeOutException toex) {
            throw new RuntimeException(toex);
        }
    }
}
