/*
 * Defines the callback that answers a request for a service URI. onSuccess carries an
 * ExternalServiceRequest with a listen URI, and onError carries one with an error code and
 * message. heartbeat and getVersion are the answered calls. The nested Factory builds
 * ObtainServiceUriCallbackStub objects from remote handles and can first check that the remote
 * side reports the same version string.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.VersionMismatchException;

public interface IObtainServiceUriCallback extends IObject {
    // heartbeat message
    void heartbeat() throws TimeOutException, com.ixvovex.armi.UserException;

    String getVersion() throws TimeOutException, com.ixvovex.armi.UserException;

    class Factory implements IRemoteObjectFactory {
        private static Factory instance = null;

        /**
         * No remote call happens here and no version is checked; null in gives null out.
         */
        public IObtainServiceUriCallback createInstance(IRemoteObject ro) {
            IObtainServiceUriCallback result = null;
            if (ro != null)
                result = new ObtainServiceUriCallbackStub(ro);
            return result;
        }

        /**
         * Makes one getVersion round trip and compares the answer to generatedVersion. A match
         * keeps the stub, while a mismatch or a failed call throws VersionMismatchException, with
         * the cause attached when there is one. A null handle skips the check and returns null.
         */
        public IObtainServiceUriCallback create(IRemoteObject ro)
                throws VersionMismatchException {
            IObtainServiceUriCallback result = null;
            if (ro != null) {
                ObtainServiceUriCallbackStub stub =
                        new ObtainServiceUriCallbackStub(ro);
                boolean bOK = false;
                try {
                    if (stub.getVersion().equals(generatedVersion())) {
                        result = stub;
                        bOK = true;
                    }
                } catch (com.ixvovex.armi.UserException ex) {
                    throw new VersionMismatchException("IObtainServiceUriCallback: "
                            + "unable to determine version", ex);
                } catch (com.ixvovex.armi.TimeOutException ex) {
                    throw new VersionMismatchException("IObtainServiceUriCallback: "
                            + "unable to determine version", ex);
                }
                if (!bOK) {
                    throw new VersionMismatchException("IObtainServiceUriCallback: "
                            + "version mismatch");
                }
            }
            return result;
        }

        public String generatedVersion() {
            return "061c296600cef5228f075d20dd613424282b7f52";
        }

        /**
         * Creates the single factory lazily on the first call.
         */
        public static Factory getInstance() {
            if (instance == null) {
                instance = new Factory();
            }
            return instance;
        }
    }

    void onSuccess(ExternalServiceRequest service, String listenUri)
            throws ConnectionException;

    void onError(ExternalServiceRequest service, int errorCode, String errorMessage)
            throws ConnectionException;
}
