package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

/**
 * Proxy that looks up the remote stub by name on first use. On a connection failure or timeout it
 * fetches a fresh stub and retries the call once.
 */
public class SeatServiceSingleton implements ISeatService
{
    /**
     * Create by providing a name and an implementation of IRemoteObjectProvider.
     * The provider is called on the first call and after each reset, and the stub
     * is retrieved by the name provided.
     * 
     * @param name the name of the singleton object.
     * @param provider the IRemoteObjectProvider to be used to retrieve the singleton.
     */
    public SeatServiceSingleton(String name, IRemoteObjectProvider provider)
    {
        this.name = name;
        this.provider = provider;
    }

    private final String name;
    private final IRemoteObjectProvider provider;
    private ISeatService stub;

    /**
     * Attempts to retrieve the singleton. On success, it is cached and any subsequent
     * attempt to retrieve is resolved from the cached value.
     * 
     * @throws InvalidUseException when no singleton object can be found for the name.
     * @throws TimeOutException when the call times out.
     * @return the ISeatService.
     */
    public ISeatService retrieveStub() throws InvalidUseException, TimeOutException
    {
        return retrieveStub(false);
    }

    /**
     * Discards the cached stub of the singleton and retrieves it again.
     *
     * @throws InvalidUseException when no singleton object can be found for the name.
     * @throws TimeOutException when the call times out.
     * @return the newly retrieved ISeatService.
     */
    public ISeatService resetRetrieveStub() throws InvalidUseException, TimeOutException
    {
        return retrieveStub(true);
    }

    /**
     * bReset forces a new lookup even when a stub is cached. The stub is cleared first, so if
     * retrieve or create throws, the next call tries the lookup again instead of reusing the
     * discarded stub.
     */
    private synchronized ISeatService retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException
    {
        if( stub == null  || bReset )
        {
            stub = null;
            IRemoteObject ro = provider.retrieve(name);
            stub = ISeatService.Factory.getInstance().create(ro);
        }
        return stub;
    }

    @Override
    public int getLocalObjectId()
    {
        try
        {
            return retrieveStub().getLocalObjectId();
        }
        catch (Exception ex)
        {
            // Any failure to obtain the stub yields 0 rather than an exception.
            return 0;
        }
    }

    @Override
    public boolean refersToSameObject(IObject otherObject)
    {
        try
        {
            return retrieveStub().refersToSameObject(otherObject );
        }
        catch (Exception ex)
        {
            // Any failure to obtain the stub yields false rather than an exception.
            return false;
        }
    }

    @Override
    public void heartbeat() throws UserException, TimeOutException
    {
        try
        {
            retrieveStub().heartbeat( );
        }
        catch( ConnectionException ex)
        {
            // Only one retry, with a freshly retrieved stub. A second failure propagates to the
            // caller. A timed-out call may already have run remotely, so the retry can execute it
            // twice.
            resetRetrieveStub().heartbeat( );
        }
        catch( TimeOutException ex)
        {
            resetRetrieveStub().heartbeat( );
        }
   }

    @Override
    public String getVersion() throws UserException, TimeOutException
    {
        try
        {
            return retrieveStub().getVersion( );
        }
        catch( ConnectionException ex)
        {
            return resetRetrieveStub().getVersion( );
        }
        catch( TimeOutException ex)
        {
            return resetRetrieveStub().getVersion( );
        }
   }

    @Override
    public List<SeatEntry> AllSeats( PROTicket ticket) throws UserException, TimeOutException
    {
        try
        {
            return retrieveStub().AllSeats( ticket);
        }
        catch( ConnectionException ex)
        {
            return resetRetrieveStub().AllSeats( ticket);
        }
        catch( TimeOutException ex)
        {
            return resetRetrieveStub().AllSeats( ticket);
        }
   }

    @Override
    public int SeatsCapacity( PROTicket ticket) throws UserException, TimeOutException
    {
        try
        {
            return retrieveStub().SeatsCapacity( ticket);
        }
        catch( ConnectionException ex)
        {
            return resetRetrieveStub().SeatsCapacity( ticket);
        }
        catch( TimeOutException ex)
        {
            return resetRetrieveStub().SeatsCapacity( ticket);
        }
   }

}
