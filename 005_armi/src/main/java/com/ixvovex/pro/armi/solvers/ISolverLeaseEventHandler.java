/*
 * Declares the remote callback contract for solver lease events, plus a factory that turns a raw
 * IRemoteObject into a typed handler. heartbeat and getVersion can fail with TimeOutException or
 * UserException, while the five event callbacks declare only ConnectionException. The factory's
 * create method wraps the remote object in a SolverLeaseEventHandlerStub. It accepts that stub
 * only if the version the remote side reports equals generatedVersion, while createInstance skips
 * the check. ISolverLeaseService.createSolverLease takes an object of this type as its
 * eventHandler argument.
 */
package com.ixvovex.pro.armi.solvers;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

public interface ISolverLeaseEventHandler extends IObject
{        
    public void heartbeat() throws /* protocol: */com.ixvovex.armi.TimeOutException, /* entity: */com.ixvovex.armi.UserException; 

    public String getVersion() throws /* protocol: */com.ixvovex.armi.TimeOutException, /* entity: */com.ixvovex.armi.UserException; 

    public void onAcquired(String sessionLeaseId) throws /* protocol/transport: */com.ixvovex.armi.ConnectionException; 

    public void onAcquireTimedOut() throws /* protocol/transport: */com.ixvovex.armi.ConnectionException; 

    public void onTerminated() throws /* protocol/transport: */com.ixvovex.armi.ConnectionException; 

    public void onExpired() throws /* protocol/transport: */com.ixvovex.armi.ConnectionException; 

    public void onError(String msg) throws /* protocol/transport: */com.ixvovex.armi.ConnectionException; 

    /**
     *
     * ISolverLeaseEventHandler factory.
     *
     */
    public static class Factory implements IRemoteObjectFactory
    {

        private static Factory instance = null;

        /**
         *
         * Non-checking factory method.
         *
         */
        public ISolverLeaseEventHandler createInstance(IRemoteObject ro)
        {
            // A null remote object yields null rather than a stub, here and in create.
            if (ro == null)
                return null;
            return new SolverLeaseEventHandlerStub(ro);
        }


        /**
         *
         * Create a remote object for the input ro
         *
         */
        public ISolverLeaseEventHandler create(IRemoteObject ro) throws VersionMismatchException
        {
            if (ro == null)
                return null;
            SolverLeaseEventHandlerStub stub = new SolverLeaseEventHandlerStub(ro);
            try
            {
                // This costs one remote round trip. The reported version must equal
                // generatedVersion exactly; any other value falls through to the mismatch
                // exception below.
                if (stub.getVersion().equals(generatedVersion()))
                    return stub;
            }
            catch (UserException ex)
            {
                // Failures while asking for the version are wrapped with the cause kept, so create
                // surfaces only VersionMismatchException, as its throws clause declares.
                throw new VersionMismatchException("ISolverLeaseEventHandler: unable to determine version", ex);
            }
            catch (TimeOutException ex)
            {
                throw new VersionMismatchException("ISolverLeaseEventHandler: unable to determine version", ex);
            }
            throw new VersionMismatchException("ISolverLeaseEventHandler: version mismatch");
        }


        /**
         *
         * Get the version against which we're generated.
         *
         */
        public String generatedVersion()
        {
            return "247cb3d88e766d93bade6c0e81ad718e8789e154";
        }


        /**
         *
         * Return shared instance for the factory.
         *
         */
        public static Factory getInstance()
        {
            // Created on the first call and returned on every later call.
            if (instance == null)
                instance = new Factory();
            return instance;
        }

    }
}
