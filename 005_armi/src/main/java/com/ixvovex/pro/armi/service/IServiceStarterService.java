/*
 * Defines the remote service that starts external services and containers for a caller holding a
 * PROTicket. Neither operation returns a value; outcomes are reported through the callback object
 * passed in, whose onSuccess or onError the service side can call. Like the callback interfaces,
 * it has heartbeat and getVersion. Its Factory wraps a remote handle in a
 * ServiceStarterServiceStub, optionally after matching the remote version against
 * generatedVersion.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public interface IServiceStarterService extends IObject {
    // heartbeat message
    void heartbeat() throws TimeOutException, com.ixvovex.armi.UserException;

    String getVersion() throws TimeOutException, com.ixvovex.armi.UserException;

    class Factory implements IRemoteObjectFactory {
        private static Factory instance = null;

        public IServiceStarterService createInstance(IRemoteObject ro) {
            IServiceStarterService result = null;
            if (ro != null)
                result = new ServiceStarterServiceStub(ro);
            return result;
        }

        /**
         * Returns the stub only when the remote getVersion equals generatedVersion. A mismatch, a
         * UserException or a TimeOutException throws VersionMismatchException, and a null handle
         * returns null.
         */
        public IServiceStarterService create(IRemoteObject ro)
                throws VersionMismatchException {
            IServiceStarterService result = null;
            if (ro != null) {
                ServiceStarterServiceStub stub =
                        new ServiceStarterServiceStub(ro);
                boolean bOK = false;
                try {
                    if (stub.getVersion().equals(generatedVersion())) {
                        result = stub;
                        bOK = true;
                    }
                } catch (com.ixvovex.armi.UserException ex) {
                    throw new VersionMismatchException("IServiceStarterService: "
                            + "unable to determine version", ex);
                } catch (com.ixvovex.armi.TimeOutException ex) {
                    throw new VersionMismatchException("IServiceStarterService: "
                            + "unable to determine version", ex);
                }
                if (!bOK) {
                    throw new VersionMismatchException("IServiceStarterService: "
                            + "version mismatch");
                }
            }
            return result;
        }

        public String generatedVersion() {
            return "6327099a34edc822587c9d6d331769956169b088";
        }

        public static Factory getInstance() {
            if (instance == null) {
                instance = new Factory();
            }
            return instance;
        }
    }

    /**
     * The service URI is not returned here; IObtainServiceUriCallback.onSuccess is the method that
     * takes a listen URI.
     */
    void obtainServiceUri(PROTicket ticket, ExternalServiceRequest externalServiceRequest,
            IObtainServiceUriCallback callback) throws ConnectionException;

    /**
     * Takes a container spec, service name, timeouts and a service id together with the callback.
     * The callback's onSuccess and onError both take a service id, which lets an outcome be tied
     * to a launch.
     */
    void launchContainer(PROTicket ticket, LaunchContainerSpec spec, String serviceName,
            Timeouts timeouts, String serviceId, ILaunchContainerCallback callback)
            throws ConnectionException;
}
