/*
 * Server-side dispatcher for the message listener service: it decodes incoming packets by method
 * id, calls the matching service method and, for request/response methods, encodes the reply.
 * Methods 0 and 1 arrive through invokePacket and write results to a packet inserter. Methods 2
 * and 3 arrive through notifyPacket and produce no reply. Decoded calls go through the impl field,
 * which setLogger sets to this object or to a logging wrapper around it. The concrete subclass
 * supplies SendAsyncMessage and NotifyMessageReceipt, and setLocalObjectId assigns the object id
 * and core.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public abstract class MessageListenerServiceSkeleton implements ISkeletonObject,IMessageListenerService {

	public MethodInfo getMethodInfo(String methodName) {
		return MessageListenerServiceIds.getMethodInfo(methodName);
	}

	/**
	 * Indexes Methods directly, so an id outside 0..3 throws ArrayIndexOutOfBoundsException.
	 */
	public MethodInfo getMethodInfo(int methodId) {
		return MessageListenerServiceIds.Methods[methodId];
	}

	/**
	 * Handles only the one-way methods 2 and 3; any other id does nothing. A ConnectionException
	 * is rethrown wrapped in a RuntimeException.
	 */
	public void notifyPacket (int methodId, IPacketExtractor pe) {
		try {
			switch (methodId) {
			case 2: SendAsyncMessageNotify(pe); break;
			case 3: NotifyMessageReceiptNotify(pe); break;
			}
		} catch (ConnectionException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Handles only methods 0 and 1, which return a reply; other ids leave pi untouched. A
	 * TimeOutException is rethrown wrapped in a RuntimeException, while a UserException passes
	 * through.
	 */
	public void invokePacket (int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException {
		try {
			switch (methodId) {
			case 0: heartbeatInvoke(pe,pi); break;
			case 1: getVersionInvoke(pe,pi); break;
			}
		} catch (TimeOutException ex) {
			throw new RuntimeException(ex);
		}
	}

	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException,TimeOutException {
		// heartbeat has no arguments, but the empty scope is still entered and left, matching what
		// the stub writes.
		pe.enterScope(MessageListenerServiceIds.Method.heartbeat.InArg.Names);
		pe.leaveScope();

		impl.heartbeat();

		pi.enterScope(MessageListenerServiceIds.Method.heartbeat.OutArg.Names);
		pi.leaveScope();
	}

	void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException,TimeOutException {
		pe.enterScope(MessageListenerServiceIds.Method.getVersion.InArg.Names);
		pe.leaveScope();

		String returnValue;
		returnValue = impl.getVersion();

		pi.enterScope(MessageListenerServiceIds.Method.getVersion.OutArg.Names);
		// Index 0 is OutArg.ID.returnValue, the only name in the getVersion output scope.
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}

	void SendAsyncMessageNotify(IPacketExtractor pe) throws ConnectionException {
		PROTicket ticket = new PROTicket();
		PROMessageData message = new PROMessageData();

		pe.enterScope(MessageListenerServiceIds.Method.SendAsyncMessage.InArg.Names);
		// Reads the arguments by index inside the scope entered above, ticket first and message
		// second, just as the stub inserts them.
		ticket = (PROTicket) pe.extractRecord(MessageListenerServiceIds.Method.SendAsyncMessage.InArg.ID.ticket, null, PROTicket.class);		
		message = (PROMessageData) pe.extractRecord(MessageListenerServiceIds.Method.SendAsyncMessage.InArg.ID.message, null, PROMessageData.class);		
		pe.leaveScope();

		impl.SendAsyncMessage(ticket, message);
	}

	void NotifyMessageReceiptNotify(IPacketExtractor pe) throws ConnectionException {
		PROTicket ticket = new PROTicket();
		PROMessageId messageId = new PROMessageId();
		int error_code = 0;
		boolean remove = false;

		pe.enterScope(MessageListenerServiceIds.Method.NotifyMessageReceipt.InArg.Names);
		ticket = (PROTicket) pe.extractRecord(MessageListenerServiceIds.Method.NotifyMessageReceipt.InArg.ID.ticket, null, PROTicket.class);		
		messageId = (PROMessageId) pe.extractRecord(MessageListenerServiceIds.Method.NotifyMessageReceipt.InArg.ID.messageId, null, PROMessageId.class);		
		// The two primitives follow the two records, at indices 2 and 3.
		error_code = pe.extractInt(MessageListenerServiceIds.Method.NotifyMessageReceipt.InArg.ID.error_code, null);		
		remove = pe.extractBool(MessageListenerServiceIds.Method.NotifyMessageReceipt.InArg.ID.remove, null);		
		pe.leaveScope();

		impl.NotifyMessageReceipt(ticket, messageId, error_code, remove);
	}

	/**
	 * All decoded calls go through impl, which starts as this and is swapped by setLogger.
	 */
	private IMessageListenerService impl = this;
	/**
	 * 0 means no id has been assigned yet; hasValidObjectID tests for exactly that.
	 */
	private int m_ObjectID = 0;
	private ICore m_Core = null;

	public void setLogger(IEventLogger eventLogger) {
		if (eventLogger == null)
			impl = this;
		else {
			LoggedMessageListenerService logged = new LoggedMessageListenerService(this,eventLogger);
			impl = logged;
		}
	}

	/**
	 * setLocalObjectId must have been called first, since m_Core is null until then.
	 */
	public void deactivate() {
		m_Core.deactivate(this);
	}

	public ICore getCore() {	return m_Core;		}

	@Override
	public int getLocalObjectId () { return m_ObjectID;	}

	@Override
	public void heartbeat ()
			throws TimeOutException ,
			UserException {
	}

	@Override
	public String getVersion ()
			throws TimeOutException ,
			UserException {
		// Fixed string sent back to remote callers of getVersion.
		return "ad74a26c91a9f9c1eac0fd0f9932370acb6ff6df";
	}

	@Override
	public boolean refersToSameObject(IObject skeletonObject) {
		// Identity comparison, true only for this very skeleton instance.
		return this == skeletonObject;
	}

	public boolean hasValidObjectID () { return m_ObjectID != 0;	}

	public void setLocalObjectId (int objId,ICore core) {
		m_ObjectID = objId;
		m_Core = core;
	}
}
