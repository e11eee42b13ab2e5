package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

/**
 * Holds one stub to the named remote object. The stub is created on first use and replaced after a
 * connection loss or a timeout.
 */
public class SessionsUsageServiceSingleton implements ISessionsUsageService{

    private final String name;
    private final IRemoteObjectProvider provider;
    private ISessionsUsageService stub;

    public SessionsUsageServiceSingleton(String name, IRemoteObjectProvider provider)
    {
        this.name = name;
        this.provider = provider;
    }

    public ISessionsUsageService retrieveStub()  throws InvalidUseException , TimeOutException
    {
      return retrieveStub( false );
    }

    public ISessionsUsageService resetRetrieveStub()  throws InvalidUseException , TimeOutException
    {
      return retrieveStub( true );
    }

    /**
     * Synchronized so that concurrent callers share one stub and a reset is not interleaved with a
     * lazy creation.
     */
    private synchronized ISessionsUsageService retrieveStub(boolean bReset)  throws InvalidUseException , TimeOutException
    {
      if( stub == null || bReset )
      {
          // Cleared first, so that if retrieve or create throws, the stale stub is not kept and
          // the next call tries to build a new one.
          stub = null; // discard the current stub before creating a new one
          IRemoteObject ro = provider.retrieve(name);
          stub = ISessionsUsageService.Factory.getInstance().create( ro );
      }
      return stub;
    }

    public int getLocalObjectId()
    {
        // 0 is returned when the stub cannot be obtained or the call fails. The skeleton likewise
        // treats 0 as no valid object id.
        int objectId = 0;
        try
        {
            objectId = retrieveStub().getLocalObjectId();
        }
        catch( Exception ex )
        {
            // on any exception report no object id
        }
        return objectId;
    }

    public boolean refersToSameObject( IObject otherObject )
    {
        try
        {
            return retrieveStub().refersToSameObject(otherObject);
        }
        catch( Exception ex )
        {
            // on any exception report a different object
        }
        return false;
    }

    /**
     * Each remote call is retried exactly once with a fresh stub after a ConnectionException or
     * TimeOutException. If the retry fails too, its exception reaches the caller. Other exceptions
     * are not caught here.
     */
    public void heartbeat() throws UserException, TimeOutException
    {
        try
        {
            // try to use current stub directly
            retrieveStub().heartbeat();
        }
        catch( ConnectionException connectionException )
        {
            // the connection to the remote side was closed and indicated by an exception.
            // retrieve a new stub, and re-perform the method call with that stub.
            resetRetrieveStub().heartbeat();
        }
        catch( TimeOutException timeoutException )
        {
            // a timeout occurred
            // retrieve a new stub, and re-perform the method call with that stub.
            resetRetrieveStub().heartbeat();
        }
    }
    
    public String getVersion() throws UserException, TimeOutException
    {
        try
        {
            // try to use current stub directly
            return retrieveStub().getVersion();
        }
        catch( ConnectionException connectionException )
        {
            // the connection to the remote side was closed and indicated by an exception.
            // retrieve a new stub, and re-perform the method call with that stub.
            return resetRetrieveStub().getVersion();
        }
        catch( TimeOutException timeoutException )
        {
            // a timeout occurred
            // retrieve a new stub, and re-perform the method call with that stub.
            return resetRetrieveStub().getVersion();
        }
    }
    
    /**
     * A retry repeats the whole Retrieve call, so the remote side may see the same request twice
     * if the first one reached it before the failure.
     */
    public SessionUsageResult Retrieve(PROTicket ticket, long beginDate, long endDate) throws UserException, TimeOutException
    {
        try
        {
            // try to use current stub directly
            return retrieveStub().Retrieve(ticket, beginDate, endDate);
        }
        catch( ConnectionException connectionException )
        {
            // the connection to the remote side was closed and indicated by an exception.
            // retrieve a new stub, and re-perform the method call with that stub.
            return resetRetrieveStub().Retrieve(ticket, beginDate, endDate);
        }
        catch( TimeOutException timeoutException )
        {
            // a timeout occurred
            // retrieve a new stub, and re-perform the method call with that stub.
            return resetRetrieveStub().Retrieve(ticket, beginDate, endDate);
        }
    }
    
    /**
     * On retry the same continuationToken is sent again.
     */
    public SessionUsageResult ContinueRetrieve(PROTicket ticket, String continuationToken) throws UserException, TimeOutException
    {
        try
        {
            // try to use current stub directly
            return retrieveStub().ContinueRetrieve(ticket, continuationToken);
        }
        catch( ConnectionException connectionException )
        {
            // the connection to the remote side was closed and indicated by an exception.
            // retrieve a new stub, and re-perform the method call with that stub.
            return resetRetrieveStub().ContinueRetrieve(ticket, continuationToken);
        }
        catch( TimeOutException timeoutException )
        {
            // a timeout occurred
            // retrieve a new stub, and re-perform the method call with that stub.
            return resetRetrieveStub().ContinueRetrieve(ticket, continuationToken);
        }
    }
}
