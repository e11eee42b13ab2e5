/*
 * Client wrapper that lazily fetches a user-project service stub by name from a provider and
 * reuses it until a reset. Each service method first calls the cached stub. On a
 * ConnectionException or TimeOutException it discards that stub, fetches a fresh one and retries
 * exactly once, and a failure on the retry reaches the caller. Stub lookup and replacement go
 * through one synchronized method, so concurrent callers share a single cached instance, while the
 * remote calls themselves run outside that lock.
 */
package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEnvInfo;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class UserProjectServiceSingleton implements IUserProjectService
{
	private final String name;
	private final IRemoteObjectProvider provider;
	/**
	 * Null until the first retrieval; replaced whenever a reset is requested.
	 */
	private IUserProjectService stub;

	/**
	 * Constructs a singleton-wrapper for <tt>UserProjectService</tt>-type remote objects.
	 * @param name the name to use when interrogating the <tt>provider</tt>.
	 * @param provider the provider to interrogate for the <tt>UserProjectService</tt>-type remote object.
	 */
	public UserProjectServiceSingleton(String name, IRemoteObjectProvider provider)
	{
		this.name = name;
		this.provider = provider;
	}

	/**
	 * Retrieves the underlying <tt>IUserProjectService</tt>-stub object.
	 * This implements a singleton cache pattern; consequent invocations of this method will
	 * return a cached stub object.
	 */
	public IUserProjectService retrieveStub() throws InvalidUseException, TimeOutException {
		return retrieveStub(false);
	}

    /**
     * Retrieves a new copy of the underlying <tt>IUserProjectService</tt>-stub object from the remote service and caches it.
     * @return the new stub object, which replaces the cached one
     */
	public IUserProjectService resetRetrieveStub() throws InvalidUseException, TimeOutException {
		return retrieveStub(true);
	}
	
	/**
	 * Synchronized on this wrapper, so only one thread at a time can look up or replace the stub.
	 */
	private synchronized IUserProjectService retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException
	{
		if(stub==null || bReset)
		{
			// Clearing first means that if provider.retrieve or create throws, no stale stub stays
			// cached and the next call tries again.
			stub = null;
			IRemoteObject ro = provider.retrieve(name);
			stub = IUserProjectService.Factory.getInstance().create(ro);
		}
		return stub;
	}

	public int getLocalObjectId()
	{
		try {
			// Any failure, including a failed retrieval, is reported as 0 rather than thrown.
			return retrieveStub().getLocalObjectId();
		} catch (Exception ex) { return 0; }
	}

	public boolean refersToSameObject(IObject otherObject)
	{
		try {
			// Failures are swallowed and reported as false.
			return retrieveStub().refersToSameObject(otherObject);
		} catch (Exception ex) { return false; }
	}

	public void heartbeat() throws UserException, TimeOutException
	{
		try {
			retrieveStub().heartbeat();
		} catch (com.ixvovex.armi.ConnectionException ex) {
			// The retry uses a freshly fetched stub; if this second attempt fails too, its
			// exception is not caught here.
			resetRetrieveStub().heartbeat();
		} catch (com.ixvovex.armi.TimeOutException ex) {
			resetRetrieveStub().heartbeat();
		}
	}

	public String getVersion() throws UserException, TimeOutException
	{
		try {
			return retrieveStub().getVersion();
		} catch (com.ixvovex.armi.ConnectionException ex) {
			// Same single-retry pattern: the reset stub's answer is returned directly.
			return resetRetrieveStub().getVersion();
		} catch (com.ixvovex.armi.TimeOutException ex) {
			return resetRetrieveStub().getVersion();
		}
	}

	public List<FullProjectInfo> GetAvailableProjects(PROTicket ticket) throws UserException, TimeOutException
	{
		try {
			return retrieveStub().GetAvailableProjects(ticket     );
		} catch (com.ixvovex.armi.ConnectionException ex) {
			return resetRetrieveStub().GetAvailableProjects(ticket     );
		} catch (com.ixvovex.armi.TimeOutException ex) {
			return resetRetrieveStub().GetAvailableProjects(ticket     );
		}
	}

	public boolean IsAdminInSomeEnvironment(PROTicket ticket) throws UserException, TimeOutException
	{
		try {
			return retrieveStub().IsAdminInSomeEnvironment(ticket     );
		} catch (com.ixvovex.armi.ConnectionException ex) {
			return resetRetrieveStub().IsAdminInSomeEnvironment(ticket     );
		} catch (com.ixvovex.armi.TimeOutException ex) {
			return resetRetrieveStub().IsAdminInSomeEnvironment(ticket     );
		}
	}

	public List<PROEnvInfo> GetEnvironmentListReadableByUser(PROTicket ticket) throws UserException, TimeOutException
	{
		try {
			return retrieveStub().GetEnvironmentListReadableByUser(ticket     );
		} catch (com.ixvovex.armi.ConnectionException ex) {
			return resetRetrieveStub().GetEnvironmentListReadableByUser(ticket     );
		} catch (com.ixvovex.armi.TimeOutException ex) {
			return resetRetrieveStub().GetEnvironmentListReadableByUser(ticket     );
		}
	}

	public FullProjectInfo GetFullProjectInfo(PROTicket ticket, String appName, String appVersion) throws UserException, TimeOutException
	{
		try {
			// Example: a TimeOutException here replaces the cached stub, then the same ticket,
			// appName and appVersion are sent once more through the new stub.
			return retrieveStub().GetFullProjectInfo(ticket     , appName     , appVersion     );
		} catch (com.ixvovex.armi.ConnectionException ex) {
			return resetRetrieveStub().GetFullProjectInfo(ticket     , appName     , appVersion     );
		} catch (com.ixvovex.armi.TimeOutException ex) {
			return resetRetrieveStub().GetFullProjectInfo(ticket     , appName     , appVersion     );
		}
	}

} // UserProjectServiceSingleton
