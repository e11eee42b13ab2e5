/*
 * Client-side proxy that turns each launcher method call into a request on one remote object.
 * Every method builds a request from the method's info entry and writes its arguments by position
 * inside the InArg scope. Methods with a reply then call execute and read the result through a
 * local completion handler. The two methods without a reply send the request with execute_async
 * and no handler. Argument positions and types must match what the server-side skeleton extracts
 * for the same method. Identity and object id queries are answered from the wrapped remote object.
 */
package com.ixvovex.pro.armi.launcher;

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

/**
 * <p>
 * Stub object as a gate way to client-side accessor implementation.
 */
public class PROAppLauncherServiceStub implements IPROAppLauncherService {
	/**
	 * placeholder for remote object.
	 */
	IRemoteObject remoteObject;

	/**
	 * heartbeat implementation.
	 */
	@SuppressWarnings("unused")
	@Override
	public void heartbeat() throws UserException, TimeOutException {
		// Local completion handler; heartbeat's reply carries no values, so complete only walks
		// the empty OutArg scope.
		class Result extends BaseCompletionHandler {
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROAppLauncherServiceIds.Method.heartbeat.OutArg.Names);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		// The handler r is attached to the request here; its complete method is what reads the
		// reply.
		IRemoteRequest rr = remoteObject.createRequest(
				PROAppLauncherServiceIds.Method.Info.heartbeat, r);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROAppLauncherServiceIds.Method.heartbeat.InArg.Names);
		pi.leaveScope();

		// Synchronous execution with nothing to return afterwards.
		rr.execute();

