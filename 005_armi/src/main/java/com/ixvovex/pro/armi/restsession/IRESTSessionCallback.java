/*
 * Declares the callback a REST session service calls with a message and session info, plus a
 * Factory that wraps an IRemoteObject in a RESTSessionCallbackStub. As with the service interface,
 * createInstance wraps without checks, while create compares the remote getVersion reply with the
 * Factory's own version string before returning the stub.
 */
package com.ixvovex.pro.armi.restsession;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

public interface  IRESTSessionCallback extends IObject
{

    // methods

    public  void heartbeat() throws TimeOutException, UserException;
    public  String getVersion() throws TimeOutException, UserException;
    /**
     * Receives a message string and a RESTSessionInfo record; unlike heartbeat and getVersion it
     * declares only ConnectionException.
     */
    public  void onComplete( String message, RESTSessionInfo restSessionInfo ) throws ConnectionException;

    // nested classes

public static class Factory implements IRemoteObjectFactory
{
    public IRESTSessionCallback createInstance( IRemoteObject ro )
    {
        if( ro == null ) {
            return null;
	}
	return
	     new RESTSessionCallbackStub( ro );
    }

    /**
     * Creates IRESTSessionCallback object and checks version.
     * throws VersionMismatchException if versions don't match.
     */
     public IRESTSessionCallback create( IRemoteObject ro ) throws VersionMismatchException {
	if( ro == null ) {
	    return null;
	}
        RESTSessionCallbackStub stub = 
	     new RESTSessionCallbackStub( ro );
	try {
	     // A UserException or TimeOutException here becomes VersionMismatchException with the
	     // cause kept; a different version string reaches the mismatch throw at the end.
	     if( stub.getVersion().equals(generatedVersion()) ) {
		  return stub;
	     }
	}
	catch( UserException ex ) {
	     throw new VersionMismatchException("IRESTSessionCallback: unable to determine version", ex );
	}
	catch( TimeOutException ex ) {
	     throw new VersionMismatchException("IRESTSessionCallback: unable to determine version", ex );
	}
	throw new VersionMismatchException("IRESTSessionCallback: version mismatch" );
    }
    /**
     * Return the version of the file this code was generated from.
     */
    public String generatedVersion() {
	return "dbb71a948f9c379aa1890a8aeb38923c0f535465"; // version
    }

    private static Factory    instance = null;

    public static Factory getInstance() {
      // Created lazily on first use; later calls return the same Factory.
      if (instance == null) {
        instance = new Factory();
      }

      return instance;
    }
}
}
