/*
 * Puts a named remote service behind the same interface, fetching its stub lazily from an
 * IRemoteObjectProvider and reusing it for later calls. Each service call goes through the cached
 * stub. If the call fails with a ConnectionException or TimeOutException, a fresh stub is fetched
 * and the call is made once more; any failure of that second attempt reaches the caller. The
 * synchronized private retrieveStub guards the cache, so concurrent callers share one stub.
 */
package com.ixvovex.pro.armi.publishing;

public class CloudPublishingServiceSingleton
  implements com.ixvovex.pro.armi.publishing.ICloudPublishingService
{
  private final String name;

  private final com.ixvovex.armi.IRemoteObjectProvider provider;

  /**
   * Null until the first call, and replaced each time a reset is requested.
   */
  private com.ixvovex.pro.armi.publishing.ICloudPublishingService stub;

  public CloudPublishingServiceSingleton(String name, com.ixvovex.armi.IRemoteObjectProvider provider)
  {
    this.name = name;
    this.provider = provider;
  }

  public com.ixvovex.pro.armi.publishing.ICloudPublishingService retrieveStub()
    throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException
  {
    return retrieveStub(false);
  }

  public com.ixvovex.pro.armi.publishing.ICloudPublishingService resetRetrieveStub()
    throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException
  {
    return retrieveStub(true);
  }

  /**
   * Looks the object up by name and wraps it with the version-checking Factory.create, so each new
   * stub costs one extra getVersion round trip before it is returned.
   */
  private synchronized com.ixvovex.pro.armi.publishing.ICloudPublishingService retrieveStub(boolean reset)
    throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException
  {
    if (stub == null || reset)
    {
      // Clearing the field first means that if retrieve or create throws, the cache stays empty
      // and the next call tries again instead of reusing the stub that just failed.
      stub = null;
      com.ixvovex.armi.IRemoteObject ro = provider.retrieve(name);
      stub = com.ixvovex.pro.armi.publishing.ICloudPublishingService.Factory.getInstance().create(ro);
    }
    return stub;
  }

  /**
   * Identity queries are not retried. Any exception while getting the stub or asking it yields 0
   * here and false in refersToSameObject.
   */
  public int getLocalObjectId()
  {
    try
    {
      return retrieveStub().getLocalObjectId();
    }
    catch (Exception ex)
    {
      return 0;
    }
  }

  public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject)
  {
    try
    {
      return retrieveStub().refersToSameObject(otherObject);
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  public void heartbeat()
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    try
    {
      retrieveStub().heartbeat();
    }
    catch (com.ixvovex.armi.ConnectionException ex)
    {
      // Only these two exception types lead to the single retry on a fresh stub. Other exceptions,
      // and any exception from the retry itself, propagate unchanged.
      resetRetrieveStub().heartbeat();
    }
    catch (com.ixvovex.armi.TimeOutException ex)
    {
      resetRetrieveStub().heartbeat();
    }
  }

  public String getVersion()
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    try
    {
      return retrieveStub().getVersion();
    }
    catch (com.ixvovex.armi.ConnectionException ex)
    {
      return resetRetrieveStub().getVersion();
    }
    catch (com.ixvovex.armi.TimeOutException ex)
    {
      return resetRetrieveStub().getVersion();
    }
  }

  public String[] GetCloudIxvovexVersions(com.ixvovex.pro.armi.authentication.PROTicket ticket)
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    try
    {
      return retrieveStub().GetCloudIxvovexVersions(ticket);
    }
    catch (com.ixvovex.armi.ConnectionException ex)
    {
      return resetRetrieveStub().GetCloudIxvovexVersions(ticket);
    }
    catch (com.ixvovex.armi.TimeOutException ex)
    {
      return resetRetrieveStub().GetCloudIxvovexVersions(ticket);
    }
  }

  public String[] GetCloudClientArchitectures(com.ixvovex.pro.armi.authentication.PROTicket ticket)
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    try
    {
      return retrieveStub().GetCloudClientArchitectures(ticket);
    }
    catch (com.ixvovex.armi.ConnectionException ex)
    {
      return resetRetrieveStub().GetCloudClientArchitectures(ticket);
    }
    catch (com.ixvovex.armi.TimeOutException ex)
    {
      return resetRetrieveStub().GetCloudClientArchitectures(ticket);
    }
  }

  public void PublishIxvovexVersion(com.ixvovex.pro.armi.authentication.PROTicket ticket, String ixvovexVersion, String clientArchitecture)
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    try
    {
      retrieveStub().PublishIxvovexVersion(ticket, ixvovexVersion, clientArchitecture);
    }
    catch (com.ixvovex.armi.ConnectionException ex)
    {
      // On a connection failure or timeout, the whole publish request is sent a second time with
      // the same three arguments.
      resetRetrieveStub().PublishIxvovexVersion(ticket, ixvovexVersion, clientArchitecture);
    }
    catch (com.ixvovex.armi.TimeOutException ex)
    {
      resetRetrieveStub().PublishIxvovexVersion(ticket, ixvovexVersion, clientArchitecture);
    }
  }

}
