package com.ixvovex.pro.armi.configuration;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.storage.IFileRetriever;

import java.util.List;

/**
 * This class implements a remote configuration service singleton to ensure the
 * stub get initialized only once
 */
public class ConfigurationServiceSingleton implements IConfigurationService {

	/**
	 * name of the remote object
	 */
	private final String name;

	/**
	 * provider used to retrieve the remote object
	 */
	private final IRemoteObjectProvider provider;

	/**
	 * private stub to remote object
	 */
	private IConfigurationService stub;

	/**
	 * the initialization constructor for this remote configuration service
	 * singleton
	 */
	public ConfigurationServiceSingleton(String name, IRemoteObjectProvider provider) {
		// No remote lookup happens at construction. The first call that needs the stub performs
		// it, so an unreachable provider shows up only then.
		this.name = name;
		this.provider = provider;
	}

	/**
	 * This method retrieve the stub of the remote object and expose the
	 * interface to it.
	 */
	public IConfigurationService retrieveStub() throws InvalidUseException, TimeOutException {
		// Returns the cached stub when one exists, and looks it up otherwise.
		return retrieveStub(false);
	}

	/**
	 * This method resets the stub of the remote object and expose the interface
	 * to it.
	 */
	public IConfigurationService resetRetrieveStub() throws InvalidUseException, TimeOutException {
		// Always performs a new lookup and replaces the cached stub, even if the current one still
		// works.
		return retrieveStub(true);
	}

