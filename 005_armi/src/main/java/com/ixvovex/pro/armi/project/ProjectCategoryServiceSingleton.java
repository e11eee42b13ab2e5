package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

/**
 * This class is a helper for retrieving the ProjectCategoryService service from a remote object provider.
 * This class solves the following problems:
 * <ul>
 * <li><b>Reference invalidation:</b> If the reference is invalidated, automatic retrieval of a new reference.</li>
 * </ul>
 */
public class ProjectCategoryServiceSingleton implements IProjectCategoryService 
{
	/**
	 * Constructor, specifying the name 'at' which the service is bound and a remote
	 * object provider. To retrieve a remote object, the provider 'retrieve' method is used.
	 */
	public ProjectCategoryServiceSingleton(String name, IRemoteObjectProvider provider) {
		this.name = name;
		this.provider = provider;
	}

	/**
	 * Retrieve a reference to the service. For most applications
	 * you can directly use this singleton object which takes care of retrieving a
	 * service reference.
	 */
	public IProjectCategoryService retrieveStub() throws InvalidUseException, TimeOutException {
		// Reuses the cached stub when there is one.
		return retrieveStub(false);
	}

	/**
	 * Resets the stub and then retrieves it. This should be used to recover from failures:
	 * first reset the stub and then try to get it again.
	 */
	public IProjectCategoryService resetRetrieveStub() throws InvalidUseException, TimeOutException {
		return retrieveStub(true);
	}

	/**
	 * Synchronized so concurrent callers share one cached stub. With bReset true a new stub is
	 * fetched and version-checked even if one is cached.
	 */
	private synchronized IProjectCategoryService retrieveStub(boolean bReset)
			throws InvalidUseException, TimeOutException 
	{
		if ( (stub == null) || bReset ) {
			// Cleared first so that if retrieve or create throws, no old reference is kept, and
			// the next call tries to fetch again.
			stub = null; // ensure that local reference to remote object is cleared.
			IRemoteObject ro = provider.retrieve( name );
			// The stub is only returned after create has compared its version with the server's.
			stub = IProjectCategoryService.Factory.getInstance().create( ro );
		}
		return stub;
	}


	// interface IObject
	public int getLocalObjectId() {
		// Any failure, including failure to retrieve a stub, is reported as id 0.
		try {
			return retrieveStub().getLocalObjectId();
		} catch ( Exception ex ) {
			return 0;
		}
	}


	public boolean refersToSameObject( IObject otherObject ) {
		try {
			return retrieveStub().refersToSameObject( otherObject );
		} catch ( Exception ex ) {
			// Any failure is reported as "not the same object".
			return false;
		}
	}

	// forwarding implementation for interface IProjectCategoryService

	public void heartbeat() throws UserException, TimeOutException {
		// A ConnectionException or TimeOutException causes one repeat on a freshly retrieved stub,
		// and a second failure reaches the caller. UserException is passed on without a repeat.
		try {
			retrieveStub().heartbeat();
		} catch (ConnectionException ex) {
			resetRetrieveStub().heartbeat();
		} catch (TimeOutException ex) {
			resetRetrieveStub().heartbeat();
		}
	}

	public String getVersion() throws UserException, TimeOutException {
		try {
			return retrieveStub().getVersion();
		} catch (ConnectionException ex) {
			return resetRetrieveStub().getVersion();
		} catch (TimeOutException ex) {
			return resetRetrieveStub().getVersion();
		}
	}

	public Category Create(PROTicket ticket,String value) throws UserException, TimeOutException {
		try {
			// Same single repeat on a fresh stub as heartbeat; the repeat uses the same arguments.
			return retrieveStub().Create(ticket,value);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().Create(ticket,value);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().Create(ticket,value);
		}
	}

	public List<Category> ListAllOrderedByValue(PROTicket ticket) throws UserException, TimeOutException {
		try {
			return retrieveStub().ListAllOrderedByValue(ticket);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().ListAllOrderedByValue(ticket);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().ListAllOrderedByValue(ticket);
		}
	}

	public Category Update(PROTicket ticket,Category category) throws UserException, TimeOutException {
		try {
			return retrieveStub().Update(ticket,category);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().Update(ticket,category);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().Update(ticket,category);
		}
	}

	public void Delete(PROTicket ticket,String id) throws UserException, TimeOutException {
		try {
			// Delete follows the same pattern: one repeat after a connection failure or timeout.
			retrieveStub().Delete(ticket,id);
		} catch (ConnectionException ex) {
			resetRetrieveStub().Delete(ticket,id);
		} catch (TimeOutException ex) {
			resetRetrieveStub().Delete(ticket,id);
		}
	}

	private final String name;
	private final IRemoteObjectProvider provider;
	/**
	 * Guarded by the synchronized retrieveStub and replaced only there.
	 */
	private IProjectCategoryService stub;
}
