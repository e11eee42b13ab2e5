/*
 * Declares the remote authentication interface and a Factory that wraps an IRemoteObject in an
 * AuthenticationServiceStub. createInstance wraps without contacting the remote side. create first
 * calls getVersion on the new stub and returns it only when the answer equals generatedVersion,
 * and it turns a mismatch or a failed call into VersionMismatchException. Both return null for a
 * null remote object.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

// AUTO GENERATED CODE
public interface IAuthenticationService extends IObject
{
	void heartbeat() throws TimeOutException, UserException;

	String getVersion() throws TimeOutException, UserException;

	/**
	 * Credentials, authentication method and client address all travel as plain strings, and the
	 * result is a string.
	 */
	String Login(String userName, String password, String authMethod, String ip) throws TimeOutException, UserException;

	public static class Factory implements IRemoteObjectFactory
	{
		public IAuthenticationService createInstance(IRemoteObject ro)
		{
			if ( ro == null )
			{
				return null;
			}
			return new AuthenticationServiceStub(ro);
		}

		public IAuthenticationService create(IRemoteObject ro) throws VersionMismatchException
		{
			if ( ro == null )
			{
				return null;
			}
			AuthenticationServiceStub stub = new AuthenticationServiceStub(ro);
			try
			{
				if ( stub.getVersion().equals(generatedVersion()) )
				{
					return stub;
				}
			}
			catch (UserException       ex) { throw new VersionMismatchException("IAuthenticationService: unable to determine version", ex); }
			catch (TimeOutException    ex) { throw new VersionMismatchException("IAuthenticationService: unable to determine version", ex); }
			throw new VersionMismatchException("IAuthenticationService: version mismatch");
		}

		public String generatedVersion()
		{
			return "921d6aa2fa7667dd78bacc45f672e9b60783e8cb";
		}

		/**
		 * Lazily creates one shared Factory on the first call and returns it afterwards.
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
