/*
 * Declares the remote call contract for a customer database service, plus a factory that turns a
 * raw remote object into a client stub for it. Every operation declares TimeOutException and
 * UserException, and every operation except heartbeat and getVersion takes a PROTicket as its
 * first argument. Factory.getInstance supplies one shared factory. Its create method checks that
 * the remote side reports the same version string as generatedVersion before handing out the stub,
 * while createInstance hands the stub out unchecked.
 */
package com.ixvovex.pro.armi.customerdb;

public interface ICustomerDbService extends com.ixvovex.armi.IObject
{
    void heartbeat() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    java.lang.String getVersion()
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    boolean CanSetup(com.ixvovex.pro.armi.authentication.PROTicket ticket)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    CustomerDbStatus SetupWithNewNetwork( com.ixvovex.pro.armi.authentication.PROTicket ticket,  CustomerDbSetupRecord customerDbSetupRecord,  CreateNetworkRecord network)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    CustomerDbStatus SetupWithExistingNetwork( com.ixvovex.pro.armi.authentication.PROTicket ticket,  CustomerDbSetupRecord customerDbSetupRecord, java.lang.String networkId)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    CustomerDbStatus GetForCurrentAccount(com.ixvovex.pro.armi.authentication.PROTicket ticket)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    java.util.List<NetworkRecord> GetNetworksForCurrentAccount( com.ixvovex.pro.armi.authentication.PROTicket ticket)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    NetworkRecord GetNetwork( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String id)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    VpnStatus GetVpn( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String id)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    VpnStatus CreateVpn( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String networkId,  VpnRecord vpnRecord)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    void DeleteVpn( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String id)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    NetworkRecord CreateNetwork( com.ixvovex.pro.armi.authentication.PROTicket ticket,  CreateNetworkRecord createNetworkRecord)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    void DeleteNetwork( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String id)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    java.util.List<VpnTunnel> GetTunnelStatus( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String id)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    java.util.List<VpnDeviceDescription> GetDeviceDescriptions( com.ixvovex.pro.armi.authentication.PROTicket ticket)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    java.lang.String GenerateConfiguration( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String vpnId, java.lang.String deviceId)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    MigrationStatus MigrateDatabaseToTestNetwork( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String networkId, long scheduledTime)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    void CancelDatabaseMigration( com.ixvovex.pro.armi.authentication.PROTicket ticket, java.lang.String migrationId)
            throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException;
    
    /**
     * Builds CustomerDbServiceStub proxies from remote objects; a null remote object makes both
     * creation methods return null rather than throw.
     */
    static class Factory implements com.ixvovex.armi.IRemoteObjectFactory
    {
        /**
         * Holds the single factory that getInstance returns; it stays null until getInstance is
         * first called.
         */
        private static ICustomerDbService.Factory instance = null;
        
        /**
         * Wraps ro without any remote call, so unlike create it performs no version check.
         */
        public ICustomerDbService createInstance(com.ixvovex.armi.IRemoteObject ro)
        {
            if (ro == null)
                return null;
            return new CustomerDbServiceStub(ro);
        }
        
        
        /**
         * Costs one remote getVersion round trip before any stub is returned.
         */
        public ICustomerDbService create(com.ixvovex.armi.IRemoteObject ro) throws com.ixvovex.armi.VersionMismatchException
        {
            if (ro == null)
                return null;
            CustomerDbServiceStub stub = new CustomerDbServiceStub(ro);
            // A UserException or TimeOutException from the version query is wrapped, with its
            // cause, in a VersionMismatchException, so callers of create only have to handle that
            // one checked type.
            try
            {
                if (stub.getVersion().equals(generatedVersion()))
                    return stub;
            }
            catch (final com.ixvovex.armi.UserException ex)
            {
                throw new com.ixvovex.armi.VersionMismatchException("ICustomerDbService: unable to determine version", ex);
            }
            catch (final com.ixvovex.armi.TimeOutException ex2)
            {
                throw new com.ixvovex.armi.VersionMismatchException("ICustomerDbService: unable to determine version", ex2);
            }
            // Reached when the remote version differs from generatedVersion; the stub built above
            // is then dropped and never returned.
            throw new com.ixvovex.armi.VersionMismatchException("ICustomerDbService: version mismatch");
        }
        
        /**
         * Compared with String.equals in create, so the remote string must match every character.
         */
        public java.lang.String generatedVersion()
        {
            return "7dad26dda29fad1ab5216324a46f335a70a6445c";
        }
        
        /**
         * Creates the factory on the first call and returns that same instance on every later
         * call.
         */
        public static ICustomerDbService.Factory getInstance()
        {
            if (instance == null)
                instance = new Factory();
            return instance;
        }
    }
}
