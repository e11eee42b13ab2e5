/*
 * Resolves a named remote callback object through an IRemoteObjectProvider on first use and
 * forwards each IRESTSessionCallback call to the cached stub. When a call fails with a connection
 * or time-out error, the stub is rebuilt from the provider and the call is tried once more. All
 * callers share the cached stub, and every fetch or rebuild goes through one synchronized method.
 */
package com.ixvovex.pro.armi.restsession;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class RESTSessionCallbackSingleton implements IRESTSessionCallback
{
	private final String name;
	private final IRemoteObjectProvider provider;
	private IRESTSessionCallback stub;
	
	public RESTSessionCallbackSingleton(String name, IRemoteObjectProvider provider)
	{
		this.name = name;
		this.provider = provider;
	}
	
	public IRESTSessionCallback retrieveStub() throws InvalidUseException, TimeOutException
	{
		return retrieveStub(false);
	}
	
	public IRESTSessionCallback resetRetrieveStub() throws InvalidUseException, TimeOutException
	{
		return retrieveStub(true);
	}
	
	private synchronized IRESTSessionCallback retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException
	{
		// The stub is rebuilt when none is cached yet or when a reset is asked for.
		if ((stub == null) || bReset)
		{
			// Clearing stub before the lookup means a failed provider or factory call leaves no
			// old stub behind, so the next call tries again.
			stub = null;
			IRemoteObject ro = provider.retrieve(name);
			stub = IRESTSessionCallback.Factory.getInstance().create(ro);
		}
		return stub;
	}

	public int getLocalObjectId() 
	{
		// Any failure, including a failed lookup, is reported as id 0.
		try { return retrieveStub().getLocalObjectId(); }
		catch (Exception ex) { return 0; }
	}
	
	public boolean refersToSameObject(IObject otherObject) 
	{
		try { return retrieveStub().refersToSameObject(otherObject); }
		catch (Exception ex) { return false; }
	}

	public void heartbeat() throws UserException, TimeOutException {
		// The retry happens at most once; an exception from the second attempt propagates to the
		// caller.
		try { retrieveStub().heartbeat(); }
		catch (ConnectionException ex) { resetRetrieveStub().heartbeat(); }
		catch (TimeOutException ex) { resetRetrieveStub().heartbeat(); }
		return;
	}

	public String getVersion() throws UserException, TimeOutException {
		try { return retrieveStub().getVersion(); }
		catch (ConnectionException ex) { return resetRetrieveStub().getVersion(); }
		catch (TimeOutException ex) { return resetRetrieveStub().getVersion(); }
	}

	public void onComplete(String message, RESTSessionInfo restSessionInfo) throws ConnectionException {
		// Only a ConnectionException triggers a retry. Time-outs from either attempt are dropped
		// silently, and a ConnectionException from the retry propagates.
		try { retrieveStub().onComplete(message, restSessionInfo); }
		catch (ConnectionException conEx) 
		{
			try { resetRetrieveStub().onComplete(message, restSessionInfo); }
			catch (TimeOutException timeOutEx) {}
		}
		catch (TimeOutException timeOutEx) {}
		return;
	}

}
