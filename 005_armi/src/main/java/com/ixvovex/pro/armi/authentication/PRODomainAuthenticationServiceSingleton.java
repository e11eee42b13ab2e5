/*
 * Wraps the domain authentication service the same way the general authentication wrapper does:
 * the stub is looked up by name from the provider, cached, and rebuilt when a call fails.
 * heartbeat, getVersion and NegotiateDomainTicket each try the cached stub first. After a
 * ConnectionException or TimeOutException they rebuild it and try exactly once more, passing any
 * second failure or UserException to the caller. getLocalObjectId and refersToSameObject swallow
 * every error and return 0 or false.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class PRODomainAuthenticationServiceSingleton implements IPRODomainAuthenticationService 
{
	private final String name;
	private final IRemoteObjectProvider provider;
	private IPRODomainAuthenticationService stub;
	public PRODomainAuthenticationServiceSingleton( String name, IRemoteObjectProvider provider )
	{
		this.name = name;
		this.provider = provider;
	}

	public IPRODomainAuthenticationService retrieveStub()
			throws InvalidUseException, TimeOutException 
	{
		return retrieveStub( false );
	}
	
	public IPRODomainAuthenticationService resetRetrieveStub() 
			throws InvalidUseException, TimeOutException 
	{
		return retrieveStub( true );
	}
	
	/**
	 * Synchronized, so concurrent first calls or resets build only one stub at a time.
	 */
	private synchronized IPRODomainAuthenticationService retrieveStub( boolean bReset )
			throws InvalidUseException, TimeOutException 
	{
		if( null == stub || bReset )
		{
			// Cleared before the lookup, so a failed rebuild leaves the field null and the next
			// call looks up again instead of reusing the broken stub.
			stub = null;
			IRemoteObject ro = provider.retrieve( name );
			stub = IPRODomainAuthenticationService.Factory.getInstance().create( ro );
		}
		return stub;
	}
	
	/**
	 * Any error, including a failed lookup, becomes 0 with no reset or retry.
	 */
	public int getLocalObjectId()
	{
		try
		{
			return retrieveStub().getLocalObjectId();
		}
		catch( Exception ex )
		{
		}
		return 0;
	}

	public boolean refersToSameObject( IObject otherObject )
	{
		try
		{
			return retrieveStub().refersToSameObject( otherObject );
		}
		catch( Exception ex )
		{
		}
		return false;
	}

	public void heartbeat()
		throws UserException, TimeOutException 
	{
		try
		{
			retrieveStub().heartbeat();
			return;
		}
		catch( ConnectionException ex )
		{
			resetRetrieveStub().heartbeat();
			return;
		}
		catch( TimeOutException ex )
		{
			resetRetrieveStub().heartbeat();
			return;
		}
	}

	public String getVersion()
		throws UserException, TimeOutException 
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

	/**
	 * Both attempts receive the same data object, and the int result comes from whichever attempt
	 * succeeded.
	 */
	public int NegotiateDomainTicket( String dnsName, DomainNegotationData data )
		throws UserException, TimeOutException 
	{
		try
		{
			return retrieveStub().NegotiateDomainTicket( dnsName, data );
		}
		catch( ConnectionException ex )
		{
			return resetRetrieveStub().NegotiateDomainTicket( dnsName, data );
		}
		catch( TimeOutException ex )
		{
			return resetRetrieveStub().NegotiateDomainTicket( dnsName, data );
		}
	}

}
