package com.ixvovex.pro.armi.datasession;

public interface IPRODataSessionService extends com.ixvovex.armi.IObject
{
	/************************************************************************
	 * Produces a heartbeat response
	 *
	 ************************************************************************/
	public void heartbeat()
	throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
	/************************************************************************
	 * Retrieves the version the service implements
	 *
	 ************************************************************************/
	public String getVersion()
	throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
	/************************************************************************
	 * Retrieves all existing data sessions
	 *
	 ************************************************************************/
	public java.util.List<DataSession> GetAllDataSessions(com.ixvovex.pro.armi.authentication.PROTicket ticket )
	throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
	/************************************************************************
	 * Terminates the data session identified by the specified session ID
	 *
	 ************************************************************************/
	public int TerminateSession(com.ixvovex.pro.armi.authentication.PROTicket ticket
	, String id )
	throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
	/**
	 * Wraps a remote object in a PRODataSessionServiceStub.
	 */
	public static class Factory implements com.ixvovex.armi.IRemoteObjectFactory
	{
		/**
		 * Does no version check. A null remote object gives null.
		 */
		public IPRODataSessionService createInstance(com.ixvovex.armi.IRemoteObject ro){
			if (ro == null) {
				return null;
			} else {
				return new PRODataSessionServiceStub(ro);
			}
		}

		/***
		 * Returns an IPRODataSessionService instance on the given remote object only if the version
		 * of this stub matches the version of the remote object; otherwise throws a VersionMismatchException
		 ***/
		public IPRODataSessionService create(com.ixvovex.armi.IRemoteObject ro) throws com.ixvovex.armi.VersionMismatchException {
			// A null remote object returns null rather than throwing.
			if (ro == null) {
				return null;
			}
			PRODataSessionServiceStub stub = new PRODataSessionServiceStub(ro);
			try {
				// Makes one remote getVersion call. The stub is returned only when the reported
				// string equals generatedVersion(), which must stay identical to the string
				// returned by the skeleton's getVersion.
				if (stub.getVersion().equals(generatedVersion())) {
					return stub;
				}
			} catch (com.ixvovex.armi.UserException ex) {
				// If the version call fails, the failure is rethrown as VersionMismatchException
				// with the cause attached, so callers of create handle a single exception type.
				throw new com.ixvovex.armi.VersionMismatchException("IPRODataSessionService: unable to determine version", ex);
			} catch (com.ixvovex.armi.TimeOutException ex) {
				throw new com.ixvovex.armi.VersionMismatchException("IPRODataSessionService: unable to determine version", ex);
			}
			throw new com.ixvovex.armi.VersionMismatchException("IPRODataSessionService: version mismatch");
		}

		/**
		 * Returns the version used for generation of the stub and skeleton.
		 */
		public String generatedVersion() {
			return "170677a618b3f92b47a110f06e74822403d311f5";
		}

		/**
		 * Created on the first call and reused afterwards.
		 */
		public static Factory getInstance() {
			if (instance == null) {
				instance = new Factory();
			}
			return instance;
		}

		private static Factory instance = null;
	}

}
