/*
 * Implements IPRODataSessionService as a proxy that fetches a remote object by name from an
 * IRemoteObjectProvider and keeps one cached stub for it. Each service call goes through the
 * cached stub. If that call throws ConnectionException or TimeOutException, the stub is fetched
 * again and the call is repeated once, and an exception from the second attempt reaches the
 * caller. UserException is never retried. The cache is filled lazily and guarded by the
 * synchronized retrieveStub.
 */
package com.ixvovex.pro.armi.datasession;

public class PRODataSessionServiceSingleton implements IPRODataSessionService
{
	/**
	 * No connection is made here; the provider is first asked for the object on the first service
	 * call.
	 */
	public PRODataSessionServiceSingleton(String name, com.ixvovex.armi.IRemoteObjectProvider provider) {
		this.name = name;
		this.provider = provider;
	}

	public IPRODataSessionService retrieveStub() throws
		com.ixvovex.armi.InvalidUseException,
		com.ixvovex.armi.TimeOutException
	{
		return retrieveStub(false);
	}

	public IPRODataSessionService resetRetrieveStub() throws
		com.ixvovex.armi.InvalidUseException,
		com.ixvovex.armi.TimeOutException
	{
		return retrieveStub(true);
	}

	/**
	 * Synchronized so that concurrent callers share one stub and a reset by one thread is not
	 * interleaved with a fetch by another. Factory.create also checks the remote version, so a
	 * mismatch surfaces here.
	 */
	private synchronized IPRODataSessionService retrieveStub(boolean bReset) throws
		com.ixvovex.armi.InvalidUseException,
		com.ixvovex.armi.TimeOutException
	{
		if (stub == null || bReset)
		{
			// Clearing the cache before fetching means that if retrieve or create throws, the old
			// stub is gone and the next call tries a fresh fetch.
			stub = null;
			com.ixvovex.armi.IRemoteObject ro = provider.retrieve(name);
			stub = IPRODataSessionService.Factory.getInstance().create(ro);
		}
		return stub;
	}

	/**
	 * Any failure, including one during stub retrieval, is reported as 0 instead of an exception.
	 */
	public int getLocalObjectId(){
		try{
			return retrieveStub().getLocalObjectId();
		}catch(Exception ex){
			return 0;
		}
	}

	/**
	 * Any failure, including one during stub retrieval, is reported as false.
	 */
	public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject){
		try{
			return retrieveStub().refersToSameObject(otherObject);
		}catch(Exception ex){
			return false;
		}
	}

	public void heartbeat()
		throws com.ixvovex.armi.UserException,
		com.ixvovex.armi.TimeOutException
	{
		try{
			retrieveStub().heartbeat();

		}
		catch (com.ixvovex.armi.ConnectionException ex)
		{
			// One retry on a freshly fetched stub; if this second attempt throws, the exception
			// propagates to the caller.
			resetRetrieveStub().heartbeat();
		}
		catch (com.ixvovex.armi.TimeOutException ex)
		{
			resetRetrieveStub().heartbeat();
		}

	}

	public String getVersion()
		throws com.ixvovex.armi.UserException,
		com.ixvovex.armi.TimeOutException
	{
		try{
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

	public java.util.List<DataSession> GetAllDataSessions(com.ixvovex.pro.armi.authentication.PROTicket ticket
	)
		throws com.ixvovex.armi.UserException,
		com.ixvovex.armi.TimeOutException
	{
		try{
			return retrieveStub().GetAllDataSessions(ticket);

		}
		catch (com.ixvovex.armi.ConnectionException ex)
		{
			return resetRetrieveStub().GetAllDataSessions(ticket);
		}
		catch (com.ixvovex.armi.TimeOutException ex)
		{
			return resetRetrieveStub().GetAllDataSessions(ticket);
		}

	}

	public int TerminateSession(com.ixvovex.pro.armi.authentication.PROTicket ticket
	, String id
	)
		throws com.ixvovex.armi.UserException,
		com.ixvovex.armi.TimeOutException
	{
		try{
			return retrieveStub().TerminateSession(ticket
			, id
			);

		}
		catch (com.ixvovex.armi.ConnectionException ex)
		{
			return resetRetrieveStub().TerminateSession(ticket
			, id
			);
		}
		catch (com.ixvovex.armi.TimeOutException ex)
		{
			return resetRetrieveStub().TerminateSession(ticket
			, id
			);
		}

	}

	private final String name;
	private final com.ixvovex.armi.IRemoteObjectProvider provider;
    /**
     * Not final because retrieveStub replaces it; it is only read or written inside the
     * synchronized retrieveStub.
     */
    private IPRODataSessionService stub;
}
