/*
 * Declares a remote service with four calls: a heartbeat, a version query, a lookup from a ticket
 * and a list of ids to a string array, and a request builder taking three strings. The nested
 * Factory wraps an IRemoteObject in a RestServerHelperServiceStub. Its create method makes the
 * stub prove a matching version before handing it out, while createInstance wraps without any
 * check.
 */
package com.ixvovex.pro.armi.resthelper;

import com.ixvovex.pro.armi.authentication.PROTicket;

public interface IRestServerHelperService extends com.ixvovex.armi.IObject
{
  void heartbeat() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
  String getVersion() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
  String[] GetObjectVersionUri(PROTicket ticket, String[] id) throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
  String GenerateRequestWithUri(String dnsName, String environment, String responseUri) throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;

  class Factory implements com.ixvovex.armi.IRemoteObjectFactory
  {
    public IRestServerHelperService createInstance(com.ixvovex.armi.IRemoteObject ro)
    {
      if (ro == null)
        return null;
      return new RestServerHelperServiceStub(ro);
    }
    
    /**
     * Makes one remote getVersion call through the new stub. A match returns the stub. A different
     * string, or a UserException or TimeOutException during the call, ends in
     * VersionMismatchException, with the caught exception kept as its cause. A null remote object
     * returns null without any remote call.
     */
    public IRestServerHelperService create(com.ixvovex.armi.IRemoteObject ro) throws com.ixvovex.armi.VersionMismatchException
    {
      if (ro == null)
        return null;
      RestServerHelperServiceStub stub = new RestServerHelperServiceStub(ro);
      
      try {
        if (stub.getVersion().equals(generatedVersion()))
          return stub;
      }
      catch (com.ixvovex.armi.UserException ex) {
        throw new com.ixvovex.armi.VersionMismatchException("IRestServerHelperService: unable to determine version",ex);
      }
      catch (com.ixvovex.armi.TimeOutException ex) {
        throw new com.ixvovex.armi.VersionMismatchException("IRestServerHelperService: unable to determine version",ex);
      }
      throw new com.ixvovex.armi.VersionMismatchException("IRestServerHelperService: version mismatch");
    }

    /**
     * The skeleton's default getVersion returns this same string, so a server that keeps that
     * default passes the check in create.
     */
    public String generatedVersion()
    {
      return "665b5886b5ae623aa1f8723bc5d480a79b74ed29";
    }

    /**
     * A single shared factory, created on the first getInstance call and reused after that.
     */
    private static Factory instance = null;
      
    public static Factory getInstance()
    {
      if (instance == null)
        instance = new Factory();
      return instance;
    }
  }
}
