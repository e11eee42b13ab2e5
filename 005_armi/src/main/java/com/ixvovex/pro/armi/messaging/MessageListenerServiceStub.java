/*
 * Client-side proxy that turns each message listener service call into a request on an
 * IRemoteObject. Each method creates a request for its MethodInfo, writes its arguments inside the
 * method's input scope, then executes it. heartbeat and getVersion use execute with a completion
 * handler that reads the reply scope. SendAsyncMessage and NotifyMessageReceipt pass no handler
 * and use execute_async, so they read no reply.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class MessageListenerServiceStub implements IMessageListenerService {
	IRemoteObject remoteObject;

	public void heartbeat ()
			throws UserException, TimeOutException {
		// Local handler that the request calls with the reply extractor; heartbeat's reply scope
		// holds no values.
		class Result extends BaseCompletionHandler {
			public void complete(IPacketExtractor pe) {

				pe.enterScope(MessageListenerServiceIds.Method.heartbeat.OutArg.Names);

				pe.leaveScope();

			}

		}
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(MessageListenerServiceIds.Method.Info.heartbeat, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(MessageListenerServiceIds.Method.heartbeat.InArg.Names);
		pi.leaveScope();
		rr.execute();
	}

	public String getVersion ()
			throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			/**
			 * Filled in by complete and read after execute returns.
			 */
			String returnValue;
			public void complete(IPacketExtractor pe) {

				pe.enterScope(MessageListenerServiceIds.Method.getVersion.OutArg.Names);

				returnValue = pe.extractString(MessageListenerServiceIds.Method.getVersion.OutArg.ID.returnValue, null);

				pe.leaveScope();

			}

		}
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(MessageListenerServiceIds.Method.Info.getVersion, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(MessageListenerServiceIds.Method.getVersion.InArg.Names);
		pi.leaveScope();
		rr.execute();
		// returnValue stays null unless complete ran during execute.
		return r.returnValue;
	}

	
	public void SendAsyncMessage (PROTicket ticket, PROMessageData message) throws ConnectionException  {
		// No completion handler is given because this call takes no reply.
		IRemoteRequest rr = remoteObject.createRequest(MessageListenerServiceIds.Method.Info.SendAsyncMessage, null);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(MessageListenerServiceIds.Method.SendAsyncMessage.InArg.Names);
		// Record arguments are written by index in InArg.Names order, ticket then message,
		// matching the skeleton's reads.
		pi.insertRecord(MessageListenerServiceIds.Method.SendAsyncMessage.InArg.ID.ticket, ticket);
		pi.insertRecord(MessageListenerServiceIds.Method.SendAsyncMessage.InArg.ID.message, message);
		pi.leaveScope();
		rr.execute_async();
	}

	
	public void NotifyMessageReceipt (PROTicket ticket, PROMessageId messageId, int error_code, boolean remove) throws ConnectionException  {
		IRemoteRequest rr = remoteObject.createRequest(MessageListenerServiceIds.Method.Info.NotifyMessageReceipt, null);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(MessageListenerServiceIds.Method.NotifyMessageReceipt.InArg.Names);
		pi.insertRecord(MessageListenerServiceIds.Method.NotifyMessageReceipt.InArg.ID.ticket, ticket);
		pi.insertRecord(MessageListenerServiceIds.Method.NotifyMessageReceipt.InArg.ID.messageId, messageId);
		// error_code and remove follow the two records, at indices 2 and 3.
		pi.insertInt(MessageListenerServiceIds.Method.NotifyMessageReceipt.InArg.ID.error_code, error_code);
		pi.insertBool(MessageListenerServiceIds.Method.NotifyMessageReceipt.InArg.ID.remove, remove);
		pi.leaveScope();
		rr.execute_async();
	}

	/**
	 * Package-private, so only code in this package creates stubs.
	 */
	MessageListenerServiceStub(IRemoteObject remoteObject) {
		this.remoteObject = remoteObject;
	}

	public IRemoteObject getRemoteObject() {
		return remoteObject;
	}

	@Override
	public int getLocalObjectId() {
		return remoteObject.getLocalObjectId();
	}

	@Override
	public boolean refersToSameObject(IObject otherObject) {
		// An object that is not a stub of this type fails the cast and compares as false; two
		// stubs compare by their remote objects.
		try {
			MessageListenerServiceStub otherStub = (MessageListenerServiceStub)otherObject;
			return remoteObject.refersToSame(otherStub.remoteObject);
		}
		catch (ClassCastException castException) {
			return false;
		}
	}
}
