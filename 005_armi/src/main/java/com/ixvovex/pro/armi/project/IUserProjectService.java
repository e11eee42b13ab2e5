/*
 * Declares the remote user-project operations: listing available projects with full info, checking
 * admin rights in some environment, listing the environments a user can read, and fetching full
 * project info for an application name and version, plus heartbeat and getVersion. The nested
 * Factory wraps an IRemoteObject in a UserProjectServiceStub. Its create method also compares the
 * server's getVersion with generatedVersion and returns the stub only when they match.
 */
package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROEnvInfo;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public interface IUserProjectService extends IObject
{
	void heartbeat() throws TimeOutException, UserException;

	String getVersion() throws TimeOutException, UserException;

	List<FullProjectInfo> GetAvailableProjects( PROTicket ticket ) throws TimeOutException, UserException;

	boolean IsAdminInSomeEnvironment( PROTicket adminTicket ) throws TimeOutException, UserException;

	List<PROEnvInfo> GetEnvironmentListReadableByUser( PROTicket ticket ) throws TimeOutException, UserException;

	FullProjectInfo GetFullProjectInfo( PROTicket ticket, String appName, String appVersion ) throws TimeOutException, UserException;

	public static class Factory implements IRemoteObjectFactory
	{
		public IUserProjectService createInstance( IRemoteObject ro ) {
			if( ro == null ) return null;
			return new UserProjectServiceStub( ro );
		}

		/**
		 * Use this method to automatically check that the stub version
		 * matches the version at the server. 
		 */
		public IUserProjectService create( IRemoteObject ro ) throws VersionMismatchException {
			// A null remote object returns null before any version call is made, so no exception
			// is thrown in that case.
			if( ro == null ) return null;
			IUserProjectService stub = new UserProjectServiceStub( ro );
			try {
				// Failures of the version call are wrapped as VersionMismatchException; an unequal
				// version reaches the final throw.
				if ( stub.getVersion().equals( generatedVersion() ) ) {
					return stub;
				}
			} catch ( UserException ex ) {
				throw new VersionMismatchException( "IUserProjectService: unable to determine version", ex );
			} catch ( TimeOutException ex ) {
				throw new VersionMismatchException( "IUserProjectService: unable to determine version", ex );
			}
			throw new VersionMismatchException( "IUserProjectService: version mismatch" );
		}

		public String generatedVersion() {
			return "22cf4bad6bb15facf9648ec616e21ed30a08ea35";
		}

		public static Factory getInstance() {
			// Creates the shared Factory on the first call only.
			if ( instance == null ) {
				instance = new Factory();
			}
			return instance;
		}

		private static Factory instance = null;
	}
}
