/*
 * Stands in for the version service by holding a named remote object and a stub built from it,
 * forwarding each call to that stub. retrieveStub returns the cached stub and creates it on first
 * use or when a reset is requested. Each service call is attempted once and, on a
 * ConnectionException or TimeOutException, repeated one time with a freshly retrieved stub; a
 * failure on the retry reaches the caller. The stub field is shared by all callers and is only set
 * inside the synchronized retrieveStub.
 */
package com.ixvovex.pro.armi.cloud;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class IxvovexVersionServiceSingleton implements IIxvovexVersionService {

	/**
	 * No remote lookup happens here; the provider is first asked for the object on the first call
	 * that needs a stub.
	 */
	public IxvovexVersionServiceSingleton(String name, IRemoteObjectProvider provider) {
		this.name = name;
		this.provider = provider;
	}
	
	public IIxvovexVersionService retrieveStub() throws InvalidUseException, TimeOutException {
		return retrieveStub(false);
	}
	
	public IIxvovexVersionService resetRetrieveStub() throws InvalidUseException, TimeOutException {
		return retrieveStub(true);
	}
	
	/**
	 * Looks the name up through the provider and wraps the result with the service Factory. Being
	 * synchronized, concurrent callers never build two stubs at once.
	 */
	private synchronized IIxvovexVersionService retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException {
		if(stub == null || bReset) {
			// Clearing first means that if retrieve or create throws, no stale stub remains and
			// the next call tries again.
			stub = null;
			IRemoteObject ro = this.provider.retrieve(name);
			stub = IIxvovexVersionService.Factory.getInstance().create(ro);			
		}
		return stub;
	}
	
	/**
	 * Any exception, including a failed lookup, is reported as object id 0.
	 */
	public int getLocalObjectId() {
		try {
			return retrieveStub().getLocalObjectId();
		} catch(Exception ex) {
			return 0;
		}
	}

	/**
	 * Any exception while retrieving or comparing is reported as false.
	 */
	public boolean refersToSameObject(IObject otherObject) {
		try {
			return retrieveStub().refersToSameObject(otherObject);
		} catch(Exception ex) {
			return false;
		}
	}

	/**
	 * First try uses the cached stub; each catch rebuilds the stub and calls again exactly once,
	 * so at most two attempts are made.
	 */
	public void heartbeat() throws UserException, TimeOutException {
        try
        {
            retrieveStub().heartbeat();
        } catch (ConnectionException e)
        {
			// Exceptions thrown by this second call are not caught here and propagate to the
			// caller.
			resetRetrieveStub().heartbeat();
		} catch (TimeOutException e)
        {
			resetRetrieveStub().heartbeat();
		}
    }
	
	public String getVersion() throws UserException, TimeOutException {
        try
        {
            return retrieveStub().getVersion();
        } catch (ConnectionException e)
        {
			return resetRetrieveStub().getVersion();
		} catch (TimeOutException e)
        {
			return resetRetrieveStub().getVersion();
		}
    }
	
	public List<IxvovexVersion> GetIxvovexVersions(PROTicket ticket) throws UserException, TimeOutException {
        try
        {
            return retrieveStub().GetIxvovexVersions( ticket );
        } catch (ConnectionException e)
        {
			return resetRetrieveStub().GetIxvovexVersions( ticket );
		} catch (TimeOutException e)
        {
			return resetRetrieveStub().GetIxvovexVersions( ticket );
		}
    }

	public IxvovexVersion GetIxvovexVersion(PROTicket ticket, String ixvovexVersionID) throws UserException, TimeOutException {
        try
        {
            return retrieveStub().GetIxvovexVersion( ticket, ixvovexVersionID );
        } catch (ConnectionException e)
        {
			return resetRetrieveStub().GetIxvovexVersion( ticket, ixvovexVersionID );
		} catch (TimeOutException e)
        {
			return resetRetrieveStub().GetIxvovexVersion( ticket, ixvovexVersionID );
		}
    }

	public void ActivateIxvovexVersion(PROTicket ticket, String ixvovexVersionID) throws UserException, TimeOutException {
        try
        {
            retrieveStub().ActivateIxvovexVersion( ticket, ixvovexVersionID );
        } catch (ConnectionException e)
        {
			resetRetrieveStub().ActivateIxvovexVersion( ticket, ixvovexVersionID );
		} catch (TimeOutException e)
        {
			resetRetrieveStub().ActivateIxvovexVersion( ticket, ixvovexVersionID );
		}
    }

	public void DeactivateIxvovexVersion(PROTicket ticket, String ixvovexVersionID) throws UserException, TimeOutException {
        try
        {
            retrieveStub().DeactivateIxvovexVersion( ticket, ixvovexVersionID );
        } catch (ConnectionException e)
        {
			resetRetrieveStub().DeactivateIxvovexVersion( ticket, ixvovexVersionID );
		} catch (TimeOutException e)
        {
			resetRetrieveStub().DeactivateIxvovexVersion( ticket, ixvovexVersionID );
		}
    }

	/**
	 * Set once in the constructor; stub is the only field that changes afterwards.
	 */
	private final String name;
	private final IRemoteObjectProvider provider;
	private IIxvovexVersionService stub;
}
