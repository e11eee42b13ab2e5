/*
 * Server-side dispatcher that decodes an incoming packet for a numbered launcher method and calls
 * the implementation. For request/reply methods it also encodes the result. invokePacket routes
 * the ids that expect a reply, and notifyPacket routes the two ids that write none. Each
 * per-method handler reads arguments by position inside the method's InArg scope, calls impl, then
 * writes the return value at position 0 inside its OutArg scope. impl is this object or a logging
 * wrapper chosen by setLogger. setLocalObjectId must supply the core before deactivate is called.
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
import com.ixvovex.pro.armi.authentication.PROTicket;

/**
 * <p>
 * Skeleton object as a gate way to server-side functional implementation.
 */
public abstract class PROAppLauncherServiceSkeleton implements ISkeletonObject,
		IPROAppLauncherService {
	/**
	 * get method info descriptive info.
	 * 
	 * @param methodName
	 *            string value.
	 * @return MethodInfo instance.
	 */
	public MethodInfo getMethodInfo(String methodName) {
		return PROAppLauncherServiceIds.getMethodInfo(methodName);
	}

	/**
	 * method info descriptive info.
	 * 
	 * @param methodId
	 *            integer value.
	 * @return MethodInfo instance.
	 */
	public MethodInfo getMethodInfo(int methodId) {
		// Indexes the shared method table directly, so an id outside its bounds throws
		// ArrayIndexOutOfBoundsException.
		return PROAppLauncherServiceIds.Methods[methodId];
	}

	/**
	 * handle notify methods.
	 */
	public void notifyPacket(int methodId, IPacketExtractor pe) {
		try {
			// Only ids 3 and 5, whose handlers write no reply, are dispatched here; any other id
			// is ignored without error.
			switch (methodId) {
			case 3:
				LaunchWebUiAppNotify(pe);
				break;
			case 5:
				ReleaseSeatNotify(pe);
				break;

			default:
				break;
			}
		} catch (ConnectionException ex) {
			// notifyPacket declares no checked exceptions, so a ConnectionException from the
			// implementation is rethrown unchecked.
			throw new RuntimeException(ex);
		}
	}

	/**
	 * handle invoke methods.
	 */
	public void invokePacket(int methodId, IPacketExtractor pe,
			IPacketInserter pi) throws UserException {
		try {
			// Ids 3 and 5 are absent because they arrive through notifyPacket; an unknown id
			// leaves the inserter untouched.
			switch (methodId) {
			case 0:
				heartbeatInvoke(pe, pi);
				break;
			case 1:
				getVersionInvoke(pe, pi);
				break;
			case 2:
				LaunchDesktopAppInvoke(pe, pi);
				break;
			case 4:
				ClaimSeatInvoke(pe, pi);
				break;
			case 6:
				DeleteReservedSeatInvoke(pe, pi);
				break;
			case 7:
				GetDataSessionDetailsInvoke(pe, pi);
				break;
			default:
				break;
			}
		} catch (TimeOutException ex) {
			// A timeout becomes unchecked, while a UserException from the implementation
			// propagates to the caller of invokePacket.
			throw new RuntimeException(ex);
		}

	}

	/**
	 * handle the method implementations.
	 */
	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException {
		// Entering and leaving the empty argument scope mirrors the structure the stub writes,
		// even though heartbeat takes no arguments.
		pe.enterScope(PROAppLauncherServiceIds.Method.heartbeat.InArg.Names);
		pe.leaveScope();

		// Calls through impl, not this, so a logger installed by setLogger sees the call.
		impl.heartbeat();

		pi.enterScope(PROAppLauncherServiceIds.Method.heartbeat.OutArg.Names);
		pi.leaveScope();
	}

	void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException {
		pe.enterScope(PROAppLauncherServiceIds.Method.getVersion.InArg.Names);
		pe.leaveScope();

		String returnValue = impl.getVersion();

		pi.enterScope(PROAppLauncherServiceIds.Method.getVersion.OutArg.Names);
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}

	void LaunchDesktopAppInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException {
		LaunchAppRequest request = new LaunchAppRequest();
		pe.enterScope(PROAppLauncherServiceIds.Method.LaunchDesktopApp.InArg.Names);
		// Position 0 must match the position the stub uses in insertRecord; the request
		// constructed above is replaced by the extracted one.
		request = (LaunchAppRequest) pe.extractRecord(
				0,
				null,
				LaunchAppRequest.class);
		pe.leaveScope();

		LaunchDesktopAppResponse returnValue = impl.LaunchDesktopApp(request);

		pi.enterScope(PROAppLauncherServiceIds.Method.LaunchDesktopApp.OutArg.Names);
		pi.insertRecord(
				0,
				returnValue);
		pi.leaveScope();
	}

	/**
	 * No inserter is passed, so nothing is written back in reply; the callback extracted at
	 * position 1 is handed to the implementation along with the request.
	 */
	void LaunchWebUiAppNotify(IPacketExtractor pe) throws ConnectionException {
		LaunchAppRequest request = new LaunchAppRequest();
		ILaunchWebUiAppCallback callback = null;
		pe.enterScope(PROAppLauncherServiceIds.Method.LaunchWebUiApp.InArg.Names);
		request = (LaunchAppRequest) pe.extractRecord(
				0,
				null,
				LaunchAppRequest.class);
		// extractObject is given the callback interface's factory to build the object for position
		// 1.
		callback = (ILaunchWebUiAppCallback) pe.extractObject(
				1,
				null, ILaunchWebUiAppCallback.Factory.getInstance());
		pe.leaveScope();

		impl.LaunchWebUiApp(request, callback);
	}

	void ClaimSeatInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		String key = new String();
		pe.enterScope(PROAppLauncherServiceIds.Method.ClaimSeat.InArg.Names);
		// Ticket at position 0 and key at position 1, the same order in which the stub inserts
		// them.
		ticket = (PROTicket) pe
				.extractRecord(
						0,
						null,
						PROTicket.class);
		key = pe
				.extractString(
						1,
						null);
		pe.leaveScope();

		String returnValue = impl.ClaimSeat(ticket, key);

		pi.enterScope(PROAppLauncherServiceIds.Method.ClaimSeat.OutArg.Names);
		pi.insertString(
				0,
				returnValue);
		pi.leaveScope();
	}

	/**
	 * Like LaunchWebUiAppNotify, the seat is released without any reply being written.
	 */
	void ReleaseSeatNotify(IPacketExtractor pe) throws ConnectionException {
		PROTicket ticket = new PROTicket();
		String key = new String();
		pe.enterScope(PROAppLauncherServiceIds.Method.ReleaseSeat.InArg.Names);
		ticket = (PROTicket) pe
				.extractRecord(
						0,
						null,
						PROTicket.class);
		key = pe
				.extractString(
						1,
						null);
		pe.leaveScope();

		impl.ReleaseSeat(ticket, key);
	}

	void DeleteReservedSeatInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		String key = new String();
		pe.enterScope(PROAppLauncherServiceIds.Method.DeleteReservedSeat.InArg.Names);
		ticket = (PROTicket) pe
				.extractRecord(
						0,
						null,
						PROTicket.class);
		key = pe
				.extractString(
						1,
						null);
		pe.leaveScope();

		// The int result is written with insertInt at position 0, where the stub reads it with
		// extractInt.
		int returnValue = impl.DeleteReservedSeat(ticket, key);

		pi.enterScope(PROAppLauncherServiceIds.Method.DeleteReservedSeat.OutArg.Names);
		pi.insertInt(
				0,
				returnValue);
		pi.leaveScope();
	}

	void GetDataSessionDetailsInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException {
		PROTicket ticket = new PROTicket();
		String id = new String();
		pe.enterScope(PROAppLauncherServiceIds.Method.GetDataSessionDetails.InArg.Names);
		ticket = (PROTicket) pe
				.extractRecord(
						0,
						null,
						PROTicket.class);
		id = pe
				.extractString(
						1,
						null);
		pe.leaveScope();

		DataSessionDetails returnValue = impl.GetDataSessionDetails(ticket, id);

		pi.enterScope(PROAppLauncherServiceIds.Method.GetDataSessionDetails.OutArg.Names);
		pi.insertRecord(
				0,
				returnValue);
		pi.leaveScope();
	}

	/**
	 * Functional implementation of the service interface. If no specific
	 * implementation is assigned yet, the code will point to its own methods.
	 */
	private IPROAppLauncherService impl = this;

	/**
	 * Assigning different implementation to the interface methods. A null
	 * logger makes this object itself the implementation again; a non-null
	 * logger wraps this object in a logging implementation.
	 * 
	 */
	public void setLogger(IEventLogger eventLogger) {
		if (eventLogger == null) {
			// Restores direct dispatch to this object's own methods.
			impl = this;
		} else {
			// The wrapper is built around this object and replaces impl for every later dispatch.
			LoggedPROAppLauncherService logged = new LoggedPROAppLauncherService(
					this, eventLogger);
			impl = logged;
		}
	}

	/**
	 * placeholder for local object id.
	 */
	private int m_ObjectID = 0;

	/**
	 * placeholder for core.
	 */
	private ICore m_Core = null;

	/**
	 * deactivate the hosted object.
	 */
	public void deactivate() {
		// Requires setLocalObjectId to have supplied a core first; with the default null core this
		// throws NullPointerException.
		m_Core.deactivate(this);
	}

	/**
	 * get core instance.
	 */
	public ICore getCore() {
		return m_Core;
	}

	/**
	 * get local object id of the hosted object.
	 */
	public int getLocalObjectId() {
		// Stays 0 until setLocalObjectId assigns an id.
		return m_ObjectID;
	}

	/**
	 * provide default method implementations.
	 */
	@Override
	public void heartbeat() throws TimeOutException, UserException {
	}

	@Override
	public String getVersion() throws TimeOutException, UserException {
		// Subclasses that do not override getVersion report this fixed string to every caller.
		return "9430e934a78214e49a27dbe1f459025316c71211"; //$NON-NLS-1$
	}

	/**
	 * identity test.
	 */
	public boolean refersToSameObject(IObject skeletonObject) {
		// Reference equality only: a stub or wrapper that leads to this skeleton is a different
		// object and yields false.
		return this == skeletonObject;
	}

	/**
	 * check availability of local object id.
	 */
	public boolean hasValidObjectID() {
		// Zero is treated as unassigned, so this is false until setLocalObjectId stores a non-zero
		// id.
		return m_ObjectID != 0;
	}

	/**
	 * set class reference hosting the raw object reference and core object
	 * reference.
	 */
	public void setLocalObjectId(int objId, ICore core) {
		// Id and core are stored together; deactivate and getCore later rely on the core set here.
		m_ObjectID = objId;
		m_Core = core;
	}
}
