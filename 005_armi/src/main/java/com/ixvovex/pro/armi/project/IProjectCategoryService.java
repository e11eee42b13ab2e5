/*
 * Declares the remote category operations, each taking a PROTicket: create, list ordered by value,
 * update and delete, plus heartbeat and getVersion. The nested Factory builds a
 * ProjectCategoryServiceStub over an IRemoteObject. Its create method also asks the server for its
 * version and returns the stub only when that version equals generatedVersion.
 */
package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public interface IProjectCategoryService extends IObject
{

	void heartbeat() throws TimeOutException, UserException;

	String getVersion() throws TimeOutException, UserException;

	Category Create(PROTicket ticket,String value) throws TimeOutException, UserException;
	
	List<Category> ListAllOrderedByValue(PROTicket ticket) throws TimeOutException, UserException;
	
	Category Update(PROTicket ticket,Category category) throws TimeOutException, UserException;
	
	void Delete(PROTicket ticket,String id) throws TimeOutException, UserException;
	

	public static class Factory implements IRemoteObjectFactory
	{
		public IProjectCategoryService createInstance( IRemoteObject ro ) {
			if( ro == null ) return null;
			return new ProjectCategoryServiceStub( ro );
		}

		/**
		 * Use this method to automatically check that the stub version
		 * matches the version at the server. 
		 */
		public IProjectCategoryService create( IRemoteObject ro ) throws VersionMismatchException {
			if( ro == null ) return null;
			IProjectCategoryService stub = new ProjectCategoryServiceStub( ro );
			try {
				// A UserException or TimeOutException from the version call becomes a
				// VersionMismatchException with the cause attached. A version string that differs
				// falls through to the plain mismatch throw below.
				if ( stub.getVersion().equals( generatedVersion() ) ) {
					return stub;
				}
			} catch ( UserException ex ) {
				throw new VersionMismatchException( "IProjectCategoryService: unable to determine version", ex );
			} catch ( TimeOutException ex ) {
				throw new VersionMismatchException( "IProjectCategoryService: unable to determine version", ex );
			}
			throw new VersionMismatchException( "IProjectCategoryService: version mismatch" );
		}

		public String generatedVersion() {
			return "bdac3e827b6553332a7f099677a8d49ee50308d3";
		}

		public static Factory getInstance() {
			// Creates one shared Factory on the first call; later calls return that same instance.
			if ( instance == null ) {
				instance = new Factory();
			}
			return instance;
		}

		private static Factory instance = null;
	}
}
