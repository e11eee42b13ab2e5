/*
 * Declares the remote interface that receives messages, plus a Factory producing
 * MessageListenerServiceStub proxies. createInstance wraps an IRemoteObject without any remote
 * call. create checks the remote getVersion answer against generatedVersion and throws
 * VersionMismatchException on mismatch or call failure. A null remote object gives null.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

// AUTO GENERATED CODE
public interface IMessageListenerService extends IObject
{
	void heartbeat() throws TimeOutException, UserException;

	String getVersion() throws TimeOutException, UserException;

	/**
	 * Unlike the other methods it declares no TimeOutException or UserException; the message
	 * travels as a MessageData record holding an id, body and flags.
	 */
	void SendAsyncMessage(String conversationId, MessageData msg);

	public static class Factory implements IRemoteObjectFactory
	{
		public IMessageListenerService createInstance(IRemoteObject ro)
		{
			if ( ro == null )
			{
				return null;
			}
			return new MessageListenerServiceStub(ro);
		}

		public IMessageListenerService create(IRemoteObject ro) throws VersionMismatchException
		{
			if ( ro == null )
			{
				return null;
			}
			MessageListenerServiceStub stub = new MessageListenerServiceStub(ro);
			try
			{
				if ( stub.getVersion().equals(generatedVersion()) )
				{
					return stub;
				}
			}
			catch (UserException       ex) { throw new VersionMismatchException("IMessageListenerService: unable to determine version", ex); }
			catch (TimeOutException    ex) { throw new VersionMismatchException("IMessageListenerService: unable to determine version", ex); }
			throw new VersionMismatchException("IMessageListenerService: version mismatch");
		}

		public String generatedVersion()
		{
			return "cf928d7317e2d27eec68d9163c609fa8e53c35d9";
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
