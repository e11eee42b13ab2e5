/*
 * Serves incoming ILaunchWebUiAppCallback calls on the local side; a concrete subclass supplies
 * onSuccess and onError. Packets are dispatched by method id: heartbeat and getVersion go through
 * invokePacket, which writes a reply into the inserter, and onSuccess and onError go through
 * notifyPacket, which only unpacks arguments. Each helper calls impl, which setLogger sets to
 * either the skeleton itself or a logging wrapper. setLocalObjectId stores the id and core that
 * getLocalObjectId, hasValidObjectID, deactivate and getCore read.
 */
package com.ixvovex.pro.armi.launcher;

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

public abstract class LaunchWebUiAppCallbackSkeleton implements ISkeletonObject, ILaunchWebUiAppCallback
{
	public MethodInfo getMethodInfo(String methodName)
	{
		return LaunchWebUiAppCallbackIds.getMethodInfo(methodName);
	}

	/**
	 * Indexes Methods directly, so an id outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public MethodInfo getMethodInfo(int methodId)
	{
		return LaunchWebUiAppCallbackIds.Methods[methodId];
	}

	/**
	 * Ids that have no notify path, known or unknown, are ignored. A ConnectionException raised by
	 * the implementation is rethrown unchecked as a RuntimeException.
	 */
	public void notifyPacket(int methodId, IPacketExtractor pe)
	{
		try {
			switch(methodId) {
				case LaunchWebUiAppCallbackIds.Method.getVersion.ID:
					// handled only by invokePacket
					break;
				
				case LaunchWebUiAppCallbackIds.Method.onSuccess.ID:
					onSuccessNotify(pe);
					break;
				
				case LaunchWebUiAppCallbackIds.Method.onError.ID:
					onErrorNotify(pe);
					break;
				
				case LaunchWebUiAppCallbackIds.Method.heartbeat.ID:
					// handled only by invokePacket
					break;
				
				default:
					break;
			}
		} catch (ConnectionException con) {
			throw new RuntimeException(con);
		}
	}

	/**
	 * Only heartbeat and getVersion write a reply, and other ids leave the inserter untouched. A
	 * TimeOutException is wrapped in a RuntimeException, while UserException passes through as
	 * declared.
	 */
	public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException
	{
		try {
			switch(methodId) {
				case LaunchWebUiAppCallbackIds.Method.getVersion.ID:
					getVersionInvoke(pe, pi);
					break;
				
				case LaunchWebUiAppCallbackIds.Method.onSuccess.ID:
					// handled only by notifyPacket
					break;
				
				case LaunchWebUiAppCallbackIds.Method.onError.ID:
					// handled only by notifyPacket
					break;
				
				case LaunchWebUiAppCallbackIds.Method.heartbeat.ID:
					heartbeatInvoke(pe, pi);
					break;
				
				default:
					break;
			}
		} catch(TimeOutException ex) {
			throw new RuntimeException(ex);
		}
	}

	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		// The input and output scopes are empty but are still entered and left, following the
		// per-method layout in LaunchWebUiAppCallbackIds.
		pe.enterScope(LaunchWebUiAppCallbackIds.Method.heartbeat.InArg.Names);
		pe.leaveScope();
		impl.heartbeat();
		pi.enterScope(LaunchWebUiAppCallbackIds.Method.heartbeat.OutArg.Names);
		pi.leaveScope();
	}

	void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
		pe.enterScope(LaunchWebUiAppCallbackIds.Method.getVersion.InArg.Names);
		pe.leaveScope();
		String returnValue;
		// Calls impl rather than this, so a logger set through setLogger sees the call.
		returnValue =impl.getVersion();
		pi.enterScope(LaunchWebUiAppCallbackIds.Method.getVersion.OutArg.Names);
		pi.insertString(LaunchWebUiAppCallbackIds.Method.getVersion.OutArg.ID.returnValue, returnValue);
		pi.leaveScope();
	}

	void onSuccessNotify(IPacketExtractor pe) throws ConnectionException {
		// The initial empty string is replaced by whatever extractString returns.
		String webUiInstanceId = new String();
		pe.enterScope(LaunchWebUiAppCallbackIds.Method.onSuccess.InArg.Names);
		webUiInstanceId =pe.extractString(LaunchWebUiAppCallbackIds.Method.onSuccess.InArg.ID.webUiInstanceId, null);
		pe.leaveScope();
		impl.onSuccess(webUiInstanceId);
	}

	void onErrorNotify(IPacketExtractor pe) throws ConnectionException {
		int errorCode = 0;
		String errorMessage = new String();
		pe.enterScope(LaunchWebUiAppCallbackIds.Method.onError.InArg.Names);
		// Reads both arguments in index order before leaving the scope, and only then invokes
		// onError.
		errorCode =pe.extractInt(LaunchWebUiAppCallbackIds.Method.onError.InArg.ID.errorCode, null);
		errorMessage =pe.extractString(LaunchWebUiAppCallbackIds.Method.onError.InArg.ID.errorMessage, null);
		pe.leaveScope();
		impl.onError(errorCode, errorMessage);
	}

	//functionality for logging:
	private ILaunchWebUiAppCallback impl = this;

	/**
	 * impl starts as this skeleton. Passing null restores that, and any other logger wraps the
	 * skeleton in a new LoggedLaunchWebUiAppCallback, replacing any earlier wrapper.
	 */
	public void setLogger(IEventLogger eventLogger) {
		if (eventLogger == null) {
			impl = this;
		} else {
			LoggedLaunchWebUiAppCallback logged = new LoggedLaunchWebUiAppCallback(this, eventLogger);
			impl = logged;

		}
	}

	/**
	 * Uses the core stored by setLocalObjectId, which must have been called first because m_Core
	 * starts as null.
	 */
	public void deactivate() {
		m_Core.deactivate(this);
	}
	public ICore getCore() {
		return m_Core;
	}
	@Override
	public int getLocalObjectId() {
		return m_ObjectID;
	}

	/**
	 * Zero means no id has been assigned, which is what hasValidObjectID checks.
	 */
	private int m_ObjectID = 0;
	private ICore m_Core = null;

    @Override
    public void heartbeat() throws TimeOutException, UserException {}

    @Override
    public String getVersion() throws TimeOutException, UserException {
        // Must equal ILaunchWebUiAppCallback.Factory.generatedVersion, because a remote create
        // compares the value returned here against that string.
        return "fa4e914e17df7fec2f8ef19723d966cc7cf681ce";
    }

    @Override
	public boolean refersToSameObject(IObject skeletonObject) {
		// Identity comparison, true only for this exact instance.
		return this == skeletonObject;
	}

	public boolean hasValidObjectID() {
		return m_ObjectID != 0;
	}

	public void setLocalObjectId(int objId, ICore core) {
		m_ObjectID = objId;
		m_Core = core;
	}
}
