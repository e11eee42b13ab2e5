package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

/**
 * Remote interface for managing queues and connections. CreateConnection takes an
 * IMessageListenerService, and messages for that connection are delivered to it. That listener has
 * its own version, which its own Factory checks separately from this interface.
 */
public interface IPROMessagingService extends IObject {


	/**
	 * Call to keep the remote object alive.
	 * 
	 * @throws TimeOutException
	 * @throws UserException
	 */
	public void heartbeat() throws TimeOutException, UserException;


	/**
	 * Allows a client to verify which version of the IPROMessagingService
	 * interface it is communicating with.
	 * 
	 * @throws UserException
	 */
	public String getVersion() throws TimeOutException, UserException;


	/**
	 * Creates a message queue for the indicated entities.
	 */
	public QueueInfo CreateQueue(PROTicket ticket, List<PROEntityAuthorization> auth) throws TimeOutException, UserException;
	/**
	 * Returns the QueueInfo for the indicated queue.
	 */
	public QueueInfo GetQueueInfo(PROTicket ticket, String queueId) throws TimeOutException, UserException;
	/**
	 * Terminates a message queue.
	 */
	public int TerminateQueue(PROTicket ticket, String queueId) throws TimeOutException, UserException;
	/**
	 * Retrieves the authorizations associated with the indicated queue.
	 */
	public List<PROEntityAuthorization> GetQueueAuthorization(PROTicket ticket, String queueId) throws TimeOutException, UserException;
	/**
	 * Sets the entity authorizations for the specified queue.
	 */
	public int UpdateQueueAuthorization(PROTicket ticket, String queueId, List<PROEntityAuthorization> auth) throws TimeOutException, UserException;
	/**
	 * Establishes a connection that delivers messages to the given listener.
	 */
	public PROConnectionInfo CreateConnection(PROTicket ticket, IMessageListenerService listener) throws TimeOutException, UserException;
	/**
	 * Terminates a connection.
	 */
	public int TerminateConnection(PROTicket ticket, String connectionId) throws TimeOutException, UserException;
	/**
	 * Adds a queue to an existing connection.
	 */
	public int AddQueueToConnection(PROTicket ticket, String queueId, String connectionId) throws TimeOutException, UserException;
	/**
	 * Removes a queue from an existing connection.
	 */
	public int RemoveQueueFromConnection(PROTicket ticket, String queueId, String connectionId) throws TimeOutException, UserException;
	/**
	 * Marks a list of messages as 'read'.
	 */
	public int MarkAsRead(PROTicket ticket, String[] msgList) throws TimeOutException, UserException;
	/**
	 * Marks a list of messages as 'unread'.
	 */
	public int MarkAsUnread(PROTicket ticket, String[] msgList) throws TimeOutException, UserException;
	/**
	 * Returns the list of unread messages for the indicated message queue. 
	 */
	public List<PROMessageInfo> RetrieveUnreadMessageList(PROTicket ticket, String queueId) throws TimeOutException, UserException;
	/**
	 * Clears all stored messages associated with the indicated message queues.
	 */
	public int ClearMessageDatabase(PROTicket ticket, String[] queueList, int throwIfNonExisting) throws TimeOutException, UserException;


	/**
	 * Factory class for IPROMessagingService. It can be used to attach a Java
	 * proxy class (stub) to remote objects living elsewhere in the system.
	 */
	public static class Factory implements IRemoteObjectFactory {

		/**
		 * Shared instance, filled in by getInstance() on first use.
		 */
		private static Factory instance = null;


		/**
		 * Attaches a stub to the remote object without checking its version.
		 */
		@Override
		public IPROMessagingService createInstance(IRemoteObject ro) {
			// Null in gives null out. Unlike create(), this never calls the remote side, so a stub
			// can be attached to an object of any version.
			if (ro == null)
				return null; 
			// return default stub.
			return new PROMessagingServiceStub(ro);
		}


		/**
		 * Attaches a stub to the remote object and verifies that it reports the
		 * version this interface was generated with.
		 * 
		 * @exception VersionMismatchException
		 *              if the version cannot be determined or does not match.
		 */
		public IPROMessagingService create(IRemoteObject ro) throws VersionMismatchException {
			// Null in gives null out, without any remote call and without a version check.
			if (ro == null)
				return null; 
			// return default stub.
			PROMessagingServiceStub stub = new PROMessagingServiceStub(ro);
			// verify version.
			try {
				// This is a remote call and can time out. A timeout is reported below as a version
				// failure, not as a TimeOutException.
				if (stub.getVersion().equals(generatedVersion())) {
					return stub;
				}
			} catch (UserException ex) {
				// The original exception is kept as the cause, so the underlying remote error
				// stays visible.
				throw new VersionMismatchException("IPROMessagingService: unable to determine version", ex);
			} catch (TimeOutException ex) {
				throw new VersionMismatchException("IPROMessagingService: unable to determine version", ex);
			}
			// Reached only when the remote side answered with a different version. No cause is
			// attached.
			throw new VersionMismatchException("IPROMessagingService: version mismatch");
		}


		/** @returns the version this interface was generated with. */
		public String generatedVersion() {
			// Must equal what the remote getVersion() returns, or create() rejects every object.
			return "6b56dd880b964b43431d83373d661f9d77b26d81";
		}


		/**
		 * Created on the first call, after which the same instance is returned.
		 */
		public static Factory getInstance() {
			if (instance == null)
				instance = new Factory();
			return instance;
		}
	}
}
