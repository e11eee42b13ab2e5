/*
 * Forwards each customer database operation to a remote stub that the provider looks up by name,
 * and caches that stub in one field between calls. Each public method first asks retrieveStub for
 * the stub, which contacts the provider only while nothing is cached. When a call fails, the
 * method asks resetRetrieveStub for a freshly looked-up stub and calls it a second time. The stub
 * field is the only mutable state, and only the synchronized lookup writes it, so concurrent
 * resets run one after another while the remote calls themselves run outside the lock.
 */
package com.ixvovex.pro.armi.customerdb;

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
 * Wraps a remote customer database service looked up by name. Every call goes to a cached stub.
 * When a call fails with a connection error or a timeout, the stub is looked up again and the same
 * call is made one more time, except that calls which create or schedule something are not repeated
 * after a timeout.
 */
public class CustomerDbServiceSingleton implements ICustomerDbService
{
  /**
   * Registry name handed to provider.retrieve on every lookup, both the first one and each reset.
   */
  private final String name;
  private final IRemoteObjectProvider provider;
  /**
   * Null until the first lookup succeeds, and null again while a reset lookup is in progress or
   * after one has failed.
   */
  private ICustomerDbService stub;
  
  /**
   * No lookup happens here; the provider is first contacted on the first method call, so a bad
   * name only shows up then.
   */
  public CustomerDbServiceSingleton(String name, IRemoteObjectProvider provider)
  {
    this.name = name;
    this.provider = provider;
  }
  
  /**
   * Returns the cached stub if there is one, so repeated calls after a success cost no lookup.
   */
  public ICustomerDbService retrieveStub() throws InvalidUseException,TimeOutException
  {
    return this.retrieveStub(false);
  }
  
  /**
   * Always discards the cached stub and looks it up again, even if another thread has just
   * refreshed it.
   */
  public ICustomerDbService resetRetrieveStub() throws InvalidUseException,TimeOutException
  {
    return this.retrieveStub(true);
  }
  
  // Lazily looks up the remote stub; bReset forces a fresh lookup after a lost connection.
  private synchronized ICustomerDbService retrieveStub(boolean bReset) throws InvalidUseException,TimeOutException
  {
    // With bReset false and a stub cached, the provider is not contacted at all.
    if ((stub == null) || bReset)
    {
      // Clearing first means that if retrieve or create throws, the field stays null and the next
      // call starts a full lookup instead of reusing the stub that failed.
      stub = null;
      // The provider returns an untyped remote object, and the factory wraps it in the customer
      // database interface.
      IRemoteObject ro = provider.retrieve(name);
      stub = ICustomerDbService.Factory.getInstance().create(ro);      
    }
    return stub;
  }

  /**
   * Any exception, including a failed lookup, yields 0 instead of propagating, and no reset is
   * tried.
   */
  public int getLocalObjectId()
  {
    try
    {
      return this.retrieveStub().getLocalObjectId();
    }
    catch (Exception ex)
    {
      return 0;
    }
  }

  /**
   * As with getLocalObjectId, any failure, including a failed lookup, reports false and does not
   * reset the stub.
   */
  public boolean refersToSameObject(IObject otherObject)
  {
    try
    {
      return this.retrieveStub().refersToSameObject(otherObject);
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  /**
   * Traced: if the first heartbeat throws ConnectionException, resetRetrieveStub looks the stub up
   * again and heartbeat is sent once more; if that second attempt throws TimeOutException, it
   * reaches the caller.
   */
  public void heartbeat() throws UserException,TimeOutException
  {
    try
    {
      this.retrieveStub().heartbeat();
    }
    catch (ConnectionException ex)
    {
      // The second attempt sits outside any try, so whatever it throws reaches the caller; there
      // are never more than two attempts.
      this.resetRetrieveStub().heartbeat();
    }
    catch(TimeOutException ex)
    {
      this.resetRetrieveStub().heartbeat();
    }
  }

  public String getVersion() throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().getVersion();
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().getVersion();
    }
    catch(TimeOutException ex)
    {
      return this.resetRetrieveStub().getVersion();
    }
  }

