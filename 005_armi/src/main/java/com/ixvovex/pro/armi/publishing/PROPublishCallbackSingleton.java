/*
 * Wraps a named remote IPROPublishCallback so callers keep one object while the underlying stub is
 * fetched lazily from an IRemoteObjectProvider. retrieveStub caches the stub under a lock, and
 * resetRetrieveStub forces a fresh lookup. heartbeat and getVersion retry once with a new stub
 * after a ConnectionException or TimeOutException, and a second failure propagates. The three on*
 * notifications retry only on ConnectionException.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class PROPublishCallbackSingleton implements IPROPublishCallback
{
	private final String				name;

	private final IRemoteObjectProvider	provider;

	/**
	 * Null until the first lookup and after a reset whose lookup failed. It is read and written
	 * only inside the synchronized retrieveStub(boolean).
	 */
	private IPROPublishCallback			stub;

	public PROPublishCallbackSingleton( String name, IRemoteObjectProvider provider )
	{
		this.name = name;
		this.provider = provider;
	}

	public IPROPublishCallback retrieveStub() throws InvalidUseException, TimeOutException
	{
		return retrieveStub( false );
	}

	public IPROPublishCallback resetRetrieveStub() throws InvalidUseException, TimeOutException
	{
		return retrieveStub( true );
	}

	synchronized private IPROPublishCallback retrieveStub( boolean bReset ) throws InvalidUseException, TimeOutException
	{
		if( stub == null || bReset )
		{
			// Clearing the stub first means that if retrieve or create throws, no stale stub
			// remains and the next call tries the lookup again.
			stub = null;

			IRemoteObject ro = provider.retrieve( name );
			stub = IPROPublishCallback.Factory.getInstance().create( ro );
		}

		return stub;
	}

	public int getLocalObjectId()
	{
		try
		{
			// Any exception, including a failed lookup, is swallowed and reported as id 0.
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
			// A failure here returns false, so a broken connection reads as a different object.
			return retrieveStub().refersToSameObject( otherObject );
		}
		catch( Exception ex )
		{
		}

		return false;
	}

	public void heartbeat() throws UserException, TimeOutException
	{
		try
		{
			retrieveStub().heartbeat();
		}
		catch( ConnectionException ex )
		{
			// The retry uses a freshly retrieved stub. If this second call fails, its exception
			// leaves the method.
			resetRetrieveStub().heartbeat();
		}
		catch( TimeOutException ex )
		{
			resetRetrieveStub().heartbeat();
		}
	}

	public String getVersion() throws UserException, TimeOutException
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

	public void onProgress( String message ) throws ConnectionException
	{
		try
		{
			// A timeout on the first attempt ends the call silently without a retry. Only a
			// ConnectionException triggers a fresh stub, and a ConnectionException from that
			// second attempt leaves the method.
			retrieveStub().onProgress( message );
		}
		catch( ConnectionException conEx )
		{
			try
			{
				resetRetrieveStub().onProgress( message );
			}
			catch( TimeOutException toEx )
			{
			}
		}
		catch( TimeOutException toEx )
		{
		}
	}

	public void onError( String message ) throws ConnectionException
	{
		try
		{
			retrieveStub().onError( message );
		}
		catch( ConnectionException conEx )
		{
			try
			{
				resetRetrieveStub().onError( message );
			}
			catch( TimeOutException toEx )
			{
			}
		}
		catch( TimeOutException toEx )
		{
		}
	}

	public void onComplete( String message, PROPublishingInfo proPublishingInfo ) throws ConnectionException
	{
		try
		{
			retrieveStub().onComplete( message, proPublishingInfo );
		}
		catch( ConnectionException conEx )
		{
			try
			{
				resetRetrieveStub().onComplete( message, proPublishingInfo );
			}
			catch( TimeOutException toEx )
			{
			}
		}
		catch( TimeOutException toEx )
		{
		}
	}
}