	/**
	 * Synchronized so that concurrent callers see a single lookup and share one stub. Only the
	 * lookup runs under the lock; the remote calls made through the returned stub do not, so two
	 * threads that fail together may each force a reset and a fresh lookup.
	 */
	private synchronized IConfigurationService retrieveStub(boolean bReset)
			throws InvalidUseException, TimeOutException {
		// A reset request always replaces the stub, even when one is cached. Otherwise the lookup
		// happens only on first use.
		if (stub == null || bReset) {
			// Clearing the old stub first means that if the lookup or create below throws, the
			// field stays null and the next call tries again instead of handing out the stub that
			// just failed.
			stub = null;
			IRemoteObject ro = provider.retrieve(name);
			stub = IConfigurationService.Factory.getInstance().create(ro);
		}
		return stub;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.armi.IObject#getLocalObjectId()
	 */
	@Override
	public int getLocalObjectId() {
		try {
			// This method swallows every exception, including lookup failures, and is not retried.
			// A caller cannot tell an id of 0 from a failure.
			return retrieveStub().getLocalObjectId();
		} catch (Exception ex) {
			// 0 here means the stub could not be reached or the call failed.
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.armi.IObject#refersToSameObject(com.ixvovex.armi.IObject)
	 */
	@Override
	public boolean refersToSameObject(IObject otherObject) {
		try {
			// Any failure is reported as "not the same object" rather than thrown, and is not
			// retried.
			return retrieveStub().refersToSameObject(otherObject);
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * This is the main heartbeat function
	 */
	@Override
	public void heartbeat() throws UserException, TimeOutException {
		// Implements the configuration service heartbeat.
		try {
			// Every forwarding method below follows this pattern. The first attempt uses the
			// cached stub (looked up here if none exists yet). On a ConnectionException or
			// TimeOutException the stub is looked up again and the call is made exactly once more.
			// A second failure is not caught and reaches the caller. Other exceptions, including
			// InvalidUseException from the lookup, are never retried.
			retrieveStub().heartbeat();
		} catch (ConnectionException ex) {
			// The retry goes through resetRetrieveStub, so a broken stub is dropped before the
			// second attempt. A timeout during that new lookup propagates directly.
			resetRetrieveStub().heartbeat();
		} catch (TimeOutException ex) {
			// A timeout is handled like a lost connection: the stub is discarded and the call is
			// repeated once.
			resetRetrieveStub().heartbeat();
		}
	}

	/**
	 * This function returns versioning information of the service
	 */
	@Override
	public String getVersion() throws UserException, TimeOutException {
		try {
			// The first attempt uses the cached stub. A connection loss or timeout leads to one
			// retry on a freshly retrieved stub.
			return this.retrieveStub().getVersion();
		} catch (ConnectionException ex) {
			return resetRetrieveStub().getVersion();
		} catch (TimeOutException ex) {
			return resetRetrieveStub().getVersion();
		}
	}

	/**
	 * This function returns the AD settings
	 * from the system
	 */
	@Override
	public AdSettings GetAdSettings(PROTicket clientTicket) throws UserException, TimeOutException {
		try {
			return this.retrieveStub().GetAdSettings(clientTicket);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetAdSettings(clientTicket);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetAdSettings(clientTicket);
		}
	}

	/**
	 * This function persists the AD settings
	 * into the system
	 */
	@Override
	public void SaveAdSettings(PROTicket clientTicket, AdSettings settings) throws UserException, TimeOutException {
		try {
			// Write operations are retried the same way as reads, so the server may receive the
			// same save or delete twice if the first attempt failed after it had already been
			// applied.
			this.retrieveStub().SaveAdSettings(clientTicket, settings);
		} catch (ConnectionException ex) {
			resetRetrieveStub().SaveAdSettings(clientTicket, settings);
		} catch (TimeOutException ex) {
			resetRetrieveStub().SaveAdSettings(clientTicket, settings);
		}
	}

	/**
	 * This function returns the value for the job retention time
	 * from the system
	 */
	@Override
	public String GetJobRetentionTime(PROTicket clientTicket) throws UserException, TimeOutException {
		try {
			return this.retrieveStub().GetJobRetentionTime(clientTicket);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetJobRetentionTime(clientTicket);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetJobRetentionTime(clientTicket);
		}
	}

	/**
	 * This function updates the value for the job retention time
	 * into the system
	 */
	@Override
	public void SaveJobRetentionTime(PROTicket clientTicket, String newValue) throws UserException, TimeOutException {
		try {
			this.retrieveStub().SaveJobRetentionTime(clientTicket, newValue);
		} catch (ConnectionException ex) {
			resetRetrieveStub().SaveJobRetentionTime(clientTicket, newValue);
		} catch (TimeOutException ex) {
			resetRetrieveStub().SaveJobRetentionTime(clientTicket, newValue);
		}
	}

	/**
	 * This function returns the customization configuration
	 */
	@Override
	public CustomizationConfig GetCustomizationConfig(String dnsName) throws UserException, TimeOutException {
		try {
			return this.retrieveStub().GetCustomizationConfig(dnsName);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetCustomizationConfig(dnsName);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetCustomizationConfig(dnsName);
		}
	}


	/**
	 * This function persists the customization configuration
	 * into the system
	 */
	@Override
	public void SaveCustomizationConfig(PROTicket clientTicket, UpdatedCustomizationConfig settings) throws UserException, TimeOutException {
		try {
			this.retrieveStub().SaveCustomizationConfig(clientTicket, settings);
		} catch (ConnectionException ex) {
			resetRetrieveStub().SaveCustomizationConfig(clientTicket, settings);
		} catch (TimeOutException ex) {
			resetRetrieveStub().SaveCustomizationConfig(clientTicket, settings);
		}
	}

	/**
	 * This function returns the list of tunnel configurations
	 */
	@Override
	public List<TunnelConfig> GetAllTunnelConfigs(String dnsName) throws UserException, TimeOutException {
		try {
			return this.retrieveStub().GetAllTunnelConfigs(dnsName);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetAllTunnelConfigs(dnsName);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetAllTunnelConfigs(dnsName);
		}
	}

	/**
	 * This function returns a tunnel configuration
	 */
	@Override
	public TunnelConfig GetTunnelConfig(PROTicket clientTicket, long id) throws UserException, TimeOutException {
		try {
			return this.retrieveStub().GetTunnelConfig(clientTicket, id);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetTunnelConfig(clientTicket, id);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetTunnelConfig(clientTicket, id);
		}
	}

	/**
	 * This function persists a tunnel configuration
	 */
	@Override
	public void SaveTunnelConfig(PROTicket clientTicket, TunnelConfig config) throws UserException, TimeOutException {
		try {
			// Each save or delete below is repeated once after a connection loss or timeout, with
			// the same arguments.
			this.retrieveStub().SaveTunnelConfig(clientTicket, config);
		} catch (ConnectionException ex) {
			resetRetrieveStub().SaveTunnelConfig(clientTicket, config);
		} catch (TimeOutException ex) {
			resetRetrieveStub().SaveTunnelConfig(clientTicket, config);
		}
	}

	/**
	 * This function deletes a tunnel configuration
	 */
	@Override
	public void DeleteTunnelConfig(PROTicket clientTicket, long id) throws UserException, TimeOutException {
		try {
			this.retrieveStub().DeleteTunnelConfig(clientTicket, id);
		} catch (ConnectionException ex) {
			resetRetrieveStub().DeleteTunnelConfig(clientTicket, id);
		} catch (TimeOutException ex) {
			resetRetrieveStub().DeleteTunnelConfig(clientTicket, id);
		}
	}

	/**
	 * This function returns the list of ip range configurations
	 */
	@Override
	public List<IPRangeConfig> GetAllIPRangeConfigs(String dnsName) throws UserException, TimeOutException {
		try {
			return this.retrieveStub().GetAllIPRangeConfigs(dnsName);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetAllIPRangeConfigs(dnsName);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetAllIPRangeConfigs(dnsName);
		}
	}

	/**
	 * This function returns an ip range configuration
	 */
	@Override
	public IPRangeConfig GetIPRangeConfig(PROTicket clientTicket, long id) throws UserException, TimeOutException {
		try {
			return this.retrieveStub().GetIPRangeConfig(clientTicket, id);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetIPRangeConfig(clientTicket, id);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetIPRangeConfig(clientTicket, id);
		}
	}

	/**
	 * This function persists an ip range configuration
	 */
	@Override
	public void SaveIPRangeConfig(PROTicket clientTicket, IPRangeConfig config, String clientIP) throws UserException, TimeOutException {
		try {
			this.retrieveStub().SaveIPRangeConfig(clientTicket, config, clientIP);
		} catch (ConnectionException ex) {
			resetRetrieveStub().SaveIPRangeConfig(clientTicket, config, clientIP);
		} catch (TimeOutException ex) {
			resetRetrieveStub().SaveIPRangeConfig(clientTicket, config, clientIP);
		}
	}

	/**
	 * This function deletes an ip range configuration
	 */
	@Override
	public void DeleteIPRangeConfig(PROTicket clientTicket, long id, String clientIP) throws UserException, TimeOutException {
		try {
			this.retrieveStub().DeleteIPRangeConfig(clientTicket, id, clientIP);
		} catch (ConnectionException ex) {
			resetRetrieveStub().DeleteIPRangeConfig(clientTicket, id, clientIP);
		} catch (TimeOutException ex) {
			resetRetrieveStub().DeleteIPRangeConfig(clientTicket, id, clientIP);
		}
	}

	/**
	 * This function returns the destination of the tunnel
	 */
	@Override
	public String getTunnelDestination(PROTicket clientTicket, String context) throws UserException, TimeOutException {
		try {
			return this.retrieveStub().getTunnelDestination(clientTicket, context);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().getTunnelDestination(clientTicket, context);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().getTunnelDestination(clientTicket, context);
		}
	}

	/**
	 * This function returns the list of worker profiles
	 */
	@Override
	public String[] GetWorkerProfiles(PROTicket clientTicket) throws UserException, TimeOutException {
		try {
			return this.retrieveStub().GetWorkerProfiles(clientTicket);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetWorkerProfiles(clientTicket);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetWorkerProfiles(clientTicket);
		}
	}

	/**
	 * This function returns a retriever for the login page background
	 */
	@Override
	public IFileRetriever RetrieveLoginPageBackground(String dnsName) throws UserException, TimeOutException {
		try {
			return this.retrieveStub().RetrieveLoginPageBackground(dnsName);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().RetrieveLoginPageBackground(dnsName);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().RetrieveLoginPageBackground(dnsName);
		}
	}

	/**
	 * This function returns the client profile for the connected user
	 */
	@Override
	public String GetClientProfile(PROTicket ticket) throws UserException, TimeOutException{
		try {
			return this.retrieveStub().GetClientProfile(ticket);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetClientProfile(ticket);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetClientProfile(ticket);
		}
	}

	/**
	 * This function returns the pro instance for the connected user
	 */
	@Override
	public String GetInstance(PROTicket ticket) throws UserException, TimeOutException{
		try {
			return this.retrieveStub().GetInstance(ticket);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetInstance(ticket);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetInstance(ticket);
		}
	}

	/**
	 * This function returns the list of queue priorities
	 */
	@Override
	public List<QueuePriority> GetAllQueuePriorities(PROTicket clientTicket) throws UserException, TimeOutException {
		try {
			return this.retrieveStub().GetAllQueuePriorities(clientTicket);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetAllQueuePriorities(clientTicket);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetAllQueuePriorities(clientTicket);
		}
	}

	/**
	 * This function returns the queue priority
	 */
	@Override
	public QueuePriority GetQueuePriority(PROTicket clientTicket, long id) throws UserException, TimeOutException {
		try {
			return this.retrieveStub().GetQueuePriority(clientTicket, id);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetQueuePriority(clientTicket, id);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetQueuePriority(clientTicket, id);
		}
	}

	/**
	 * This function persists the queue priority
	 */
	@Override
	public void SaveQueuePriority(PROTicket clientTicket, QueuePriority priority) throws UserException, TimeOutException {
		try {
			this.retrieveStub().SaveQueuePriority(clientTicket, priority);
		} catch (ConnectionException ex) {
			resetRetrieveStub().SaveQueuePriority(clientTicket, priority);
		} catch (TimeOutException ex) {
			resetRetrieveStub().SaveQueuePriority(clientTicket, priority);
		}
	}

	/**
	 * This function deletes the queue priority
	 */
	@Override
	public void DeleteQueuePriority(PROTicket clientTicket, long id) throws UserException, TimeOutException {
		try {
			this.retrieveStub().DeleteQueuePriority(clientTicket, id);
		} catch (ConnectionException ex) {
			resetRetrieveStub().DeleteQueuePriority(clientTicket, id);
		} catch (TimeOutException ex) {
			resetRetrieveStub().DeleteQueuePriority(clientTicket, id);
		}
	}

	/**
	 * This function returns the default value for queue priority
	 */
	@Override
	public int GetDefaultQueuePriority(PROTicket clientTicket) throws UserException, TimeOutException {
		try {
			// The int result is passed straight through from the remote call, and
			// SetDefaultQueuePriority takes the new value as a String.
			return this.retrieveStub().GetDefaultQueuePriority(clientTicket);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().GetDefaultQueuePriority(clientTicket);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().GetDefaultQueuePriority(clientTicket);
		}
	}

	/**
	 * This function updates the default value for queue priority
	 */
	@Override
	public void SetDefaultQueuePriority(PROTicket clientTicket, String newValue) throws UserException, TimeOutException {
		try {
			this.retrieveStub().SetDefaultQueuePriority(clientTicket, newValue);
		} catch (ConnectionException ex) {
			resetRetrieveStub().SetDefaultQueuePriority(clientTicket, newValue);
		} catch (TimeOutException ex) {
			resetRetrieveStub().SetDefaultQueuePriority(clientTicket, newValue);
		}
	}
}
