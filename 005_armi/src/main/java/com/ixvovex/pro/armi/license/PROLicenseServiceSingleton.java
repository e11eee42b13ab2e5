/*
 * Gives callers an IPROLicenseService under a fixed name, locating and caching the remote stub on
 * demand. Each call fetches the cached stub, building it through the provider and the
 * version-checking factory the first time. On a ConnectionException or TimeOutException the call
 * drops the cache, looks the name up again and repeats itself once; a second failure propagates.
 * Retrieval and reset share one lock, so threads see a single cached stub at a time.
 */
package com.ixvovex.pro.armi.license;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;

public class PROLicenseServiceSingleton implements IPROLicenseService {
  public PROLicenseServiceSingleton(String name, IRemoteObjectProvider provider) {
    this.name = name;
    this.provider = provider;
  }

  private final String name;

  private final IRemoteObjectProvider provider;

  /**
   * Null until the first retrieval; replaced on each reset.
   */
  private IPROLicenseService stub;

  public IPROLicenseService retrieveStub() throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException {
    return retrieveStub(false);
  }

  public IPROLicenseService resetRetrieveStub() throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException {
    return retrieveStub(true);
  }

  /**
   * Clears the cache first, so if the lookup or the factory's version check throws, the cache
   * stays null and the next call tries again; those exceptions propagate to the caller.
   */
  private synchronized IPROLicenseService retrieveStub(boolean bReset) throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException {
    if ((stub == null) || (bReset)) {
      stub = null;

      IRemoteObject ro = provider.retrieve(name);
      IPROLicenseService.Factory f = IPROLicenseService.Factory.getInstance();
      stub = f.create(ro);
    }

    return stub;
  }

  /**
   * Any failure to obtain the stub yields 0 instead of an exception.
   */
  public int getLocalObjectId() {
    try {
      return retrieveStub().getLocalObjectId();
    } catch (Exception ex) {
      return 0;
    }
  }

  public boolean refersToSameObject(IObject otherObject) {
    try {
      return retrieveStub().refersToSameObject(otherObject);
    } catch (Exception ex) {
      // Any failure to obtain the stub, or in the comparison itself, gives false.
      return false;
    }
  }

  public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    try {
      retrieveStub().heartbeat();
    } catch (com.ixvovex.armi.ConnectionException cex) {
      // Get new reference to stub and retry once.
      resetRetrieveStub().heartbeat();
    } catch (com.ixvovex.armi.TimeOutException toex) {
      // A timeout is handled like a lost connection, with one fresh lookup and one retry, so the
      // call can reach the server twice.
      resetRetrieveStub().heartbeat();
    }
  }

  public java.lang.String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    try {
      return retrieveStub().getVersion();
    } catch (com.ixvovex.armi.ConnectionException cex) {
      // Get new reference to stub and retry once.
      return resetRetrieveStub().getVersion();
    } catch (com.ixvovex.armi.TimeOutException toex) {
      // Same single retry after a timeout; an exception from the retry is not caught here.
      return resetRetrieveStub().getVersion();
    }
  }

  public java.lang.String PROLicenseInfo(String dnsName) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    try {
      return retrieveStub().PROLicenseInfo(dnsName);
    } catch (com.ixvovex.armi.ConnectionException cex) {
      // Get new reference to stub and retry once.
      return resetRetrieveStub().PROLicenseInfo(dnsName);
    } catch (com.ixvovex.armi.TimeOutException toex) {
      // Same single retry after a timeout, sending the same dnsName again.
      return resetRetrieveStub().PROLicenseInfo(dnsName);
    }
  }
}
