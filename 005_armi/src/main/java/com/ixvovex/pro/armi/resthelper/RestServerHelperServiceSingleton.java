/*
 * Presents a cached, replaceable stub as an IRestServerHelperService under a fixed name. On first
 * use it asks the provider for the remote object by that name and passes it through the Factory's
 * version-checked create; later calls reuse that stub. Each service call tries the cached stub
 * once. On ConnectionException or TimeOutException it fetches a fresh stub and retries once, and a
 * second failure propagates to the caller.
 */
package com.ixvovex.pro.armi.resthelper;

import com.ixvovex.pro.armi.authentication.PROTicket;

public class RestServerHelperServiceSingleton implements IRestServerHelperService
{
  private final String name;
  private final com.ixvovex.armi.IRemoteObjectProvider provider;
  /**
   * The cached stub: null until the first retrieveStub and cleared at the start of every reset. It
   * is read and written only inside the synchronized retrieveStub.
   */
  private IRestServerHelperService stub;
    
  public RestServerHelperServiceSingleton(String name, com.ixvovex.armi.IRemoteObjectProvider provider)
  {  
    this.name = name;
    this.provider = provider;
  }
  
  public IRestServerHelperService retrieveStub() throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException
  {
    return retrieveStub(false);  
  }
  
  public IRestServerHelperService resetRetrieveStub() throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException
  {
    return retrieveStub(true);  
  }
  
  /**
   * Clearing stub before the lookup means that a failing provider lookup or version check leaves
   * it null. The next call then tries again from scratch instead of reusing the old stub.
   */
  private synchronized IRestServerHelperService retrieveStub(boolean bReset) throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException
  {
    if ( (stub == null) || bReset)
    {
      stub = null;  
      com.ixvovex.armi.IRemoteObject ro = provider.retrieve(name); 
      // A null remote object from the provider makes create return null, which is stored and
      // returned as is.
      stub = IRestServerHelperService.Factory.getInstance().create(ro);
    }
    
    return stub;
  }
  
  /**
   * Returns the local object id. Returns 0 when the stub cannot be retrieved.
   * @see com.ixvovex.armi.IObject#getLocalObjectId()
   */
  public int getLocalObjectId()
  {
    // Any failure, including a failed stub retrieval, maps to 0.
    try 
    { 
      return retrieveStub().getLocalObjectId();
    }
    catch (Exception ex)
    {
      return 0;
    }
  }

  /**
   * @see com.ixvovex.armi.IObject#refersToSameObject(com.ixvovex.armi.IObject)
   */
  public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject)
  {
    try 
    { 
      // Returns false when the stub can't be retrieved or the comparison throws.
      return retrieveStub().refersToSameObject(otherObject);
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  
  /**
   * @see com.ixvovex.pro.armi.resthelper.IRestServerHelperService#heartbeat()
   */
  public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
  {
    // The first attempt uses the cached stub; the catch blocks force a fresh lookup and repeat the
    // call once.
    try {
      retrieveStub().heartbeat();
    }
    catch (com.ixvovex.armi.ConnectionException ex) {
      // The retry runs inside the catch, so an exception from it propagates rather than being
      // retried again.
      resetRetrieveStub().heartbeat();
    }
    catch (com.ixvovex.armi.TimeOutException ex)
    {
      resetRetrieveStub().heartbeat();
    }
  }

  /**
   * @see com.ixvovex.pro.armi.resthelper.IRestServerHelperService#getVersion()
   */
  public String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
  {
    try {
      return retrieveStub().getVersion();
    }
    catch (com.ixvovex.armi.ConnectionException ex) {
      return resetRetrieveStub().getVersion();
    }
    catch (com.ixvovex.armi.TimeOutException ex)
    {
      return resetRetrieveStub().getVersion();
    }
  }

  /**
   * @see com.ixvovex.pro.armi.resthelper.IRestServerHelperService#GetObjectVersionUri(com.ixvovex.pro.armi.authentication.PROTicket, java.lang.String[])
   */
  public String[] GetObjectVersionUri(PROTicket ticket, String[] id) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
  {
    try {
      // Both attempts receive the same ticket and the same id array.
      return retrieveStub().GetObjectVersionUri(ticket, id);
    }
    catch (com.ixvovex.armi.ConnectionException ex) {
      return resetRetrieveStub().GetObjectVersionUri(ticket, id);
    }
    catch (com.ixvovex.armi.TimeOutException ex)
    {
      return resetRetrieveStub().GetObjectVersionUri(ticket, id);
    }
  }

  /**
   * @see com.ixvovex.pro.armi.resthelper.IRestServerHelperService#GenerateRequestWithUri(java.lang.String, java.lang.String, java.lang.String)
   */
  public String GenerateRequestWithUri(String dnsName, String environment, String responseUri) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
  {
    try {
      return retrieveStub().GenerateRequestWithUri(dnsName, environment, responseUri);
    }
    catch (com.ixvovex.armi.ConnectionException ex) {
      return resetRetrieveStub().GenerateRequestWithUri(dnsName, environment, responseUri);
    }
    catch (com.ixvovex.armi.TimeOutException ex) {
      return resetRetrieveStub().GenerateRequestWithUri(dnsName, environment, responseUri);
    }
  }

  
}
