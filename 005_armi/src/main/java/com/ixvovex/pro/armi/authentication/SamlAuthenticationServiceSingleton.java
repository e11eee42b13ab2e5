/*
 * Implements the service by forwarding each call to a stub that it looks up by name from a remote
 * object provider and then caches. retrieveStub builds the stub on first use under the object's
 * lock. Each service method calls it once and, on a ConnectionException or TimeOutException,
 * rebuilds the stub and repeats the call exactly once; a second failure reaches the caller.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

/**
 * A thread safe implementation of ISamlAuthenticationService that uses a singleton, retrieved by name.
 * The object will be retrieved during remote method invocation. 
 */
public class SamlAuthenticationServiceSingleton
  implements ISamlAuthenticationService
{
  /**
   * Constructs the stub associated with an ISamlAuthenticationService object.
   * @param name A unique name used to retrieve the object.
   * @param provider A remote object provider used to retrieve the remote object.
   */
  public SamlAuthenticationServiceSingleton(String name, IRemoteObjectProvider provider)
  {
    this.name = name;
    this.provider = provider;
  }
  
  public ISamlAuthenticationService retrieveStub()
    throws InvalidUseException, TimeOutException
  {
    return retrieveStub(false);
  }
  
  public ISamlAuthenticationService resetRetrieveStub()
    throws InvalidUseException, TimeOutException
  {
    return retrieveStub(true);
  }
  
  /**
   * Both public variants funnel here, so checking and replacing the cached stub happen under one
   * lock. With bReset true, a new remote object is retrieved even when a stub already exists.
   */
  private synchronized ISamlAuthenticationService retrieveStub(boolean bReset)
    throws InvalidUseException, TimeOutException
  {
    if (stub == null || bReset)
    {
      // Clearing the stub first means that if retrieve or create throws, the old stub is dropped
      // and the next call tries again instead of reusing it.
      stub = null;
      IRemoteObject ro = provider.retrieve(name);
      stub = ISamlAuthenticationService.Factory.getInstance().create(ro);
    }
    
    return stub;
  }
  
  public int getLocalObjectId()
  {
    try
    {
      // Any failure to reach the stub is reported as 0 instead of being thrown, because this
      // method declares no exceptions.
      return retrieveStub().getLocalObjectId();
    }
    catch(Exception ex)
    {
      return 0;
    }
  }
  
  public boolean refersToSameObject(IObject otherObject)
  {
    try
    {
      return retrieveStub().refersToSameObject(otherObject);
    }
    catch(Exception ex)
    {
      // Likewise, a lookup failure counts as not the same object.
      return false;
    }
  }
  
  // ISamlAuthenticationService **************************************************************************

  public void heartbeat()
    throws UserException, TimeOutException
  {
    try
    {
      retrieveStub().heartbeat();
    }
    catch(ConnectionException ex)
    {
      // The retry runs on a freshly retrieved stub, and an exception from it is not caught again.
      resetRetrieveStub().heartbeat();
    }
    catch(TimeOutException ex)
    {
      resetRetrieveStub().heartbeat();
    }
  }
  
  public String getVersion()
    throws UserException, TimeOutException
  {
    try
    {
      return retrieveStub().getVersion();
    }
    catch(ConnectionException ex)
    {
      return resetRetrieveStub().getVersion();
    }
    catch(TimeOutException ex)
    {
      return resetRetrieveStub().getVersion();
    }
  }
  
  public String GenerateRequest(String dnsName, String environment)
    throws UserException, TimeOutException
  {
    try
    {
      return retrieveStub().GenerateRequest(dnsName, environment);
    }
    catch(ConnectionException ex)
    {
      return resetRetrieveStub().GenerateRequest(dnsName, environment);
    }
    catch(TimeOutException ex)
    {
      return resetRetrieveStub().GenerateRequest(dnsName, environment);
    }
  }
  
  public PROTicket HandleResponse(String dnsName, String environment, String samlResponse)
    throws UserException, TimeOutException
  {
    try
    {
      return retrieveStub().HandleResponse(dnsName, environment, samlResponse);
    }
    catch(ConnectionException ex)
    {
      return resetRetrieveStub().HandleResponse(dnsName, environment, samlResponse);
    }
    catch(TimeOutException ex)
    {
      return resetRetrieveStub().HandleResponse(dnsName, environment, samlResponse);
    }
  }
  
  public String SpMetadata(String dnsName)
    throws UserException, TimeOutException
  {
    try
    {
      return retrieveStub().SpMetadata(dnsName);
    }
    catch(ConnectionException ex)
    {
      return resetRetrieveStub().SpMetadata(dnsName);
    }
    catch(TimeOutException ex)
    {
      return resetRetrieveStub().SpMetadata(dnsName);
    }
  }
  
  /**
   * The name and provider are fixed at construction and reused for every retrieval, including
   * resets.
   */
  private final String name;
  private final IRemoteObjectProvider provider;
  
  private ISamlAuthenticationService stub;
}