  /**
   * Read-only check that is repeated after either a lost connection or a timeout.
   */
  public boolean CanSetup(PROTicket ticket ) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().CanSetup(ticket);
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().CanSetup(ticket);
    }
    catch(TimeOutException ex)
    {
      return this.resetRetrieveStub().CanSetup(ticket);
    }
  }

  /**
   * Repeated only after a ConnectionException; a timeout is passed straight to the caller.
   */
  public CustomerDbStatus SetupWithNewNetwork(PROTicket ticket,CustomerDbSetupRecord customerDbSetupRecord,CreateNetworkRecord network) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().SetupWithNewNetwork(ticket,customerDbSetupRecord,network);
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().SetupWithNewNetwork(ticket,customerDbSetupRecord,network);
    }
    catch(TimeOutException ex)
    {
      // The exception is rethrown unchanged and no reset happens, so the cached stub stays in
      // place for the next call.
      throw ex;
    }
  }

  /**
   * Unlike SetupWithNewNetwork, this setup is repeated after a timeout as well as after a lost
   * connection.
   */
  public CustomerDbStatus SetupWithExistingNetwork(PROTicket ticket,CustomerDbSetupRecord customerDbSetupRecord,String networkId) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().SetupWithExistingNetwork(ticket,customerDbSetupRecord,networkId);
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().SetupWithExistingNetwork(ticket,customerDbSetupRecord,networkId);
    }
    catch(TimeOutException ex)
    {
      // After a timeout, a second setup request is sent on a fresh stub.
      return this.resetRetrieveStub().SetupWithExistingNetwork(ticket,customerDbSetupRecord,networkId);
    }
  }

  public CustomerDbStatus GetForCurrentAccount(PROTicket ticket) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().GetForCurrentAccount(ticket);
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().GetForCurrentAccount(ticket);
    }
    catch(TimeOutException ex)
    {
      return this.resetRetrieveStub().GetForCurrentAccount(ticket);
    }
  }

  public List<NetworkRecord> GetNetworksForCurrentAccount(PROTicket ticket) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().GetNetworksForCurrentAccount(ticket);
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().GetNetworksForCurrentAccount(ticket);
    }
    catch(TimeOutException ex)
    {
      return this.resetRetrieveStub().GetNetworksForCurrentAccount(ticket);
    }
  }

  public NetworkRecord GetNetwork(PROTicket ticket,String id) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().GetNetwork(ticket,id);
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().GetNetwork(ticket,id);
    }
    catch(TimeOutException ex)
    {
      return this.resetRetrieveStub().GetNetwork(ticket,id);
    }
  }

  public VpnStatus GetVpn(PROTicket ticket,String id) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().GetVpn(ticket,id);
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().GetVpn(ticket,id);
    }
    catch(TimeOutException ex)
    {
      return this.resetRetrieveStub().GetVpn(ticket,id);
    }
  }

  /**
   * Same handling as CreateNetwork: a retry only after ConnectionException, with the timeout
   * rethrown.
   */
  public VpnStatus CreateVpn(PROTicket ticket,String networkId,VpnRecord vpnRecord) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().CreateVpn(ticket,networkId,vpnRecord);
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().CreateVpn(ticket,networkId,vpnRecord);
    }
    catch(TimeOutException ex)
    {
      // Rethrowing here keeps the cached stub, as in the other creating calls.
      throw ex;
    }
  }

  /**
   * Deletion is repeated after either failure kind, so the same id can reach the service twice.
   */
  public void DeleteVpn(PROTicket ticket,String id) throws UserException,TimeOutException
  {
    try
    {
      this.retrieveStub().DeleteVpn(ticket,id);
    }
    catch (ConnectionException ex)
    {
      this.resetRetrieveStub().DeleteVpn(ticket,id);
    }
    catch(TimeOutException ex)
    {
      this.resetRetrieveStub().DeleteVpn(ticket,id);
    }
  }

  /**
   * Only a lost connection leads to a second creation request.
   */
  public NetworkRecord CreateNetwork(PROTicket ticket,CreateNetworkRecord createNetworkRecord) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().CreateNetwork(ticket,createNetworkRecord);
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().CreateNetwork(ticket,createNetworkRecord);
    }
    catch(TimeOutException ex)
    {
      // The timeout propagates as is, with no reset and no second request.
      throw ex;
    }
  }

  public void DeleteNetwork(PROTicket ticket,String id) throws UserException,TimeOutException
  {
    try
    {
      this.retrieveStub().DeleteNetwork(ticket,id);
    }
    catch (ConnectionException ex)
    {
      this.resetRetrieveStub().DeleteNetwork(ticket,id);
    }
    catch(TimeOutException ex)
    {
      this.resetRetrieveStub().DeleteNetwork(ticket,id);
    }
  }

  /**
   * Read-only query, repeated after either failure kind on a freshly looked-up stub.
   */
  public List<VpnTunnel> GetTunnelStatus(PROTicket ticket,String id) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().GetTunnelStatus(ticket,id);
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().GetTunnelStatus(ticket,id);
    }
    catch(TimeOutException ex)
    {
      return this.resetRetrieveStub().GetTunnelStatus(ticket,id);
    }
  }

  public List<VpnDeviceDescription> GetDeviceDescriptions(PROTicket ticket) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().GetDeviceDescriptions(ticket);
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().GetDeviceDescriptions(ticket);
    }
    catch(TimeOutException ex)
    {
      return this.resetRetrieveStub().GetDeviceDescriptions(ticket);
    }
  }

  /**
   * Repeated on either failure, so the service may be asked twice for the same vpnId and deviceId
   * pair.
   */
  public String GenerateConfiguration(PROTicket ticket,String vpnId,String deviceId) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().GenerateConfiguration(ticket,vpnId,deviceId);
    }
    catch (ConnectionException ex)
    {
      return this.resetRetrieveStub().GenerateConfiguration(ticket,vpnId,deviceId);
    }
    catch(TimeOutException ex)
    {
      return this.resetRetrieveStub().GenerateConfiguration(ticket,vpnId,deviceId);
    }
  }

  /**
   * Scheduling is repeated after ConnectionException only; a timeout is rethrown without a reset.
   */
  public MigrationStatus MigrateDatabaseToTestNetwork(PROTicket ticket,String networkId,long scheduledTime) throws UserException,TimeOutException
  {
    try
    {
      return this.retrieveStub().MigrateDatabaseToTestNetwork(ticket,networkId,scheduledTime);
    }
    catch (ConnectionException ex)
    {
      // scheduledTime is forwarded as is. A retry after a lost connection sends the same value, even
      // though time has passed since the first attempt.
      return this.resetRetrieveStub().MigrateDatabaseToTestNetwork(ticket,networkId,scheduledTime);
    }
    catch(TimeOutException ex)
    {
      // The stub is not replaced here, so a dead connection is only detected by the next call.
      throw ex;
    }
  }

  /**
   * Cancellation is repeated after either a lost connection or a timeout.
   */
  public void CancelDatabaseMigration(PROTicket ticket,String migrationId) throws UserException,TimeOutException
  {
    try
    {
      this.retrieveStub().CancelDatabaseMigration(ticket,migrationId);
    }
    catch (ConnectionException ex)
    {
      this.resetRetrieveStub().CancelDatabaseMigration(ticket,migrationId);
    }
    catch(TimeOutException ex)
    {
      // Exceptions from this second attempt, including a failed lookup inside resetRetrieveStub,
      // go to the caller.
      this.resetRetrieveStub().CancelDatabaseMigration(ticket,migrationId);
    }
  }
}
