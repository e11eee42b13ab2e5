/*
 * Declares the remote callback that reports a web UI launch result, either an instance id through
 * onSuccess or an error code and message through onError. Its Factory wraps a remote object in a
 * LaunchWebUiAppCallbackStub. create checks the remote getVersion against generatedVersion before
 * handing the stub out, while createInstance does no check. getInstance builds one shared Factory
 * lazily.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

public interface ILaunchWebUiAppCallback extends IObject{
	public void heartbeat() throws TimeOutException, UserException;
	public String getVersion() throws TimeOutException, UserException;
	/**
	 * onSuccess and onError return nothing and declare only ConnectionException; the skeleton
	 * receives them through notifyPacket rather than invokePacket.
	 */
	public void onSuccess(String webUiInstanceId) throws ConnectionException;
	public void onError(int errorCode, String errorMessage) throws ConnectionException;
	public static class Factory implements IRemoteObjectFactory {
		@Override
		public ILaunchWebUiAppCallback createInstance(IRemoteObject ro) {
			if (ro == null) {
				return null;
			}
			return new LaunchWebUiAppCallbackStub(ro);
		}
		/**
		 * Returns null for a null remote object. Otherwise one getVersion round trip decides: a
		 * matching string returns the stub, a UserException or TimeOutException becomes a
		 * VersionMismatchException that keeps the cause, and a differing string becomes one
		 * without a cause.
		 */
		public ILaunchWebUiAppCallback create(IRemoteObject ro) throws VersionMismatchException {
			if (ro == null) {
				return null;
			}
			ILaunchWebUiAppCallback stub = new LaunchWebUiAppCallbackStub(ro);
			try {
				if (stub.getVersion().equals(generatedVersion())) {
					return stub;
				}
			} catch (UserException ex) {
				throw new VersionMismatchException("ILaunchWebUiAppCallback: unable to determine version", ex);
			} catch (TimeOutException ex) {
				throw new VersionMismatchException("ILaunchWebUiAppCallback: unable to determine version", ex);
			}
			throw new VersionMismatchException("ILaunchWebUiAppCallback: version mismatch");
		}
		public String generatedVersion() {
			return "fa4e914e17df7fec2f8ef19723d966cc7cf681ce";
		}
		private static Factory instance = null;
		public static Factory getInstance() {
			if (instance == null) instance = new Factory();
			return instance;
		}
	}
}
