/*
 * Declares the operations of a remote configuration service. It covers ad settings, job retention
 * time, customization, tunnel and IP range configs, worker and client profiles, and queue
 * priorities. Every method can throw TimeOutException and UserException. Apart from heartbeat and
 * getVersion, each call passes either a PROTicket or a token-set string; the token-set string is
 * used by GetCustomizationConfig, GetAllTunnelConfigs, GetAllIPRangeConfigs and
 * RetrieveLoginPageBackground. The Factory singleton turns an IRemoteObject into a
 * ConfigurationServiceStub, and its create method also checks the version.
 */
package com.ixvovex.pro.armi.configuration;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.storage.IFileRetriever;

import java.util.List;

public interface IConfigurationService extends IObject {
    public void heartbeat() throws TimeOutException, UserException ;
    /**
     * Returns the remote side's interface version; Factory.create compares it with
     * generatedVersion to decide whether the stub may be used.
     */
    public String getVersion() throws TimeOutException,UserException;
    public AdSettings GetAdSettings(PROTicket PROAuth) throws TimeOutException,UserException ;
    public void SaveAdSettings(PROTicket PROAuth, AdSettings settings) throws TimeOutException,UserException ;
    public String GetJobRetentionTime(PROTicket PROAuth) throws TimeOutException,UserException ;
    public void SaveJobRetentionTime(PROTicket PROAuth,  String retentionTime) throws TimeOutException,UserException ;
    public CustomizationConfig GetCustomizationConfig ( String TokenSet ) throws TimeOutException,UserException ;
    /**
     * Takes an UpdatedCustomizationConfig, not the CustomizationConfig type that
     * GetCustomizationConfig returns.
     */
    public void SaveCustomizationConfig( PROTicket PROAuth, UpdatedCustomizationConfig customizationConfig ) throws TimeOutException,UserException ;
    public List<TunnelConfig> GetAllTunnelConfigs(String callerTokenSet) throws TimeOutException, UserException;
    public TunnelConfig GetTunnelConfig(PROTicket PROAuth, long TunnelConfigId) throws TimeOutException, UserException;
    public void SaveTunnelConfig(PROTicket PROAuth, TunnelConfig tunnelConfig) throws TimeOutException, UserException;
    public void DeleteTunnelConfig(PROTicket PROAuth, long TunnelConfigId) throws TimeOutException, UserException;
    public List<IPRangeConfig> GetAllIPRangeConfigs(String TokenSet) throws TimeOutException, UserException;    
    public IPRangeConfig GetIPRangeConfig(PROTicket PROAuth, long Id) throws TimeOutException, UserException;
    /**
     * Saving and deleting IP range configs both take a UserInfo string in addition to the ticket.
     */
    public void SaveIPRangeConfig(PROTicket PROAuth, IPRangeConfig iPRangeConfig, String UserInfo) throws TimeOutException, UserException;
    public void DeleteIPRangeConfig(PROTicket PROAuth, long IPRangeConfigId, String UserInfo) throws TimeOutException, UserException;
    public String getTunnelDestination(PROTicket PROAuth, String tunnelId) throws TimeOutException, UserException;
    public String[] GetWorkerProfiles(PROTicket PROAuth) throws TimeOutException, UserException;
    public IFileRetriever RetrieveLoginPageBackground(String TokenSet) throws TimeOutException, UserException;
    public String GetClientProfile(PROTicket PROAuth)  throws TimeOutException, UserException;
    public String GetInstance(PROTicket PROAuth) throws TimeOutException, UserException;
    public List<QueuePriority> GetAllQueuePriorities(PROTicket PROAuth) throws TimeOutException, UserException;
    public QueuePriority GetQueuePriority(PROTicket PROAuth, long Id) throws TimeOutException, UserException;
    public void SaveQueuePriority(PROTicket PROAuth, QueuePriority queuePriority) throws TimeOutException, UserException;
    public void DeleteQueuePriority(PROTicket PROAuth, long IPRangeConfigId) throws TimeOutException, UserException;
    public int GetDefaultQueuePriority(PROTicket PROAuth) throws TimeOutException, UserException;
    public void SetDefaultQueuePriority(PROTicket PROAuth, String Id) throws TimeOutException, UserException;

    public static class Factory implements IRemoteObjectFactory {
        @Override
        public IConfigurationService createInstance( IRemoteObject ro ) {
            if( ro == null ) {
                return null;
            }
            return new ConfigurationServiceStub( ro );
        }
        /**
         * Works like createInstance but first makes one remote getVersion call. A matching version
         * returns the stub, and a different one throws VersionMismatchException. A UserException
         * or TimeOutException while asking is rethrown as VersionMismatchException with that
         * exception as its cause. A null object returns null without any call.
         */
        public IConfigurationService create(IRemoteObject ro) throws VersionMismatchException {
            if( ro == null ) {
                return null;
            }
            ConfigurationServiceStub stub=new ConfigurationServiceStub(ro);
            try {
                if ( stub.getVersion().equals(generatedVersion()) ) {
                    return stub;
                }
            } catch ( com.ixvovex.armi.UserException ex ) {
                throw new VersionMismatchException("IConfigurationService: unable to determine version", ex);
            } catch ( com.ixvovex.armi.TimeOutException ex ) {
                throw new VersionMismatchException("IConfigurationService: unable to determine version", ex);
            }
            throw new VersionMismatchException("IConfigurationService: version mismatch");
        }
        /**
         * Fixed identifier of this interface's version, compared as a string with what the remote
         * getVersion reports.
         */
        public String generatedVersion() {
            return "c447213dd6c3a5d052eab46741630d82164ed3b5";
        }
        /**
         * Creates the shared Factory on the first call and returns that same object on every later
         * call.
         */
        public static Factory getInstance() {
            if ( instance == null ) {
                instance = new Factory();
            }
            return instance;
        }
        private static Factory instance=null;
    }
}
