/*
 * Declares the calls a client can make on a remote REST session service, with a Factory that wraps
 * a raw IRemoteObject in a PRORESTSessionServiceStub typed as this interface. The Factory has two
 * paths: createInstance wraps the object with no checks, while create first asks the remote side
 * for its version and returns the stub only when that string equals the one the Factory holds. The
 * launch and info calls take an IRESTSessionCallback and declare only ConnectionException, while
 * the query-style calls return a value and declare TimeOutException and UserException.
 */
package com.ixvovex.pro.armi.restsession;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.publishing.PROProject;

import java.util.List;

public interface  IPRORESTSessionService extends IObject
{

    // methods

    public  void heartbeat() throws TimeOutException, UserException;
    public  String getVersion() throws TimeOutException, UserException;
    /**
     * Returns nothing and passes along the ticket, project, license profile name, the
     * authorizations list, a caller-chosen sessionID and the callback object; LaunchRESTSessionV2
     * below is the same call with a callback URL and an idle timeout added.
     */
    public  void LaunchRESTSession( PROTicket ticket, PROProject project, String restLicenseProfileName, List<PROEntityAuthorization> auth, String sessionID, IRESTSessionCallback completionCallback ) throws ConnectionException;
    public  int TerminateRESTSession( PROTicket ticket, String sessionID ) throws TimeOutException, UserException;
    public  void GetRESTSessionInfo( PROTicket ticket, String sessionID, IRESTSessionCallback completionCallback ) throws ConnectionException;
    public  int CheckConnectivity() throws TimeOutException, UserException;
    public  int CanLaunchTask( PROTicket ticket, PROProject project ) throws TimeOutException, UserException;
    public  int CanReadTask( PROTicket ticket, PROProject project ) throws TimeOutException, UserException;
    public  PROTicket GetSessionTicketByToken( String dnsName, String token ) throws TimeOutException, UserException;
    public  void LaunchRESTSessionV2( PROTicket ticket, PROProject project, String restLicenseProfileName, List<PROEntityAuthorization> auth, String sessionID, String sessionCallbackURL, int idleSessionTimeout, IRESTSessionCallback completionCallback ) throws ConnectionException;

    // nested classes

public static class Factory implements IRemoteObjectFactory
{
    /**
     * Wraps without any version check, so a stub comes back even if the remote side reports a
     * different version; a null remote object gives null instead of a stub.
     */
    public IPRORESTSessionService createInstance( IRemoteObject ro )
    {
        if( ro == null ) {
            return null;
	}
	return
	     new PRORESTSessionServiceStub( ro );
    }

    /**
     * Creates IPRORESTSessionService object and checks version.
     * throws VersionMismatchException if versions don't match.
     */
     public IPRORESTSessionService create( IRemoteObject ro ) throws VersionMismatchException {
	if( ro == null ) {
	    return null;
	}
        PRORESTSessionServiceStub stub = 
	     new PRORESTSessionServiceStub( ro );
	try {
	     // This is a remote call made before the caller gets the stub, so create can block or fail
	     // on it; either declared failure is rethrown as VersionMismatchException with the
	     // original as cause, and a reply that differs falls through to the mismatch throw below.
	     if( stub.getVersion().equals(generatedVersion()) ) {
		  return stub;
	     }
	}
	catch( UserException ex ) {
	     throw new VersionMismatchException("IPRORESTSessionService: unable to determine version", ex );
	}
	catch( TimeOutException ex ) {
	     throw new VersionMismatchException("IPRORESTSessionService: unable to determine version", ex );
	}
	throw new VersionMismatchException("IPRORESTSessionService: version mismatch" );
    }
    /**
     * Return the version of the file this code was generated from.
     */
    public String generatedVersion() {
	return "2f3b7430532016c2274119352b518abe001c5565"; // version
    }

    private static Factory    instance = null;

    /**
     * The Factory is built on the first call and the same object is returned on every later call.
     */
    public static Factory getInstance() {
      if (instance == null) {
        instance = new Factory();
      }

      return instance;
    }
}
}
