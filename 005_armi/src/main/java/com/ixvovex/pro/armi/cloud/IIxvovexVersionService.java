/*
 * Defines the remote interface for listing, fetching, activating and deactivating IxvovexVersion
 * records under a PROTicket, plus heartbeat and getVersion. Its nested Factory turns an
 * IRemoteObject into an IxvovexVersionServiceStub, either directly or after a version handshake
 * that compares the server's getVersion reply with generatedVersion.
 */
package com.ixvovex.pro.armi.cloud;

import com.ixvovex.pro.armi.authentication.PROTicket;

public interface IIxvovexVersionService extends com.ixvovex.armi.IObject
{
	class Factory implements com.ixvovex.armi.IRemoteObjectFactory
	{
		/**
		 * Wraps the remote object without any version check; a null remote object yields null
		 * rather than a stub.
		 */
		public IIxvovexVersionService createInstance(com.ixvovex.armi.IRemoteObject rObject)
		{
			if (rObject == null)
				return null;
			else
				return new IxvovexVersionServiceStub(rObject);
		}
		/**
		 * Makes one remote getVersion call before handing out the stub, so it needs a live
		 * connection. A matching string returns the stub. A different string ends in
		 * VersionMismatchException, and so does a UserException or TimeOutException during the
		 * call, which is kept as the cause.
		 */
		public IIxvovexVersionService create(com.ixvovex.armi.IRemoteObject rObject) throws com.ixvovex.armi.VersionMismatchException
		{       
			if (rObject == null)
			{
				return null;
			}
			else
			{
				IxvovexVersionServiceStub stub = new IxvovexVersionServiceStub(rObject);
				try
				{
					if (stub.getVersion().equals(generatedVersion()))
						return stub;
				}
				catch (com.ixvovex.armi.UserException e)
				{
					throw new com.ixvovex.armi.VersionMismatchException("IIxvovexVersionService: unable to determine version", e);
				}
				catch (com.ixvovex.armi.TimeOutException e)
				{
					throw new com.ixvovex.armi.VersionMismatchException("IIxvovexVersionService: unable to determine version", e);
				}
				throw new com.ixvovex.armi.VersionMismatchException("IIxvovexVersionService: version mismatch");
			}
		}
		
		public String generatedVersion()
		{
			// Must stay identical to the string returned by
			// IxvovexVersionServiceSkeleton.getVersion().
			return "31cc4cc7a3a00501a90810ceee5e44edd7b863b5";
		}
		
		/**
		 * Creates one shared Factory on the first call and returns that same instance on later
		 * calls.
		 */
		public static Factory getInstance()
		{
			if (instance == null) 
				instance = new Factory(); 
			return instance; 
		}
		
		private static Factory instance = null;
	}
	
	void heartbeat() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
	
	java.lang.String getVersion() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
	
	java.util.List<IxvovexVersion> GetIxvovexVersions(PROTicket ticket) throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
	
	IxvovexVersion GetIxvovexVersion(PROTicket ticket, java.lang.String ixvovexVersionID) throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
	
	void ActivateIxvovexVersion(PROTicket ticket, java.lang.String ixvovexVersionID) throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
	
	void DeactivateIxvovexVersion(PROTicket ticket, java.lang.String ixvovexVersionID) throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
	
}
