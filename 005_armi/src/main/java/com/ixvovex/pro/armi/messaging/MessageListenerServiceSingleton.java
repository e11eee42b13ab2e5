/*
 * Wraps a remote message listener service that is looked up by name through an
 * IRemoteObjectProvider. It caches the resulting stub and forwards each service call to it. When a
 * forwarded call fails with a connection or time-out error, it fetches a fresh stub from the
 * provider and tries the call once more. All stub access goes through the synchronized
 * retrieveStub, the only place the cached stub is replaced.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class MessageListenerServiceSingleton implements IMessageListenerService {

	private final String name;
	/**
	 * Cached proxy, null until first use and after a failed lookup.
	 */
	private IMessageListenerService stub;

	private final IRemoteObjectProvider provider;

	public MessageListenerServiceSingleton(String name, IRemoteObjectProvider provider){		
		this.name = name;
		this.provider = provider;
	}

	public IMessageListenerService retrieveStub() throws InvalidUseException,TimeOutException {
		return retrieveStub(false);
	}

	public IMessageListenerService resetRetrieveStub() throws InvalidUseException,TimeOutException {
		return retrieveStub(true);
	}

	/**
	 * With bReset false, a cached stub is returned as is. With true, a new remote object is always
	 * looked up and wrapped, replacing a stub whose connection broke.
	 */
	private synchronized IMessageListenerService retrieveStub(boolean bReset) throws InvalidUseException,TimeOutException {
		if(stub == null || bReset){
			stub = null; //make sure stub is not set when the code below throws an exception
			IRemoteObject ro = provider.retrieve(name);
			stub = IMessageListenerService.Factory.getInstance().create(ro);
		}
		return stub;
	}

	/**
	 * Any failure, including a failed lookup, yields 0 instead of an exception.
	 */
	public int getLocalObjectId() {
		try {
			return retrieveStub().getLocalObjectId();
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Any failure while reaching the stub makes the comparison false rather than throwing.
	 */
	public boolean refersToSameObject(IObject otherObject) {
		try {
			return retrieveStub().refersToSameObject(otherObject);
		} catch (Exception ex) {
			return false;
		}
	}


	/**
	 * Retries only once: if the call on the fresh stub fails too, that exception reaches the
	 * caller.
	 */
	public void heartbeat() throws UserException, TimeOutException {
		try {
			retrieveStub().heartbeat();
		} catch (ConnectionException ex) {
			resetRetrieveStub().heartbeat();		
		} catch (TimeOutException ex) {
			resetRetrieveStub().heartbeat();		
		}
	}


	/**
	 * Same single retry as heartbeat; the fresh stub's result or exception is what the caller
	 * sees.
	 */
	public String getVersion() throws UserException, TimeOutException {
		try {
			return retrieveStub().getVersion();
		} catch (ConnectionException ex) {
			return resetRetrieveStub().getVersion();		
		} catch (TimeOutException ex) {
			return resetRetrieveStub().getVersion();		
		}
	}


	/**
	 * A time-out on either attempt is swallowed, so only a ConnectionException from the retry
	 * propagates.
	 */
	public void SendAsyncMessage(PROTicket ticket, PROMessageData message) throws ConnectionException  {
		try {
			retrieveStub().SendAsyncMessage(ticket, message);
		} catch (ConnectionException conEx) {
			try {
				resetRetrieveStub().SendAsyncMessage(ticket, message);
			} catch (TimeOutException e) {
				// ignore
			}
		} catch (TimeOutException e) {
			// ignore
		}
	}


	/**
	 * Uses the same retry-and-swallow pattern as SendAsyncMessage and forwards all four arguments
	 * unchanged.
	 */
	public void NotifyMessageReceipt(PROTicket ticket, PROMessageId messageId, int error_code, boolean remove) throws ConnectionException  {
		try {
			retrieveStub().NotifyMessageReceipt(ticket, messageId, error_code, remove);
		} catch (ConnectionException conEx) {
			try {
				resetRetrieveStub().NotifyMessageReceipt(ticket, messageId, error_code, remove);
			} catch (TimeOutException e) {
				// ignore				
			}
		} catch (TimeOutException e) {
			// ignore
		}
	}

}
