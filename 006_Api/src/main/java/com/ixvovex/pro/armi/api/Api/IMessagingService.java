/*
 * Declares the remote messaging interface for opening and closing connections and attaching or
 * detaching named queues, each call carrying a user token. A nested Factory wraps an IRemoteObject
 * in a MessagingServiceStub. createInstance does so directly, while create first requires the
 * remote getVersion to equal generatedVersion and otherwise throws VersionMismatchException. A
 * null remote object yields null.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

// AUTO GENERATED CODE
public interface IMessagingService extends IObject
{
	void heartbeat() throws TimeOutException, UserException;

	String getVersion() throws TimeOutException, UserException;

	int TerminateConnection(String userToken, String connectionId) throws TimeOutException, UserException;

	/**
	 * Takes an IMessageListenerService, itself an IObject, as the target alongside the user token,
	 * and returns a ConnectionInfo record.
	 */
	ConnectionInfo CreateConnection(String userToken, IMessageListenerService target) throws TimeOutException, UserException;

	/**
	 * Queue calls identify the connection by its id string and the queue by name, and return an
	 * int.
	 */
	int AddQueueToConnection(String userToken, String connectionId, String name) throws TimeOutException, UserException;

	int RemoveQueueFromConnection(String userToken, String connectionId, String name) throws TimeOutException, UserException;

	public static class Factory implements IRemoteObjectFactory
	{
		public IMessagingService createInstance(IRemoteObject ro)
		{
			if ( ro == null )
			{
				return null;
			}
			return new MessagingServiceStub(ro);
		}

		public IMessagingService create(IRemoteObject ro) throws VersionMismatchException
		{
			if ( ro == null )
			{
				return null;
			}
			MessagingServiceStub stub = new MessagingServiceStub(ro);
			try
			{
				if ( stub.getVersion().equals(generatedVersion()) )
				{
					return stub;
				}
			}
			catch (UserException       ex) { throw new VersionMismatchException("IMessagingService: unable to determine version", ex); }
			catch (TimeOutException    ex) { throw new VersionMismatchException("IMessagingService: unable to determine version", ex); }
			// Reached only when getVersion answered, but with a string different from
			// generatedVersion.
			throw new VersionMismatchException("IMessagingService: version mismatch");
		}

		public String generatedVersion()
		{
			return "53ff9ef3aa2bfe0aa1e4d5ec6a6453301a6dcf11";
		}

		public static Factory getInstance()
		{
			if (instance == null) { instance = new Factory(); }
			return instance;
		}

		private static Factory instance = null;

	}
}
// AUTO GENERATED CODE END
