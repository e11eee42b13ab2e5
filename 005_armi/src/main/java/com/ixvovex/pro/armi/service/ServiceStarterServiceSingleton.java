/*
 * Stands in for a remote service-starter service reached by name. Each call obtains a cached stub,
 * resolving the name through the provider and building the stub with the interface factory only on
 * first use or after a reset. If a call fails with a connection or time-out error, the cached stub
 * is discarded and the call is repeated once on a freshly resolved stub. Stub retrieval is
 * synchronized, so concurrent callers share one cached stub.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class ServiceStarterServiceSingleton implements IServiceStarterService {

  public ServiceStarterServiceSingleton(String name, IRemoteObjectProvider provider) {
    this.name     = name;
    this.provider = provider;
  }

  public IServiceStarterService retrieveStub()
    throws InvalidUseException, TimeOutException {
    return this.retrieveStub(false);
  }

  public IServiceStarterService  resetRetrieveStub()
    throws InvalidUseException, TimeOutException {
    return this.retrieveStub(true);
  }

  
  /**
   * Resolves a new stub when none is cached or when bReset is true, and otherwise returns the
   * cached one.
   */
  synchronized private IServiceStarterService  retrieveStub(boolean bReset)
    throws InvalidUseException, TimeOutException {
    if (this.stub == null || bReset) {
      // Clearing the cache first means that, if retrieve or create throws, the next call tries to
      // resolve again instead of reusing the old stub.
      this.stub = null;
      IRemoteObject  ro;
      ro = this.provider.retrieve(this.name);
      this.stub = IServiceStarterService.Factory.getInstance().create(ro);
    }
    return this.stub;
  }

  private final String  name;
  private final IRemoteObjectProvider provider;
  /**
   * Guarded by the synchronized retrieveStub; replaced whenever a reset is requested.
   */
  private IServiceStarterService  stub;


  // IObject methods

  public int getLocalObjectId() {
    // Any failure to obtain the stub is caught, and 0 is returned as the id.
    try {
      return this.retrieveStub().getLocalObjectId();
    } catch (Exception ex) {
    }
    return 0;
  }

  public boolean refersToSameObject(IObject otherObject) {
    try {
      return this.retrieveStub().refersToSameObject(otherObject);
    } catch (Exception ex) {
    }
    return false;
  }


  // IServiceStarterService methods

  public void heartbeat () throws UserException, TimeOutException {
    // A connection or time-out failure leads to exactly one retry on a reset stub; if that retry
    // fails too, its exception reaches the caller.
    try {
      this.retrieveStub().heartbeat ();
    }
    catch (ConnectionException ex) {
      this.resetRetrieveStub().heartbeat ();
    }
    catch (TimeOutException ex) {
      this.resetRetrieveStub().heartbeat ();
    }
  }

  public String getVersion () throws UserException, TimeOutException {
    try {
      return this.retrieveStub().getVersion ();
    }
    catch (ConnectionException ex) {
      return this.resetRetrieveStub().getVersion ();
    }
    catch (TimeOutException ex) {
      return this.resetRetrieveStub().getVersion ();
    }
  }

  /**
   * A ConnectionException triggers one retry on a reset stub, and a second ConnectionException
   * propagates. A TimeOutException, which can come only from retrieving the stub, is rethrown as
   * IllegalStateException naming the remote object.
   */
  public void obtainServiceUri (PROTicket ticket, ExternalServiceRequest svcRequest, IObtainServiceUriCallback callback) throws ConnectionException {
    try {
      this.retrieveStub().obtainServiceUri (ticket, svcRequest, callback);
    }
    catch (ConnectionException conEx) {
      try {
        this.resetRetrieveStub().obtainServiceUri (ticket, svcRequest, callback);
      }
      catch (TimeOutException e) {
        throw new IllegalStateException("Timed out resolving remote object " + this.name, e);
      }
    }
    catch (TimeOutException e) {
      throw new IllegalStateException("Timed out resolving remote object " + this.name, e);
    }
  }

  /**
   * Follows the same retry and time-out conversion pattern as obtainServiceUri, passing all six
   * arguments through unchanged.
   */
  public void launchContainer (PROTicket ticket, LaunchContainerSpec spec, String storedApp, Timeouts timeouts, String performanceProfile, ILaunchContainerCallback callback) throws ConnectionException {
    try {
      this.retrieveStub().launchContainer (ticket, spec, storedApp, timeouts, performanceProfile, callback);
    }
    catch (ConnectionException conEx) {
      try {
        this.resetRetrieveStub().launchContainer (ticket, spec, storedApp, timeouts, performanceProfile, callback);
      }
      catch (TimeOutException e) {
        throw new IllegalStateException("Timed out resolving remote object " + this.name, e);
      }
    }
    catch (TimeOutException e) {
      throw new IllegalStateException("Timed out resolving remote object " + this.name, e);
    }
  }

}
