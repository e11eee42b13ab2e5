/*
 * Remote interface for a source that reports a version, size and name, hands out byte chunks and
 * can be closed. The nested Factory turns an IRemoteObject into a FileRetrieverStub in one of two
 * ways. createInstance wraps the object without checks. create first makes a getVersion round trip
 * and returns the stub only when the remote string equals generatedVersion.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

public interface IFileRetriever extends IObject {
    void heartbeat() throws TimeOutException, UserException;

    String getVersion() throws TimeOutException, UserException;

    long GetSize() throws TimeOutException, UserException;

    String GetName() throws TimeOutException, UserException;

    byte[] NextBytes() throws TimeOutException, UserException;

    void Close() throws TimeOutException, UserException;

    class Factory implements IRemoteObjectFactory {
        public IFileRetriever createInstance(IRemoteObject ro) {
            // A null remote object maps to a null result instead of a stub.
            if (ro == null) {
                return null;
            }
            return new FileRetrieverStub(ro);
        }

        public IFileRetriever create(IRemoteObject ro) throws VersionMismatchException {
            if (ro == null) {
                return null;
            }
            FileRetrieverStub stub = new FileRetrieverStub(ro);
            try {
                // One remote call; UserException and TimeOutException are both rethrown as
                // VersionMismatchException with the cause attached, while a differing string falls
                // through to the plain mismatch below.
                if (this.generatedVersion().equals(stub.getVersion())) {
                    return stub;
                }
            } catch (UserException ex) {
                throw new VersionMismatchException("IFileRetriever: unable to determine version", ex);
            } catch (TimeOutException ex) {
                throw new VersionMismatchException("IFileRetriever: unable to determine version", ex);
            }
            throw new VersionMismatchException("IFileRetriever: version mismatch");
        }

        public String generatedVersion() {
            return "f14c997b4e5a9cfd3da1fa3957a8f5e345cd18d6";
        }

        /**
         * The instance is created on the first call and the same one is returned afterwards.
         */
        public static Factory getInstance() {
            if (instance == null) {
                instance = new Factory();
            }
            return instance;
        }

        private static Factory instance = null;
    }
}
