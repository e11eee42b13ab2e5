/*
 * Wraps a remote launcher service looked up by name, lazily creating a stub through the provider
 * and the interface factory and caching it. Every service call goes through the synchronized
 * retrieveStub. Most calls retry exactly once on a rebuilt stub when the first attempt throws
 * ConnectionException or TimeOutException. The two methods declared to throw only
 * ConnectionException retry only on that exception. Identity queries swallow any failure and
 * return a neutral value instead.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class PROAppLauncherServiceSingleton implements IPROAppLauncherService
{
	/**
	 * Lookup key passed to the provider each time the stub is built or rebuilt.
	 */
	private final String                  name;
        private final IRemoteObjectProvider   provider;
	/**
	 * Cached stub; null until the first call, and read or written only inside the synchronized
	 * retrieveStub.
	 */
	private       IPROAppLauncherService stub;
	
	public PROAppLauncherServiceSingleton(String                name,
			                      IRemoteObjectProvider provider)
	{
		this.name     = name;
                this.provider = provider;
	}
	
	public IPROAppLauncherService retrieveStub()
    throws InvalidUseException, TimeOutException
	{
		return retrieveStub(false);
	}
	
	/**
	 * Forces a fresh lookup even when a stub is cached; the retry paths call this after a failed
	 * attempt.
	 */
	public IPROAppLauncherService resetRetrieveStub()
    throws InvalidUseException, TimeOutException
	{
		return retrieveStub(true);
	}
		

	/**
	 * Synchronized so concurrent callers share one cached stub and a reset by one caller is not
	 * interleaved with another caller's lookup.
	 */
	private synchronized IPROAppLauncherService retrieveStub(boolean bReset)
	throws InvalidUseException, TimeOutException
	{
		if (stub == null || bReset)
		{
			// Clearing first means that if retrieve or create throws, the stale stub is dropped
			// and the next call looks the name up again.
			stub = null;
			IRemoteObject ro = provider.retrieve(name);
			stub = IPROAppLauncherService.Factory.getInstance().create(ro);
		}
		return stub;
	}
	
	@Override
	public int getLocalObjectId()
	{
		// Any failure, including a failed lookup, is reported as id 0 rather than thrown.
		try { return retrieveStub().getLocalObjectId(); }
		catch(Exception ex) { return 0; }
	}

	@Override
	public boolean refersToSameObject(IObject otherObject)
	{
		// Any failure counts as not referring to the same object.
		try { return retrieveStub().refersToSameObject(otherObject); }
		catch(Exception ex) { return false; }
	}

	@Override
	public void heartbeat() throws UserException, TimeOutException
	{
		// A connection or timeout failure triggers one retry on a freshly retrieved stub; an
		// exception from the retry reaches the caller unchanged.
		try { retrieveStub().heartbeat(); }
		catch(ConnectionException ex) { resetRetrieveStub().heartbeat(); }
		catch(TimeOutException ex) { resetRetrieveStub().heartbeat(); }
	}


	@Override
	public String getVersion() throws UserException, TimeOutException
	{
		try { return retrieveStub().getVersion(); }
		catch(ConnectionException ex) { return resetRetrieveStub().getVersion(); }
		catch(TimeOutException ex) { return resetRetrieveStub().getVersion(); }
	}


	@Override
	public LaunchDesktopAppResponse LaunchDesktopApp(LaunchAppRequest request) throws UserException, TimeOutException
	{
		try { return retrieveStub().LaunchDesktopApp(request); }
		catch(ConnectionException ex) { return resetRetrieveStub().LaunchDesktopApp(request); }
		catch(TimeOutException ex) { return resetRetrieveStub().LaunchDesktopApp(request); }
	}


	@Override
	public void LaunchWebUiApp(LaunchAppRequest request, ILaunchWebUiAppCallback callback) throws ConnectionException
	{
		// The interface declares only ConnectionException here, so a TimeOutException from
		// retrieveStub is wrapped in RuntimeException, both on the first attempt and on the retry.
		try { retrieveStub().LaunchWebUiApp(request, callback); }
		catch(ConnectionException conEx) {
			// A ConnectionException from this retry goes to the caller.
			try { resetRetrieveStub().LaunchWebUiApp(request, callback); }
			catch (TimeOutException e) { throw new RuntimeException(e); }
		}
		catch(TimeOutException e) { throw new RuntimeException(e); }
	}


	@Override
	public String ClaimSeat(PROTicket ticket, String key) throws UserException, TimeOutException
	{
		try { return retrieveStub().ClaimSeat(ticket, key); }
		catch(ConnectionException ex) { return resetRetrieveStub().ClaimSeat(ticket, key); }
		catch(TimeOutException ex) { return resetRetrieveStub().ClaimSeat(ticket, key); }
	}


	@Override
	public void ReleaseSeat(PROTicket ticket, String key) throws ConnectionException
	{
		// TimeOutException can only come from retrieveStub here and is rethrown unchecked, as in
		// LaunchWebUiApp.
		try { retrieveStub().ReleaseSeat(ticket, key); }
		catch(ConnectionException conEx) {
			// Same retry rule as LaunchWebUiApp: one rebuild.
			try { resetRetrieveStub().ReleaseSeat(ticket, key); }
			catch(TimeOutException e) { throw new RuntimeException(e); }
		}
		catch (TimeOutException e) { throw new RuntimeException(e); }
	}


	@Override
	public int DeleteReservedSeat(PROTicket ticket, String key) throws UserException, TimeOutException
	{
		try { return retrieveStub().DeleteReservedSeat(ticket, key); }
		catch(ConnectionException ex) { return resetRetrieveStub().DeleteReservedSeat(ticket, key); }
		catch(TimeOutException ex) { return resetRetrieveStub().DeleteReservedSeat(ticket, key); }
	}


	@Override
	public DataSessionDetails GetDataSessionDetails(PROTicket ticket, String id)
			throws UserException, TimeOutException {
		try { return retrieveStub().GetDataSessionDetails(ticket, id); }
		catch(ConnectionException ex) { return resetRetrieveStub().GetDataSessionDetails(ticket, id); }
		catch(TimeOutException ex) { return resetRetrieveStub().GetDataSessionDetails(ticket, id); }
	}

}
