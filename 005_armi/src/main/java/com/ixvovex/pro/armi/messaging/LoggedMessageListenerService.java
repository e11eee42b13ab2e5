/*
 * Wraps another IMessageListenerService and records each listener call as an event on an
 * IEventLogger. Each logged method opens an event named after itself, adds its inputs, forwards
 * the call, adds any result, records caught exceptions as errors before rethrowing them, and
 * finishes the event in a finally block; the identity methods are forwarded unlogged.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class LoggedMessageListenerService implements IMessageListenerService {

	/**
	 * Target of every forwarded call, assigned once in the constructor.
	 */
	IMessageListenerService actualMessageListenerService;
	IEventLogger logger;


	/**
	 * Neither argument is checked; a null logger fails at startEvent on the first logged call,
	 * before the wrapped service is reached.
	 */
	public LoggedMessageListenerService(IMessageListenerService actualMessageListenerService, IEventLogger logger) {
		this.actualMessageListenerService = actualMessageListenerService;
		this.logger = logger;
	}


	@Override
	public int getLocalObjectId() {
		return actualMessageListenerService.getLocalObjectId();
	}


	@Override
	public boolean refersToSameObject(IObject otherObject) {
		return actualMessageListenerService.refersToSameObject(otherObject);
	}


	@Override
	public void heartbeat() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("heartbeat");
		try {
			actualMessageListenerService.heartbeat();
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
	public String getVersion() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("getVersion");
		try {
			String returnValue;
			returnValue = actualMessageListenerService.getVersion();
			// The result is added as OUTPUT only when the call succeeds; a failed call gets the
			// error instead.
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
	public void SendAsyncMessage(PROTicket ticket, PROMessageData message) throws ConnectionException {
		ILogEvent ev = logger.startEvent("SendAsyncMessage");
		// Inputs are added before the try, so they appear in the event even when the delegate
		// throws.
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addRecord(ILogEvent.Direction.INPUT, "message", message);
		try {
			actualMessageListenerService.SendAsyncMessage(ticket, message);
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}


	@Override
	public void NotifyMessageReceipt(PROTicket ticket, PROMessageId messageId, int error_code, boolean remove) throws ConnectionException {
		ILogEvent ev = logger.startEvent("NotifyMessageReceipt");
		ev.addRecord(ILogEvent.Direction.INPUT, "ticket", ticket);
		ev.addRecord(ILogEvent.Direction.INPUT, "messageId", messageId);
		ev.addInt(ILogEvent.Direction.INPUT, "error_code", error_code);
		ev.addBool(ILogEvent.Direction.INPUT, "remove", remove);
		try {
			actualMessageListenerService.NotifyMessageReceipt(ticket, messageId, error_code, remove);
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}
}
