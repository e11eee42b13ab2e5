/*
 * Declares the remote license-service contract of three calls, plus a nested factory that turns a
 * remote-object handle into a client stub. create wraps the handle in PROLicenseServiceStub and
 * asks the far side for its version over the wire. It returns the stub only when that string
 * equals generatedVersion(); createInstance skips that check. The factory is kept as one lazily
 * made shared instance.
 */
package com.ixvovex.pro.armi.license;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.VersionMismatchException;

public interface IPROLicenseService extends IObject {
//==================================== METHODS =====================================
  public void heartbeat() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;

  public String getVersion() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;

  /**
   * Takes a host name and returns the service's answer as a string; the skeleton leaves its body
   * to subclasses.
   */
  public String PROLicenseInfo(String dnsName) throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;

//===================================== CLASSES =====================================
class Factory implements IRemoteObjectFactory {

  /**
   * Wraps the handle with no version round trip; a null handle yields null rather than a stub.
   */
  public IPROLicenseService createInstance(IRemoteObject ro) {
    if (ro == null) {
      return null;
    }

    return new PROLicenseServiceStub(ro);
  }

  //--------------
  public IPROLicenseService create(IRemoteObject ro) throws VersionMismatchException {
    // Builder to create an object a remote location as an client end point
    if (ro == null) {
      return null;
    }

    IPROLicenseService stub = new PROLicenseServiceStub(ro);

    try {
      // One remote call; a user error or timeout here is rethrown as VersionMismatchException with
      // the cause kept, so callers see one exception type for any failed check.
      String rov = stub.getVersion();

      if (rov.equals(generatedVersion())) {
        return stub;
      }
    } catch (com.ixvovex.armi.UserException userException) {
      throw new VersionMismatchException("IPROLicenseService: unable to determine version", userException);
    } catch (TimeOutException timeOutException) {
      throw new VersionMismatchException("IPROLicenseService: unable to determine version", timeOutException);
    }

    throw new VersionMismatchException("IPROLicenseService: version mismatch");
  }

  //--------------
  public String generatedVersion() {
    // Must match the string the skeleton's getVersion returns, since create compares the two.
    return "855dac87b3219d21f90480247e8f9ab5b60c931b";
  }

  //--------------
  public static Factory getInstance() {
    // Creates the shared factory on first use and returns that same one afterwards.
    if (instance == null) {
      instance = new Factory();
    }

    return instance;
  }

//=================================== ATTRIBUTES ====================================
  private static Factory instance = null;
};
}
