/*
 * Declares the account info remote service and the factory that wraps a remote object in a client
 * stub. create builds a stub and calls getVersion over the wire, returning the stub only when the
 * reply equals generatedVersion. createInstance skips that check. Both return null for a null
 * remote object.
 */
package com.ixvovex.pro.armi.server;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public interface IAccountInfoService extends IObject
{
  void heartbeat()
    throws TimeOutException,
           UserException;
  
  String getVersion()
    throws TimeOutException,
           UserException;
  
  List<KeyValuePair> RetrieveAccountInfo( PROTicket ticket )
    throws TimeOutException,
           UserException;
  
  
  public static class Factory 
  implements IRemoteObjectFactory
  {
    public IAccountInfoService createInstance(IRemoteObject ro )
    {
      // No remote call is made here: the stub is returned without a version check.
      if (ro==null) 
      {
        return null;
      } 
      else
      {
        return new com.ixvovex.pro.armi.server.AccountInfoServiceStub( ro );
      }
    }
    
    public IAccountInfoService create(IRemoteObject ro)
    throws VersionMismatchException 
    {
      if (ro==null)
      {
        return null;
      } 
      else 
      {
        com.ixvovex.pro.armi.server.AccountInfoServiceStub stub = new com.ixvovex.pro.armi.server.AccountInfoServiceStub(ro);
        try {
            // Each create costs one remote getVersion call. A UserException or TimeOutException
            // while asking becomes a VersionMismatchException carrying the cause.
            if (stub.getVersion().equals(this.generatedVersion())) {
                return stub;
            }
        } catch (UserException ex) {
            throw new VersionMismatchException("IAccountInfoService: unable to determine version", ex);
        } catch (TimeOutException ex) {
            throw new VersionMismatchException("IAccountInfoService: unable to determine version", ex);
        }
        
        // Reached only when the remote version string differs from generatedVersion.
        throw new VersionMismatchException("IAccountInfoService: version mismatch");
      }
    }
    
    public String generatedVersion() 
    {
      // Must match the string returned by the skeleton's getVersion.
      return "5109ba152f2ea50fc352f456143fe828a681aeae";
    }
    
    
    
    //---------------------------------------------------
    // singleton implementation
    //---------------------------------------------------
    public static Factory getInstance()
    {
      // Created on the first call and reused for every call after that.
      if (instance==null)
      {
        instance = new Factory();
      }
      return instance;
    }
    
    private static Factory instance = null;
    
  }
}