		return;
	}

	/**
	 * getVersion implementation.
	 */
	@SuppressWarnings("unused")
	@Override
	public String getVersion() throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			@SuppressWarnings("hiding")
			String returnValue;

			/**
			 * Reads the version string from position 0 of the reply into the handler's field.
			 */
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROAppLauncherServiceIds.Method.getVersion.OutArg.Names);
				returnValue = pe
						.extractString(
								0,
								null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(
				PROAppLauncherServiceIds.Method.Info.getVersion, r);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROAppLauncherServiceIds.Method.getVersion.InArg.Names);
		pi.leaveScope();

		rr.execute();

		// Relies on complete having filled returnValue by the time execute returns; otherwise the
		// field keeps Java's default null.
		return r.returnValue;
	}

	/**
	 * LaunchDesktopApp implementation.
	 */
	@SuppressWarnings("unused")
	@Override
	public LaunchDesktopAppResponse LaunchDesktopApp(LaunchAppRequest request)
			throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			@SuppressWarnings("hiding")
			LaunchDesktopAppResponse returnValue;

			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROAppLauncherServiceIds.Method.LaunchDesktopApp.OutArg.Names);
				// The cast narrows extractRecord's result to the response record class it was
				// asked to build.
				returnValue = (LaunchDesktopAppResponse) pe
						.extractRecord(
								0,
								null, LaunchDesktopAppResponse.class);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(
				PROAppLauncherServiceIds.Method.Info.LaunchDesktopApp, r);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROAppLauncherServiceIds.Method.LaunchDesktopApp.InArg.Names);
		// The request record goes at position 0, where the skeleton extracts it.
		pi.insertRecord(
				0,
				request);
		pi.leaveScope();

		rr.execute();

		return r.returnValue;
	}

	/**
	 * LaunchWebUiApp implementation.
	 */
	@SuppressWarnings("unused")
	@Override
	public void LaunchWebUiApp(LaunchAppRequest request,
			ILaunchWebUiAppCallback callback) throws ConnectionException {
		// No completion handler is created because this call reads no reply; the request is sent
		// with execute_async instead of execute.
		IRemoteRequest rr = remoteObject.createRequest(
				PROAppLauncherServiceIds.Method.Info.LaunchWebUiApp, null);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROAppLauncherServiceIds.Method.LaunchWebUiApp.InArg.Names);
		pi.insertRecord(
				0,
				request);
		// The callback is inserted as an object at position 1, matching the skeleton, which
		// rebuilds it there with the callback factory.
		pi.insertObject(
				1,
				callback);
		pi.leaveScope();

		rr.execute_async();
	}

	/**
	 * ClaimSeat implementation.
	 */
	@SuppressWarnings("unused")
	@Override
	public String ClaimSeat(PROTicket ticket, String key) throws UserException,
			TimeOutException {
		class Result extends BaseCompletionHandler {
			@SuppressWarnings("hiding")
			String returnValue;

			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROAppLauncherServiceIds.Method.ClaimSeat.OutArg.Names);
				returnValue = pe
						.extractString(
								0,
								null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(
				PROAppLauncherServiceIds.Method.Info.ClaimSeat, r);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROAppLauncherServiceIds.Method.ClaimSeat.InArg.Names);
		pi.insertRecord(
				0,
				ticket);
		// The key follows the ticket at position 1; swapping the order would break the skeleton's
		// extraction.
		pi.insertString(1,
				key);
		pi.leaveScope();

		rr.execute();

		return r.returnValue;
	}

	/**
	 * ReleaseSeat implementation.
	 */
	@SuppressWarnings("unused")
	@Override
	public void ReleaseSeat(PROTicket ticket, String key)
			throws ConnectionException {
		// Same pattern as LaunchWebUiApp: a null handler and execute_async, so nothing is
		// returned.
		IRemoteRequest rr = remoteObject.createRequest(
				PROAppLauncherServiceIds.Method.Info.ReleaseSeat, null);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROAppLauncherServiceIds.Method.ReleaseSeat.InArg.Names);
		pi.insertRecord(
				0,
				ticket);
		pi.insertString(
				1, key);
		pi.leaveScope();

		rr.execute_async();
	}

	/**
	 * DeleteReservedSeat implementation.
	 */
	@SuppressWarnings("unused")
	@Override
	public int DeleteReservedSeat(PROTicket ticket, String key)
			throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			@SuppressWarnings("hiding")
			int returnValue;

			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROAppLauncherServiceIds.Method.DeleteReservedSeat.OutArg.Names);
				// Read with extractInt at position 0 to match the skeleton's insertInt.
				returnValue = pe
						.extractInt(
								0,
								null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(
				PROAppLauncherServiceIds.Method.Info.DeleteReservedSeat, r);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROAppLauncherServiceIds.Method.DeleteReservedSeat.InArg.Names);
		pi.insertRecord(
				0,
				ticket);
		pi.insertString(
				1,
				key);
		pi.leaveScope();

		rr.execute();

		// returnValue is a primitive, so a reply that never reached complete would yield 0.
		return r.returnValue;
	}

	/**
	 * GetDataSessionDetails implementation.
	 */
	@SuppressWarnings("unused")
	@Override
	public DataSessionDetails GetDataSessionDetails(PROTicket ticket, String id)
			throws UserException, TimeOutException {
		class Result extends BaseCompletionHandler {
			@SuppressWarnings("hiding")
			DataSessionDetails returnValue;

			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROAppLauncherServiceIds.Method.GetDataSessionDetails.OutArg.Names);
				returnValue = (DataSessionDetails) pe
						.extractRecord(
								0,
								null, DataSessionDetails.class);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(
				PROAppLauncherServiceIds.Method.Info.GetDataSessionDetails, r);
		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROAppLauncherServiceIds.Method.GetDataSessionDetails.InArg.Names);
		pi.insertRecord(
				0,
				ticket);
		pi.insertString(
				1,
				id);
		pi.leaveScope();

		rr.execute();

		return r.returnValue;
	}

	/**
	 * constructor.
	 * 
	 * @param remoteObject
	 */
	PROAppLauncherServiceStub(IRemoteObject remoteObject) {
		// Package-private, so only code in this package can construct a stub.
		this.remoteObject = remoteObject;
	}

	/**
	 * retrieve remote object.
	 * 
	 * @return remote object.
	 */
	public IRemoteObject getRemoteObject() {
		return remoteObject;
	}

	/**
	 * retrieve local object id.
	 */
	public int getLocalObjectId() {
		// Delegates to the remote object rather than holding an id of its own.
		return remoteObject.getLocalObjectId();
	}

	/**
	 * check whether the other object refers to the same remote object.
	 */
	public boolean refersToSameObject(IObject otherObject) {
		try {
			// A non-stub argument fails the cast and yields false; two stubs are compared by their
			// remote objects, not by stub identity.
			PROAppLauncherServiceStub otherStub = (PROAppLauncherServiceStub) otherObject;
			return remoteObject.refersToSame(otherStub.remoteObject);
		} catch (java.lang.ClassCastException castException) {
			return false;
		}
	}
}
