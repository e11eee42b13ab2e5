/*
 * Acts as an ILaunchWebUiAppCallback for a remote object found by name through an
 * IRemoteObjectProvider, caching one version-checked stub. Each interface method first calls the
 * cached stub and, on ConnectionException or TimeOutException, fetches a fresh stub through
 * resetRetrieveStub and tries once more. The lookup and cache swap run in one synchronized method,
 * so all threads share a single stub.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LaunchWebUiAppCallbackSingleton implements ILaunchWebUiAppCallback
{
	private final String name;
	private final IRemoteObjectProvider provider;
	/**
	 * Null until the first retrieveStub call, and cleared before each refetch.
	 */
	private ILaunchWebUiAppCallback stub;

	public LaunchWebUiAppCallbackSingleton(String name, IRemoteObjectProvider provider) {
	  this.name = name;
	  this.provider = provider;
	}
	public ILaunchWebUiAppCallback retrieveStub() throws InvalidUseException, TimeOutException {
		return retrieveStub(false);
	}
	public ILaunchWebUiAppCallback resetRetrieveStub() throws InvalidUseException, TimeOutException {
		return retrieveStub(true);
	}
	/**
	 * Fetches when nothing is cached or when reset is true. Clearing stub first means a failing
	 * retrieve or create leaves nothing cached, so the next call fetches again instead of reusing
	 * the old stub.
	 */
	private synchronized ILaunchWebUiAppCallback retrieveStub(boolean reset) throws InvalidUseException, TimeOutException {
		if (stub == null || reset) {
			stub = null;
			IRemoteObject ro = provider.retrieve(name);
			stub = ILaunchWebUiAppCallback.Factory.getInstance().create(ro);
		}
		return stub;
	}
	@Override
	public int getLocalObjectId() {
		// Any failure to obtain the stub yields 0 here instead of an exception.
		try {
			return retrieveStub().getLocalObjectId();
		} catch (Exception ex) {
			return 0;
		}
	}
	@Override
	public boolean refersToSameObject(IObject otherObject) {
		// Returns false whenever the stub cannot be obtained.
		try {
			return retrieveStub().refersToSameObject(otherObject);
		} catch (Exception ex) {
			return false;
		}
	}
	@Override
	public void heartbeat() throws  UserException, TimeOutException {
		// The second attempt is not wrapped, so a failure on the retry reaches the caller.
		try {
			retrieveStub().heartbeat();
		} catch (ConnectionException ex) {
			resetRetrieveStub().heartbeat();
		} catch (TimeOutException ex) {
			resetRetrieveStub().heartbeat();
		}
	}
	@Override
	public String getVersion() throws  UserException, TimeOutException {
		try {
			return retrieveStub().getVersion();
		} catch (ConnectionException ex) {
			return resetRetrieveStub().getVersion();
		} catch (TimeOutException ex) {
			return resetRetrieveStub().getVersion();
		}
	}
	@Override
	public void onSuccess(String webUiInstanceId) throws  ConnectionException {
		// A timeout on either attempt is dropped. A ConnectionException on the retry propagates,
		// and the existing comments explain why timeouts are suppressed here.
		try {
			retrieveStub().onSuccess(webUiInstanceId);
		} catch (ConnectionException conEx) {
			try {
				resetRetrieveStub().onSuccess(webUiInstanceId);
			} catch (TimeOutException e) {
				// no true in-out parameters or return value; suppress
			}
		} catch (TimeOutException e) {
			// no in-out parameters or return value; suppress
		}
	}
	@Override
	public void onError(int errorCode, String errorMessage) throws  ConnectionException {
		// Follows the same retry and suppression as onSuccess, with both arguments passed
		// unchanged to each attempt.
		try {
			retrieveStub().onError(errorCode, errorMessage);
		} catch (ConnectionException conEx) {
			try {
				resetRetrieveStub().onError(errorCode, errorMessage);
			} catch (TimeOutException e) {
				// no true in-out parameters or return value; suppress
			}
		} catch (TimeOutException e) {
			// no in-out parameters or return value; suppress
		}
	}
}
