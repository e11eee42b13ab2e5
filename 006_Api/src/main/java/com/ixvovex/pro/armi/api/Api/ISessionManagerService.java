/*
 * Declares the remote interface for creating, starting, interrupting and inspecting sessions and
 * for clearing stored sessions, all keyed by a user token. A nested Factory builds
 * SessionManagerServiceStub proxies: createInstance wraps directly, while create returns the stub
 * only after the remote getVersion matches generatedVersion. A failed version call or a mismatch
 * becomes VersionMismatchException, and a null remote object gives null.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

import java.util.List;

// AUTO GENERATED CODE
public interface ISessionManagerService extends IObject
{
	void heartbeat() throws TimeOutException, UserException;

	String getVersion() throws TimeOutException, UserException;

	Session NewSession(String userToken, Project project) throws TimeOutException, UserException;

	/**
	 * Besides the token and Session, it takes a mode string and two int settings, holdVersion and
	 * maxInstances, and returns an int.
	 */
	int StartSession(String userToken, Session session, String mode, int holdVersion, int maxInstances) throws TimeOutException, UserException;

	int InterruptSession(String userToken, Session session) throws TimeOutException, UserException;

	int SetRequestInfo(String userToken, Session session, RequestInfo requestInfo) throws TimeOutException, UserException;

	SessionInfo RetrieveSessionInfo(String userToken, String sessionId) throws TimeOutException, UserException;

	/**
	 * The only method here returning a java.util.List; RetrieveSessionInfo fetches a single entry
	 * by its id string instead.
	 */
	List<SessionInfo> RetrieveSessions(String userToken) throws TimeOutException, UserException;

	/**
	 * The sessions to clear are passed as a String array.
	 */
	int ClearSessionDatabase(String userToken, String[] sessions) throws TimeOutException, UserException;

	public static class Factory implements IRemoteObjectFactory
	{
		public ISessionManagerService createInstance(IRemoteObject ro)
		{
			if ( ro == null )
			{
				return null;
			}
			return new SessionManagerServiceStub(ro);
		}

		public ISessionManagerService create(IRemoteObject ro) throws VersionMismatchException
		{
			if ( ro == null )
			{
				return null;
			}
			SessionManagerServiceStub stub = new SessionManagerServiceStub(ro);
			try
			{
				if ( stub.getVersion().equals(generatedVersion()) )
				{
					return stub;
				}
			}
			catch (UserException       ex) { throw new VersionMismatchException("ISessionManagerService: unable to determine version", ex); }
			catch (TimeOutException    ex) { throw new VersionMismatchException("ISessionManagerService: unable to determine version", ex); }
			throw new VersionMismatchException("ISessionManagerService: version mismatch");
		}

		public String generatedVersion()
		{
			return "7b6eb118e165e3c9fc1c9dc14ca64e00884ac7d2";
		}

		/**
		 * Lazily creates one shared Factory on the first call and returns that instance
		 * afterwards.
		 */
		public static Factory getInstance()
		{
			if (instance == null) { instance = new Factory(); }
			return instance;
		}

		private static Factory instance = null;

	}
}
// AUTO GENERATED CODE END
