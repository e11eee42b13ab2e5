/*
 * Declares a remote seat service that lists all seats and reports the seat capacity for a
 * PROTicket. Its factory follows the same pattern as the launcher service's: createInstance wraps
 * the remote object in a SeatServiceStub as it is, create first requires the remote getVersion to
 * equal generatedVersion, and getInstance hands out one lazily built Factory.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public interface ISeatService extends IObject{
	public void heartbeat() throws TimeOutException, UserException;
	public String getVersion() throws TimeOutException, UserException;
	public List<SeatEntry> AllSeats(PROTicket ticket) throws TimeOutException, UserException;
	public int SeatsCapacity(PROTicket ticket) throws TimeOutException, UserException;
	public static class Factory implements IRemoteObjectFactory {
		@Override
		public ISeatService createInstance(IRemoteObject ro) {
			if (ro == null) {
				return null;
			}
			return new SeatServiceStub(ro);
		}
		/**
		 * Null in gives null out. A getVersion call that throws UserException or TimeOutException
		 * becomes a VersionMismatchException carrying the cause, and a differing version string
		 * becomes one without a cause.
		 */
		public ISeatService create(IRemoteObject ro) throws VersionMismatchException {
			if (ro == null) {
				return null;
			}
			ISeatService stub = new SeatServiceStub(ro);
			try {
				if (stub.getVersion().equals(generatedVersion())) {
					return stub;
				}
			} catch (UserException ex) {
				throw new VersionMismatchException("ISeatService: unable to determine version", ex);
			} catch (TimeOutException ex) {
				throw new VersionMismatchException("ISeatService: unable to determine version", ex);
			}
			throw new VersionMismatchException("ISeatService: version mismatch");
		}
		public String generatedVersion() {
			return "4aa1d8d9a56d6e56f7cd36c1a3ed3602135a7871";
		}
		private static Factory instance = null;
		public static Factory getInstance() {
			if (instance == null) instance = new Factory();
			return instance;
		}
	}
}
