/*
 * Defines the callback that a container launch reports back through: onSuccess with a service id
 * and listen URI, or onError with an id, a code and a message. heartbeat and getVersion are
 * answered calls, while the skeleton receives onSuccess and onError as notifications that send no
 * reply. The nested Factory turns a remote object handle into a LaunchContainerCallbackStub,
 * either unchecked or after confirming the remote version.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.VersionMismatchException;

public interface ILaunchContainerCallback extends IObject {
    // heartbeat message
    void heartbeat() throws TimeOutException, com.ixvovex.armi.UserException;

    String getVersion() throws TimeOutException, com.ixvovex.armi.UserException;

    class Factory implements IRemoteObjectFactory {
        private static Factory instance = null;

        /**
         * Wraps the handle without contacting the remote side; a null handle gives null.
         */
        public ILaunchContainerCallback createInstance(IRemoteObject ro) {
            ILaunchContainerCallback result = null;
            if (ro != null)
                result = new LaunchContainerCallbackStub(ro);
            return result;
        }

        /**
         * Asks the remote object for its version and keeps the stub only if the answer equals
         * generatedVersion. A differing version, a UserException or a TimeOutException each become
         * a VersionMismatchException, and a null handle returns null without any call.
         */
        public ILaunchContainerCallback create(IRemoteObject ro)
                throws VersionMismatchException {
            ILaunchContainerCallback result = null;
            if (ro != null) {
                LaunchContainerCallbackStub stub =
                        new LaunchContainerCallbackStub(ro);
                boolean bOK = false;
                try {
                    if (stub.getVersion().equals(generatedVersion())) {
                        result = stub;
                        bOK = true;
                    }
                } catch (com.ixvovex.armi.UserException ex) {
                    throw new VersionMismatchException("ILaunchContainerCallback: "
                            + "unable to determine version", ex);
                } catch (com.ixvovex.armi.TimeOutException ex) {
                    throw new VersionMismatchException("ILaunchContainerCallback: "
                            + "unable to determine version", ex);
                }
                if (!bOK) {
                    throw new VersionMismatchException("ILaunchContainerCallback: "
                            + "version mismatch");
                }
            }
            return result;
        }

        public String generatedVersion() {
            return "257ad61851517485394c544981c2431ffa1f6c1b";
        }

        /**
         * Creates the shared factory on the first call and returns the same instance after that.
         */
        public static Factory getInstance() {
            if (instance == null) {
                instance = new Factory();
            }
            return instance;
        }
    }

    void onSuccess(String serviceId, String listenUri) throws ConnectionException;

    void onError(String serviceId, int errorCode, String errorMessage)
            throws ConnectionException;
}
