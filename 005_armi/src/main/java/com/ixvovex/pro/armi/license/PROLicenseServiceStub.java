/*
 * Client-side proxy that turns each service call into a request on a remote-object handle. For
 * each call it makes a one-off completion handler, creates a request tagged with the method's
 * MethodInfo, writes the arguments into the input scope and calls execute. The handler's complete
 * reads the output scope into a field, which the method returns once execute ends. Identity calls
 * defer to the handle. Outside this package, instances come from the factory, which may first
 * check the remote version.
 */
package com.ixvovex.pro.armi.license;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;

public class PROLicenseServiceStub implements IPROLicenseService {
  public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    // A local class per call, so the result it reads belongs to this request alone.
    class Result extends com.ixvovex.armi.BaseCompletionHandler {
      public void complete(IPacketExtractor pe) {
        pe.enterScope(PROLicenseServiceIds.Method.heartbeat.OutArg.Names);
        pe.leaveScope();
      }
    }

    Result r = new Result();

    IRemoteRequest rr = remoteObject.createRequest(PROLicenseServiceIds.Method.Info.heartbeat, r);
    IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(PROLicenseServiceIds.Method.heartbeat.InArg.Names);
    pi.leaveScope();
    rr.execute();
  }

  public java.lang.String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    class Result extends com.ixvovex.armi.BaseCompletionHandler {
      /**
       * Stays null if complete is never called, and that null is what getVersion returns.
       */
      public String returnValue;

      public void complete(IPacketExtractor pe) {
        pe.enterScope(PROLicenseServiceIds.Method.getVersion.OutArg.Names);
        returnValue = pe.extractString(PROLicenseServiceIds.Method.getVersion.OutArg.ID.returnValue, null);
        pe.leaveScope();
      }
    }

    Result r = new Result();

    IRemoteRequest rr = remoteObject.createRequest(PROLicenseServiceIds.Method.Info.getVersion, r);
    IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(PROLicenseServiceIds.Method.getVersion.InArg.Names);
    pi.leaveScope();
    // r.returnValue is read right after this, so complete must have run by the time execute
    // returns.
    rr.execute();

    return r.returnValue;
  }

  public java.lang.String PROLicenseInfo(String dnsName) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    class Result extends com.ixvovex.armi.BaseCompletionHandler {
      public String returnValue;

      public void complete(IPacketExtractor pe) {
        pe.enterScope(PROLicenseServiceIds.Method.PROLicenseInfo.OutArg.Names);
        returnValue = pe.extractString(PROLicenseServiceIds.Method.PROLicenseInfo.OutArg.ID.returnValue, null);
        pe.leaveScope();
      }
    }

    Result r = new Result();

    IRemoteRequest rr = remoteObject.createRequest(PROLicenseServiceIds.Method.Info.PROLicenseInfo, r);
    IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(PROLicenseServiceIds.Method.PROLicenseInfo.InArg.Names);
    // dnsName goes into slot 0, which the skeleton reads with the same id.
    pi.insertString(PROLicenseServiceIds.Method.PROLicenseInfo.InArg.ID.dnsName, dnsName);
    pi.leaveScope();
    rr.execute();

    return r.returnValue;
  }

  //remote object 
  //=============
  IRemoteObject remoteObject;

  //Constructor used by the Factory 
  //===============================
  /* package */ PROLicenseServiceStub(IRemoteObject remoteObject) {
    // Package-private, so code outside the package goes through IPROLicenseService.Factory.
    this.remoteObject = remoteObject;
  }

  public IRemoteObject getRemoteObject() {
    return remoteObject;
  }

  public int getLocalObjectId() {
    // Reports the handle's local id; the stub keeps no id of its own.
    return remoteObject.getLocalObjectId();
  }

  public boolean refersToSameObject(IObject otherObject) {
    try {
      // Any object that is not a stub of this class, a skeleton included, fails the cast and
      // yields false.
      PROLicenseServiceStub otherStub = (PROLicenseServiceStub) otherObject;
      return remoteObject.refersToSame(otherStub.remoteObject);
    } catch (ClassCastException castException) {
      return false;
    }
  }
}
