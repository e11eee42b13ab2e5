/*
 * Wraps another IPROMessagingService so that each messaging call becomes one event on an
 * IEventLogger. A logged method opens an event named after itself, adds each argument as INPUT
 * with the add method matching its type (record, record sequence, string, string array, int or
 * object), calls the wrapped service with the same arguments, adds the result as OUTPUT, and on a
 * UserException, TimeOutException or RuntimeException adds the error and rethrows it. The finally
 * block finishes the event on every path. getLocalObjectId and refersToSameObject are forwarded
 * without an event.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class LoggedPROMessagingService implements IPROMessagingService {

	/**
	 * Target of every forwarded call; package-private and assigned only in the constructor.
	 */
	IPROMessagingService actualPROMessagingService;
	IEventLogger logger;


	/**
	 * No null checks: a null logger fails at startEvent in the first logged method, and a null
	 * target fails at the first forwarded call.
	 */
	public LoggedPROMessagingService(IPROMessagingService actualPROMessagingService, IEventLogger logger) {
		this.actualPROMessagingService = actualPROMessagingService;
		this.logger = logger;
	}


	@Override
	public int getLocalObjectId() {
		// Forwarded without an event, so identity lookups never appear in the log.
		return actualPROMessagingService.getLocalObjectId();
	}


	@Override
	public boolean refersToSameObject(IObject otherObject) {
		// The wrapper does no comparison of its own; whatever the wrapped service decides is
		// returned.
		return actualPROMessagingService.refersToSameObject(otherObject);
	}


	@Override
	public void heartbeat() throws UserException, TimeOutException {
		// The event is opened outside the try, so if startEvent throws there is no event to finish
		// and the wrapped heartbeat is never called.
		ILogEvent ev = logger.startEvent("heartbeat");
		try {
			actualPROMessagingService.heartbeat();
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			// Runs after a catch block rethrows, so an event ends on both success and failure; an
			// Error is not caught, yet it still passes through this finish.
			ev.finish();
		}
	}


	@Override
	public String getVersion() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("getVersion");
		try {
			String returnValue;
			returnValue = actualPROMessagingService.getVersion();
			// Logged after the delegate returns and before returning, so a failed call never has
			// an OUTPUT entry.
			ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public QueueInfo CreateQueue(PROTicket ticket, List<PROEntityAuthorization> auth) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("CreateQueue");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		// The authorization list goes through addRecordSequence, the same call used for list
		// results elsewhere in this class.
		ev.addRecordSequence(ILogEvent.Direction.INPUT, "auth", auth);
		try {
			QueueInfo returnValue;
			returnValue = actualPROMessagingService.CreateQueue(ticket, auth);
			// The QueueInfo is added as a record, and the same object that was logged is returned
			// to the caller.
			ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			// The three catch branches do the same work; UserException and TimeOutException are
			// named because they are the declared checked types, and RuntimeException covers
			// unchecked failures.
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public QueueInfo GetQueueInfo(PROTicket ticket, String queueId) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("GetQueueInfo");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString(ILogEvent.Direction.INPUT, "queueId", queueId);
		try {
			QueueInfo returnValue;
			returnValue = actualPROMessagingService.GetQueueInfo(ticket, queueId);
			ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public int TerminateQueue(PROTicket ticket, String queueId) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("TerminateQueue");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString(ILogEvent.Direction.INPUT, "queueId", queueId);
		try {
			int returnValue;
			returnValue = actualPROMessagingService.TerminateQueue(ticket, queueId);
			// Integer results are logged with addInt; the wrapper neither inspects nor interprets
			// the status value it passes back.
			ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public List<PROEntityAuthorization> GetQueueAuthorization(PROTicket ticket, String queueId) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("GetQueueAuthorization");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString(ILogEvent.Direction.INPUT, "queueId", queueId);
		try {
			List<PROEntityAuthorization> returnValue;
			returnValue = actualPROMessagingService.GetQueueAuthorization(ticket, queueId);
			// The returned list is logged before it is handed back, so whatever the wrapped
			// service returned, including an empty list, appears in the event.
			ev.addRecordSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public int UpdateQueueAuthorization(PROTicket ticket, String queueId, List<PROEntityAuthorization> auth) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("UpdateQueueAuthorization");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString(ILogEvent.Direction.INPUT, "queueId", queueId);
		// All three inputs, including the new authorization list, are logged before the update is
		// attempted, so a rejected update still shows what was requested.
		ev.addRecordSequence(ILogEvent.Direction.INPUT, "auth", auth);
		try {
			int returnValue;
			returnValue = actualPROMessagingService.UpdateQueueAuthorization(ticket, queueId, auth);
			ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public PROConnectionInfo CreateConnection(PROTicket ticket, IMessageListenerService listener) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("CreateConnection");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		// The listener is logged with addObject and forwarded as given; this wrapper does not wrap
		// it, so callbacks to it are logged only if the caller passes an already logged listener
		// such as LoggedMessageListenerService.
		ev.addObject(ILogEvent.Direction.INPUT, "listener", listener);
		try {
			PROConnectionInfo returnValue;
			returnValue = actualPROMessagingService.CreateConnection(ticket, listener);
			// The PROConnectionInfo returned by the wrapped service is recorded as OUTPUT only
			// when CreateConnection returns normally.
			ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public int TerminateConnection(PROTicket ticket, String connectionId) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("TerminateConnection");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		// Logged like TerminateQueue: ticket as a record, the id as a string, and the int result
		// as OUTPUT.
		ev.addString(ILogEvent.Direction.INPUT, "connectionId", connectionId);
		try {
			int returnValue;
			returnValue = actualPROMessagingService.TerminateConnection(ticket, connectionId);
			ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public int AddQueueToConnection(PROTicket ticket, String queueId, String connectionId) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("AddQueueToConnection");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		// Both ids are logged in argument order, queueId first, matching the order in which they
		// are forwarded.
		ev.addString(ILogEvent.Direction.INPUT, "queueId", queueId);
		ev.addString(ILogEvent.Direction.INPUT, "connectionId", connectionId);
		try {
			int returnValue;
			returnValue = actualPROMessagingService.AddQueueToConnection(ticket, queueId, connectionId);
			ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public int RemoveQueueFromConnection(PROTicket ticket, String queueId, String connectionId) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("RemoveQueueFromConnection");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString(ILogEvent.Direction.INPUT, "queueId", queueId);
		ev.addString(ILogEvent.Direction.INPUT, "connectionId", connectionId);
		try {
			int returnValue;
			returnValue = actualPROMessagingService.RemoveQueueFromConnection(ticket, queueId, connectionId);
			ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public int MarkAsRead(PROTicket ticket, String[] msgList) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("MarkAsRead");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		// Message id arrays go through addStringSequence, the array counterpart of addString.
		ev.addStringSequence(ILogEvent.Direction.INPUT, "msgList", msgList);
		try {
			int returnValue;
			returnValue = actualPROMessagingService.MarkAsRead(ticket, msgList);
			ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public int MarkAsUnread(PROTicket ticket, String[] msgList) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("MarkAsUnread");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		// Logged exactly like MarkAsRead; only the event name and the forwarded method differ.
		ev.addStringSequence(ILogEvent.Direction.INPUT, "msgList", msgList);
		try {
			int returnValue;
			returnValue = actualPROMessagingService.MarkAsUnread(ticket, msgList);
			ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public List<PROMessageInfo> RetrieveUnreadMessageList(PROTicket ticket, String queueId) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("RetrieveUnreadMessageList");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addString(ILogEvent.Direction.INPUT, "queueId", queueId);
		try {
			List<PROMessageInfo> returnValue;
			returnValue = actualPROMessagingService.RetrieveUnreadMessageList(ticket, queueId);
			// The PROMessageInfo list is logged as OUTPUT with addRecordSequence and then returned
			// unchanged to the caller.
			ev.addRecordSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public int ClearMessageDatabase(PROTicket ticket, String[] queueList, int throwIfNonExisting) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("ClearMessageDatabase");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addStringSequence(ILogEvent.Direction.INPUT, "queueList", queueList);
		// throwIfNonExisting is an int, so it is logged with addInt rather than addBool; its value
		// is forwarded unchanged.
		ev.addInt(ILogEvent.Direction.INPUT, "throwIfNonExisting", throwIfNonExisting);
		try {
			int returnValue;
			returnValue = actualPROMessagingService.ClearMessageDatabase(ticket, queueList, throwIfNonExisting);
			ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}
}
