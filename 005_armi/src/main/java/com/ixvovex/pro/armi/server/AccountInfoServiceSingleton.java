/*
 * Wraps a named remote account info service in a lazily created, shared stub that is rebuilt when
 * a call fails. The constructor only stores the lookup name and provider. The first call goes
 * through retrieveStub, which asks the provider for the remote object and wraps it with the
 * interface factory, whose create also checks the remote version. Each service call retries once
 * with a freshly built stub on ConnectionException or TimeOutException, and an exception from the
 * retry reaches the caller.
 */
package com.ixvovex.pro.armi.server;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class AccountInfoServiceSingleton implements IAccountInfoService
{
  public AccountInfoServiceSingleton( String name, IRemoteObjectProvider provider )
  {
    this.name     = name;
    this.provider = provider;
  }
  
  public IAccountInfoService retrieveStub()
  throws InvalidUseException,
         TimeOutException
  {
    return retrieveStub( false );
  }

  public IAccountInfoService resetRetrieveStub()
  throws InvalidUseException,
         TimeOutException
  {
    return retrieveStub( true );
  }

  /**
   * Synchronized so concurrent callers share one stub, and bReset forces a rebuild. The stub is
   * cleared first so that if retrieve or create throws, the next call tries again rather than
   * reusing the old stub.
   */
  private synchronized IAccountInfoService retrieveStub( boolean bReset )
  throws InvalidUseException,
         TimeOutException
  {
    if (stub==null || bReset)
    {
      stub = null;
      IRemoteObject ro = provider.retrieve( name );
      // create makes one remote getVersion call and throws VersionMismatchException when the reply
      // differs from the expected version.
      stub = IAccountInfoService.Factory.getInstance().create( ro );
    }
    return stub;
  }

  public int getLocalObjectId()
  {
    try
    {
      // Any failure to obtain the stub, including a version mismatch, is reported as id 0 instead
      // of an exception.
      return retrieveStub().getLocalObjectId();
    }
    catch(Exception ex)
    {
      return 0;
    }
  }
  
  public boolean refersToSameObject( IObject otherObject )
  {
    try
    {
      // A failure to obtain the stub yields false rather than an exception.
      return retrieveStub().refersToSameObject(otherObject);
    }
    catch( Exception ex )
    {
      return false;
    }
  }
  
  public void heartbeat()
    throws UserException,
           TimeOutException
  {
    try
    {
      retrieveStub().heartbeat();
    }
    catch( ConnectionException ex )
    {
      // Single retry with a rebuilt stub; an exception from this second call is not caught here.
      resetRetrieveStub().heartbeat();
    }
    catch( TimeOutException ex )
    {
      resetRetrieveStub().heartbeat();
    }
  }
  
  public String getVersion()
    throws UserException,
           TimeOutException
  {
    try
    {
      return retrieveStub().getVersion();
    }
    catch( ConnectionException ex )
    {
      return resetRetrieveStub().getVersion();
    }
    catch( TimeOutException ex )
    {
      return resetRetrieveStub().getVersion();
    }
  }
  
  public List<KeyValuePair> RetrieveAccountInfo( PROTicket ticket )
    throws UserException,
           TimeOutException
  {
    try
    {
      return retrieveStub().RetrieveAccountInfo(ticket);
    }
    catch( ConnectionException ex )
    {
      return resetRetrieveStub().RetrieveAccountInfo(ticket);
    }
    catch( TimeOutException ex )
    {
      return resetRetrieveStub().RetrieveAccountInfo(ticket);
    }
  }
  
  private final String name;
  private final IRemoteObjectProvider provider;
  private IAccountInfoService stub;
}
