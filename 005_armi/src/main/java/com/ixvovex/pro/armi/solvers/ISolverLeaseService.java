/*
 * Declares the remote service for obtaining and releasing solver leases, plus a factory that wraps
 * an IRemoteObject in a SolverLeaseServiceStub. createSolverLease takes a PROTicket, a data
 * session id, LeaseOptions and an ISolverLeaseEventHandler. releaseSolverLease takes the ticket
 * and a session lease id. Both lease calls return void and declare only ConnectionException. The
 * factory works as ISolverLeaseEventHandler.Factory does: create checks the remote version against
 * generatedVersion and createInstance does not.
 */
package com.ixvovex.pro.armi.solvers;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public interface ISolverLeaseService extends IObject
{        
    public void heartbeat() throws /* protocol: */com.ixvovex.armi.TimeOutException, /* entity: */com.ixvovex.armi.UserException; 

    public String getVersion() throws /* protocol: */com.ixvovex.armi.TimeOutException, /* entity: */com.ixvovex.armi.UserException; 

    /**
     * options is an IRecord that writes itself field by field through insertSelf. eventHandler is
     * an IObject, so a callback object rather than a record travels with the request.
     */
    public void createSolverLease(PROTicket ticket, String dataSessionId, LeaseOptions options, ISolverLeaseEventHandler eventHandler) throws /* protocol/transport: */com.ixvovex.armi.ConnectionException; 

    public void releaseSolverLease(PROTicket ticket, String sessionLeaseId) throws /* protocol/transport: */com.ixvovex.armi.ConnectionException; 

    /**
     *
     * ISolverLeaseService factory.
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
        public ISolverLeaseService createInstance(IRemoteObject ro)
        {
            if (ro == null)
                return null;
            return new SolverLeaseServiceStub(ro);
        }


        /**
         *
         * Create a remote object for the input ro
         *
         */
        public ISolverLeaseService create(IRemoteObject ro) throws VersionMismatchException
        {
            // Null in, null out; no version check is attempted.
            if (ro == null)
                return null;
            SolverLeaseServiceStub stub = new SolverLeaseServiceStub(ro);
            try
            {
                // The stub is returned only when the reported version string matches
                // generatedVersion character for character. Any other value reaches the mismatch
                // throw.
                if (stub.getVersion().equals(generatedVersion()))
                    return stub;
            }
            catch (UserException ex)
            {
                // UserException and TimeOutException during the version query both become
                // VersionMismatchException, with the original exception as cause.
                throw new VersionMismatchException("ISolverLeaseService: unable to determine version", ex);
            }
            catch (TimeOutException ex)
            {
                throw new VersionMismatchException("ISolverLeaseService: unable to determine version", ex);
            }
            throw new VersionMismatchException("ISolverLeaseService: version mismatch");
        }


        /**
         *
         * Get the version against which we're generated.
         *
         */
        public String generatedVersion()
        {
            return "3704d0a98a68ba925d6e06daddb667390c954c60";
        }


        /**
         *
         * Return shared instance for the factory.
         *
         */
        public static Factory getInstance()
        {
            // Creates the one shared factory on first use.
            if (instance == null)
                instance = new Factory();
            return instance;
        }

    }
}
