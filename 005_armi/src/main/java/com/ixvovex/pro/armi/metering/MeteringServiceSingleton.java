package com.ixvovex.pro.armi.metering;

/**
 * Holds one stub for a named remote object. When a call fails on the connection, the stub is
 * rebuilt once, so callers can keep this object across reconnects.
 */
public class MeteringServiceSingleton implements IMeteringService
{
	private final String name;
	private final com.ixvovex.armi.IRemoteObjectProvider provider;
	
	private IMeteringService stub;
	
	public MeteringServiceSingleton(String _name, com.ixvovex.armi.IRemoteObjectProvider _provider)
	{
		name     = _name;
		provider = _provider;
	}
	
	public IMeteringService retrieveStub() throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException
	{
		return this.retrieveStub( false );
	}
	
	public IMeteringService resetRetrieveStub() throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException
	{
		return this.retrieveStub( true );
	}

	/**
	 * Gets the existing stub. If a stub does not yet exist, or if the reset flag is set, the
	 * remote object is (re)retrieved from the provider, and a new stub is created to talk to it.
	 * 
	 * Synchronized in order to avoid simultaneous access from different threads. 
	 * 
	 * If retrieving the remote object or creating the stub fails, the associated exceptions
	 * are thrown for the caller to catch. In that case no stub is kept.
	 * 
	 * @param	reset	If a new remote object needs to be retrieved
	 * @return	existing or newly created stub
	 */
	private synchronized IMeteringService retrieveStub( boolean reset ) throws com.ixvovex.armi.InvalidUseException, com.ixvovex.armi.TimeOutException
	{
		if (this.stub == null || reset)
		{
			// Cleared first, so that if retrieval or the version check throws, no old stub is kept
			// and the next call retrieves again.
			this.stub = null;
			com.ixvovex.armi.IRemoteObject ro = this.provider.retrieve( this.name );
			// create compares the remote version with the local one and throws on a mismatch or on
			// a failed version call.
			this.stub = IMeteringService.Factory.getInstance().create( ro );
		}
		return this.stub;
	}

	public int getLocalObjectId()
	{
		// Any failure to obtain a stub yields 0 here instead of an exception.
		try
		{
			return this.retrieveStub().getLocalObjectId();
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
			return this.retrieveStub().refersToSameObject( otherObject );
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	public void heartbeat()
		throws com.ixvovex.armi.UserException
			, com.ixvovex.armi.TimeOutException
	{
		// Only one retry. After a connection failure or timeout, including a timeout while
		// obtaining the stub, the stub is rebuilt and the call repeated. A second failure reaches
		// the caller.
		boolean tryAgain = false;
		try
		{
			this.retrieveStub().heartbeat();
		}
		catch (com.ixvovex.armi.ConnectionException ex)
		{
			tryAgain = true;
		}
		catch (com.ixvovex.armi.TimeOutException ex)
		{
			tryAgain = true;
		}

		if (tryAgain)
		{
			this.resetRetrieveStub().heartbeat();
		}
	}

	public String getVersion()
		throws com.ixvovex.armi.UserException
			, com.ixvovex.armi.TimeOutException
	{
		// Same single retry as heartbeat. The result comes from whichever attempt succeeded.
		boolean tryAgain = false;
		String result = null;
		try
		{
			result = this.retrieveStub().getVersion();
		}
		catch (com.ixvovex.armi.ConnectionException ex)
		{
			tryAgain = true;
		}
		catch (com.ixvovex.armi.TimeOutException ex)
		{
			tryAgain = true;
		}

		if (tryAgain)
		{
			result = this.resetRetrieveStub().getVersion();
		}
		
		return result;
	}

	public void onTelemetry( com.ixvovex.pro .armi.authentication.PROTicket /* [in] */ ticket, com.ixvovex.pro.armi.metering.SessionActivity /* [in] */ sessionActivity)
		throws com.ixvovex.armi.ConnectionException
	{
		// A connection failure gets one retry with a fresh stub. A timeout is swallowed on both
		// attempts, so it never reaches the caller.
		boolean tryAgain = false;
		try
		{
			this.retrieveStub().onTelemetry( ticket, sessionActivity );
		}
		catch (com.ixvovex.armi.ConnectionException ex)
		{
			tryAgain = true;
		}
		catch (com.ixvovex.armi.TimeOutException ex)
		{
			// a timeout is ignored without a retry
		}

		if (tryAgain)
		{
			try
			{
				this.resetRetrieveStub().onTelemetry( ticket, sessionActivity );
			}
			catch (com.ixvovex.armi.TimeOutException ex)
			{
			}
		}
	}
}
