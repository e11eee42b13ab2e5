package com.ixvovex.pro.armi.keyvalue;

// Holds the stub of a named remote object. When a call fails with a connection
// error or a time-out, the stub is retrieved anew and the call is retried once.

// Since the actual client of this object might choose to add some extra logging/proxy behavior,
// the cleanest way to deal with the changing underlying stub is to create a singleton per remote static object,
// and let this singleton handle this.

public class PROKeyValueServiceSingleton implements IPROKeyValueService
{
    /**
     * The name is what provider.retrieve looks up each time a stub is fetched.
     */
    public PROKeyValueServiceSingleton( String name, com.ixvovex.armi.IRemoteObjectProvider provider ) {
        this.name = name;
        this.provider = provider;
    }

    private final String name;
    private final com.ixvovex.armi.IRemoteObjectProvider provider;
    /**
     * The cached stub is null until first use and after a failed fetch. It is read and written
     * only in retrieveStub, under the instance lock.
     */
    private IPROKeyValueService stub;

    public IPROKeyValueService retrieveStub() throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException {
        return retrieveStub( false );
    }

    public IPROKeyValueService resetRetrieveStub() throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException {
        return retrieveStub( true );
    }

    /**
     * Fetches a new stub when none is cached or a reset is requested. Otherwise it returns the
     * cached one.
     */
    synchronized private IPROKeyValueService retrieveStub( boolean bReset ) throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException {
        if( stub == null || bReset ) {
            // The stub is cleared before fetching, so if retrieve or create throws, the old stub
            // is not reused and the next call fetches again.
            stub = null;
            com.ixvovex.armi.IRemoteObject ro = provider.retrieve( name );
            // create checks the server version, so a mismatch surfaces here rather than on the
            // first service call.
            stub = IPROKeyValueService.Factory.getInstance().create( ro );
        }
        return stub;
    }

    public int getLocalObjectId()
    {
        // Any failure, including failing to fetch the stub, yields 0.
        try {
            return retrieveStub().getLocalObjectId();
        } catch( Exception ex ) {
            // Ok, throw it away.
            return 0;
        }
    }

    public boolean refersToSameObject( com.ixvovex.armi.IObject otherObject )
    {
        // If the stub cannot be fetched, the object is treated as not the same.
        try {
            return retrieveStub().refersToSameObject( otherObject );
        } catch( Exception ex ) {
            return false;
        }
    }


    public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        // A connection error or time-out triggers exactly one retry on a freshly fetched stub, and
        // a second failure propagates to the caller. Other exceptions propagate without a retry.
        try {
            retrieveStub().heartbeat();
        } catch( com.ixvovex.armi.ConnectionException ex ) {
            // try once more on a new connection
            resetRetrieveStub().heartbeat();
        } catch( com.ixvovex.armi.TimeOutException ex ) {
            // try once more
            resetRetrieveStub().heartbeat();
        }
    }

    public String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        try {
            return retrieveStub().getVersion();
        } catch( com.ixvovex.armi.ConnectionException ex ) {
            // try once more on a new connection
            return resetRetrieveStub().getVersion();
        } catch( com.ixvovex.armi.TimeOutException ex ) {
            // try once more
            return resetRetrieveStub().getVersion();
        }
    }

    public com.ixvovex.pro.armi.authentication.PROTicket refresh( com.ixvovex.pro.armi.authentication.PROTicket ticket ) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        try {
            return retrieveStub().refresh( ticket );
        } catch( com.ixvovex.armi.ConnectionException ex ) {
            // try once more on a new connection
            return resetRetrieveStub().refresh( ticket );
        } catch( com.ixvovex.armi.TimeOutException ex ) {
            // try once more
            return resetRetrieveStub().refresh( ticket );
        }
    }

    public com.ixvovex.pro.armi.keyvalue.ValueData get( com.ixvovex.pro.armi.authentication.PROTicket ticket, int projectId, String key ) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        try {
            return retrieveStub().get( ticket, projectId, key );
        } catch( com.ixvovex.armi.ConnectionException ex ) {
            // try once more on a new connection
            return resetRetrieveStub().get( ticket, projectId, key );
        } catch( com.ixvovex.armi.TimeOutException ex ) {
            // try once more
            return resetRetrieveStub().get( ticket, projectId, key );
        }
    }

    public com.ixvovex.pro.armi.keyvalue.KeyEntryList find( com.ixvovex.pro.armi.authentication.PROTicket ticket, int projectId, String subKey, boolean isRecursive ) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        try {
            return retrieveStub().find( ticket, projectId, subKey, isRecursive );
        } catch( com.ixvovex.armi.ConnectionException ex ) {
            // try once more on a new connection
            return resetRetrieveStub().find( ticket, projectId, subKey, isRecursive );
        } catch( com.ixvovex.armi.TimeOutException ex ) {
            // try once more
            return resetRetrieveStub().find( ticket, projectId, subKey, isRecursive );
        }
    }

    public void put( com.ixvovex.pro.armi.authentication.PROTicket ticket, int projectId, String key, byte[] value, int currentSerialNr, String mimeType ) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        try {
            // As in the other calls, put is sent again after a time-out, with the same
            // currentSerialNr.
            retrieveStub().put( ticket, projectId, key, value, currentSerialNr, mimeType );
        } catch( com.ixvovex.armi.ConnectionException ex ) {
            // try once more on a new connection
            resetRetrieveStub().put( ticket, projectId, key, value, currentSerialNr, mimeType );
        } catch( com.ixvovex.armi.TimeOutException ex ) {
            // try once more
            resetRetrieveStub().put( ticket, projectId, key, value, currentSerialNr, mimeType );
        }
    }

    public void remove( com.ixvovex.pro.armi.authentication.PROTicket ticket, int projectId, String key ) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        try {
            retrieveStub().remove( ticket, projectId, key );
        } catch( com.ixvovex.armi.ConnectionException ex ) {
            // try once more on a new connection
            resetRetrieveStub().remove( ticket, projectId, key );
        } catch( com.ixvovex.armi.TimeOutException ex ) {
            // try once more
            resetRetrieveStub().remove( ticket, projectId, key );
        }
    }


}
