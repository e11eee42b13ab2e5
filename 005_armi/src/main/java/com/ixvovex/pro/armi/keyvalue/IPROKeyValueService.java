package com.ixvovex.pro.armi.keyvalue;

import com.ixvovex.pro.armi.authentication.PROTicket;

// Service to store and retrieve data related to certain entities.

public interface IPROKeyValueService extends com.ixvovex.armi.IObject
{
    // Check the connection
    void heartbeat() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;

    // Get the current version (API version)
    String getVersion() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;

    // Refresh the authentication
    PROTicket refresh(PROTicket ticket) throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;

    // Check if the user is allowed to get data
    // Then get the value
    ValueData get(PROTicket ticket, int projectId, String key) throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;

    // Check if the user is allowed to browse keys
    // Then do the browsing and return all matching keys
    KeyEntryList find(PROTicket ticket, int projectId, String subKey, boolean isRecursive) throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;

    // Check if the user is allowed to edit data
    // Then write the new value (if the serialNr is correct)
    // Otherwise supply the user with a helpfull error.
    // A MIME type can be supplied for client side interpretation.
    void put(PROTicket ticket, int projectId, String key, byte[] value, int currentSerialNr, String mimeType) throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;

    // Remove a key
    void remove(PROTicket ticket, int projectId, String key) throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;

    /**
     * Builds client stubs for a remote object that implements this interface.
     */
    public static final class Factory implements com.ixvovex.armi.IRemoteObjectFactory
    {
        /**
         * Wraps the remote object without contacting it, so no version check happens here. A null
         * remote object gives null.
         */
        @Override public IPROKeyValueService createInstance( com.ixvovex.armi.IRemoteObject ro ) {
            if( ro == null ) {
                return null;
            }
            return new PROKeyValueServiceStub( ro );
        }

        /**
         * Unlike createInstance, this makes one remote getVersion call and returns the stub only
         * when the reply equals generatedVersion. A null remote object gives null, not an
         * exception.
         */
        public IPROKeyValueService create( com.ixvovex.armi.IRemoteObject ro ) throws com.ixvovex.armi.VersionMismatchException {
           if( ro == null ) {
               return null;
            }
            PROKeyValueServiceStub stub = new PROKeyValueServiceStub( ro );
            try {
               if( stub.getVersion().equals( generatedVersion() ) ) {
                  return stub;
               }
            }
            catch( com.ixvovex.armi.UserException ex ) {
               // A failure to read the version is reported as a mismatch, and the cause is kept.
               throw new com.ixvovex.armi.VersionMismatchException( "IPROKeyValueService: unable to determine version", ex );
            }
            catch( com.ixvovex.armi.TimeOutException ex ) {
               throw new com.ixvovex.armi.VersionMismatchException( "IPROKeyValueService: unable to determine version", ex );
            }
            // Reached when the server answered with a different version string.
            throw new com.ixvovex.armi.VersionMismatchException( "IPROKeyValueService: version mismatch" );
        }

        public String generatedVersion() {
            return "2c3a6b50d85f02878229b770ccca1d0477c8c52f";
        }

        private static Factory instance = null;

        /**
         * The shared factory is created on first use. The factory holds no per-object state.
         */
        public static Factory getInstance() {
            if( instance == null ) {
                instance = new Factory();
            }
            return instance;
        }
    }
}
