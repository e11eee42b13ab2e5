/*
 * Declares the remote launcher service, which covers desktop and web UI app launches, claiming,
 * releasing and deleting seats, and looking up data session details, with most calls taking a
 * PROTicket. LaunchWebUiApp returns nothing and takes an ILaunchWebUiAppCallback, whose onSuccess
 * and onError carry a web UI instance id or an error code and message. The Factory follows the
 * same pattern as the callback's: create checks the version with one remote getVersion call,
 * createInstance does not, and getInstance lazily builds one shared Factory.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public interface IPROAppLauncherService extends IObject{
	public void heartbeat() throws TimeOutException, UserException;
	public String getVersion() throws TimeOutException, UserException;
	/**
	 * The methods that declare only ConnectionException, LaunchWebUiApp and ReleaseSeat, return
	 * void; every method that returns a value declares TimeOutException and UserException instead.
	 */
	public LaunchDesktopAppResponse LaunchDesktopApp(LaunchAppRequest request) throws TimeOutException, UserException;
	public void LaunchWebUiApp(LaunchAppRequest request, ILaunchWebUiAppCallback callback) throws ConnectionException;
	public String ClaimSeat(PROTicket ticket, String seatId) throws TimeOutException, UserException;
	public void ReleaseSeat(PROTicket ticket, String seatId) throws ConnectionException;
	public int DeleteReservedSeat(PROTicket ticket, String seatId) throws TimeOutException, UserException;
	public DataSessionDetails GetDataSessionDetails(PROTicket ticket, String seatId) throws TimeOutException, UserException;
	public static class Factory implements IRemoteObjectFactory {
		@Override
		public IPROAppLauncherService createInstance(IRemoteObject ro) {
			if (ro == null) {
				return null;
			}
			return new PROAppLauncherServiceStub(ro);
		}
		/**
		 * A null remote object gives null. A failed getVersion call is rethrown as
		 * VersionMismatchException with its cause, and a version that differs from
		 * generatedVersion is rethrown without one.
		 */
		public IPROAppLauncherService create(IRemoteObject ro) throws VersionMismatchException {
			if (ro == null) {
				return null;
			}
			IPROAppLauncherService stub = new PROAppLauncherServiceStub(ro);
			try {
				if (stub.getVersion().equals(generatedVersion())) {
					return stub;
				}
			} catch (UserException ex) {
				throw new VersionMismatchException("IPROAppLauncherService: unable to determine version", ex);
			} catch (TimeOutException ex) {
				throw new VersionMismatchException("IPROAppLauncherService: unable to determine version", ex);
			}
			throw new VersionMismatchException("IPROAppLauncherService: version mismatch");
		}
		/**
		 * create compares the remote getVersion result against this string, so both sides must
		 * hold the same value or create fails.
		 */
		public String generatedVersion() {
			return "9430e934a78214e49a27dbe1f459025316c71211";
		}
		private static Factory instance = null;
		public static Factory getInstance() {
			if (instance == null) instance = new Factory();
			return instance;
		}
	}
}
