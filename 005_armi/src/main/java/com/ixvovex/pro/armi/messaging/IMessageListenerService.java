package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROTicket;

/**
 * Remote interface for the side that receives messages. Only heartbeat and getVersion declare
 * TimeOutException and UserException. The two message calls declare only ConnectionException.
 */
public interface IMessageListenerService extends IObject {


	/**
	 * Call to keep the remote object alive.
	 * 
	 * @throws TimeOutException
	 * @throws UserException
	 */
	public void heartbeat() throws TimeOutException, UserException;


	/**
	 * Allows a client to verify which version of the IMessageListenerService
	 * interface it is communicating with.
	 * 
	 * @throws UserException
	 */
	public String getVersion() throws TimeOutException, UserException;


	/**
	 * Notifies the listener side of an asynchronous message being sent to it.
	 * 
	 * @param ticket
	 * @param message
	 * @throws ConnectionException
	 */
	public void SendAsyncMessage(PROTicket ticket, PROMessageData message) throws ConnectionException;


	/**
	 * Signals whether an async message was delivered.
	 * 
	 * @param ticket
	 * @param messageId
	 * @param error_code
	 * @param doRemoveFromQueue
	 * @throws ConnectionException
	 */
	public void NotifyMessageReceipt(PROTicket ticket, PROMessageId messageId, int error_code, boolean doRemoveFromQueue) throws ConnectionException;


	/**
	 * Factory class for IMessageListenerService. It can be used to attach a
	 * Java proxy class (stub) to remote objects living elsewhere in the system.
	 */
	public static class Factory implements IRemoteObjectFactory {

		private static Factory instance = null;


		/**
		 * Attaches a stub to the remote object without checking its version.
		 */
		@Override
		public IMessageListenerService createInstance(IRemoteObject ro) {
			// A null remote object gives a null result rather than a stub, so callers must check
			// for null.
			if (ro == null)
				return null; 
			// return default stub.
			return new MessageListenerServiceStub(ro);
		}


		/**
		 * Attaches a stub to the remote object and verifies that it reports the
		 * version this interface was generated with.
		 * 
		 * @exception VersionMismatchException
		 *              if the version cannot be determined or does not match.
		 */
		public IMessageListenerService create(IRemoteObject ro) throws VersionMismatchException {
			if (ro == null)
				return null; 
			// return default stub.
			MessageListenerServiceStub stub = new MessageListenerServiceStub(ro);
			// verify version.
			try {
				// The version must match generatedVersion() exactly. Any other string is treated
				// as a mismatch.
				if (stub.getVersion().equals(generatedVersion())) {
					return stub;
				}
			} catch (UserException ex) {
				// A failure to read the version is turned into VersionMismatchException with the
				// cause kept. Callers of create() then have one exception type to handle.
				throw new VersionMismatchException("IMessageListenerService: unable to determine version", ex);
			} catch (TimeOutException ex) {
				throw new VersionMismatchException("IMessageListenerService: unable to determine version", ex);
			}
			// Reached only when the remote side answered with a different version.
			throw new VersionMismatchException("IMessageListenerService: version mismatch");
		}


		/** @returns the version this interface was generated with. */
		public String generatedVersion() {
			// create() accepts a remote object only if its getVersion() returns exactly this
			// string.
			return "ad74a26c91a9f9c1eac0fd0f9932370acb6ff6df";
		}


		/**
		 * The instance is created on the first call, and the same one is returned after that.
		 */
		public static Factory getInstance() {
			if (instance == null)
				instance = new Factory();
			return instance;
		}
	}
}
