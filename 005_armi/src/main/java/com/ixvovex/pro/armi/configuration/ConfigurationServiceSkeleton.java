/*
 * Receives remote calls for the configuration service and turns each incoming packet into a call
 * on the service implementation. invokePacket maps a numeric method id to one *Invoke helper. Each
 * helper opens the input scope named in ConfigurationServiceIds, reads arguments by position,
 * closes the scope, calls impl, then writes any result into the output scope by position. impl
 * starts as this object, so calls reach the concrete subclass directly, and setLogger can swap in
 * a LoggedConfigurationService that wraps it. The object id and core are set together through
 * setLocalObjectId, and deactivate dereferences that core, so it needs that call first.
 */
package com.ixvovex.pro.armi.configuration;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.storage.IFileRetriever;

import java.util.List;

// remote side
public abstract class ConfigurationServiceSkeleton implements ISkeletonObject, IConfigurationService
{
    /**
     * Get the specification info for the given method.
     */
    public MethodInfo getMethodInfo(String method)
    {
        // Looks up by name and leaves the lookup itself, including any unknown name, to
        // ConfigurationServiceIds.
        return ConfigurationServiceIds.getMethodInfo(method);
    }

    /**
     * Get the specification info for the given method.
     */
    public MethodInfo getMethodInfo(int method)
    {
        // Indexes the Methods array directly, so an id below zero or past its end throws
        // ArrayIndexOutOfBoundsException instead of returning null.
        return ConfigurationServiceIds.Methods[method];
    }

    /**
     * Notification handler.
     */
    public void notifyPacket(int methodId, IPacketExtractor pe) { }

    /**
     * Remote method invocation handler; dispatch the call to the skeleton.
     */
    public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException
    {
        // TimeOutException is checked and this method declares only UserException, so time-outs
        // are wrapped below while UserException from any helper propagates unchanged.
        try {
            // The case numbers are the wire method ids, so renumbering a case changes which remote
            // call runs. An id outside 0 to 26 matches no case, so nothing is read from pe or
            // written to pi.
            switch (methodId) {
            case 0: heartbeatInvoke(pe, pi); break;
            case 1: getVersionInvoke(pe, pi); break;
            case 2: GetAdSettingsInvoke(pe, pi); break;
            case 3: SaveAdSettingsInvoke(pe, pi); break;
            case 4: GetJobRetentionTimeInvoke(pe, pi); break;
            case 5: SaveJobRetentionTimeInvoke(pe, pi); break;
            case 6: GetCustomizationConfigInvoke(pe, pi); break;
            case 7: SaveCustomizationConfigInvoke(pe, pi); break;
            case 8: GetAllTunnelConfigsInvoke(pe, pi); break;
            case 9: GetTunnelConfigInvoke(pe, pi); break;
            case 10: SaveTunnelConfigInvoke(pe, pi); break;
            case 11: DeleteTunnelConfigInvoke(pe, pi); break;
            case 12: GetAllIPRangeConfigsInvoke(pe, pi); break;
            case 13: GetIPRangeConfigInvoke(pe, pi); break;
            case 14: SaveIPRangeConfigInvoke(pe, pi); break;
            case 15: DeleteIPRangeConfigInvoke(pe, pi); break;
            case 16: getTunnelDestinationInvoke(pe, pi); break;
            case 17: GetWorkerProfilesInvoke(pe, pi); break;
            case 18: RetrieveLoginPageBackgroundInvoke(pe, pi); break;
            case 19: GetClientProfileInvoke(pe, pi); break;
            case 20: GetInstanceInvoke(pe, pi); break;
            case 21: GetAllQueuePrioritiesInvoke(pe, pi); break;
            case 22: GetQueuePriorityInvoke(pe, pi); break;
            case 23: SaveQueuePriorityInvoke(pe, pi); break;
            case 24: DeleteQueuePriorityInvoke(pe, pi); break;
            case 25: GetDefaultQueuePriorityInvoke(pe, pi); break;
            case 26: SetDefaultQueuePriorityInvoke(pe, pi); break;
            }
        }
        catch (TimeOutException ex) {
            // Rethrown as an unchecked exception with the original as its cause, so the caller
            // sees a RuntimeException rather than a TimeOutException.
            throw new RuntimeException(ex);
        }
    }

    void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        // No arguments are read, but the input scope is still entered and left, following the same
        // bracket as every other helper.
        pe.enterScope(ConfigurationServiceIds.Method.heartbeat.InArg.Names);
        pe.leaveScope();

        // Goes through impl rather than this, so when setLogger has installed a logger the call is
        // routed through the LoggedConfigurationService wrapper.
        impl.heartbeat();

        // The output scope is entered and left with nothing inserted between, the same shape every
        // void method in this class uses for its reply.
        pi.enterScope(ConfigurationServiceIds.Method.heartbeat.OutArg.Names);
        pi.leaveScope();
    }

    void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        pe.enterScope(ConfigurationServiceIds.Method.getVersion.InArg.Names);
        pe.leaveScope();

        // impl resolves to the getVersion defined near the end of this class unless a wrapper is
        // installed.
        String returnValue = impl.getVersion();

        pi.enterScope(ConfigurationServiceIds.Method.getVersion.OutArg.Names);
        // Index 0 is the single return slot. Every helper that returns a value writes it at
        // position 0 of the output scope.
        pi.insertString(0, returnValue);
        pi.leaveScope();
    }

    void GetAdSettingsInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        // The new PROTicket is replaced by whatever extractRecord returns on the next extraction,
        // so the object built here is not the one passed on.
        PROTicket ticket = new PROTicket();
        pe.enterScope(ConfigurationServiceIds.Method.GetAdSettings.InArg.Names);
        // Position 0 holds the ticket in every method that takes one, and later arguments follow
        // at 1 and 2 in declaration order.
        ticket = pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();

        AdSettings returnValue = impl.GetAdSettings(ticket);

        pi.enterScope(ConfigurationServiceIds.Method.GetAdSettings.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();
    }

    void SaveAdSettingsInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        AdSettings settings = new AdSettings();

        pe.enterScope(ConfigurationServiceIds.Method.SaveAdSettings.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        // Arguments must be extracted while the scope is open and before leaveScope, in the index
        // order defined for this method.
        settings = pe.extractRecord(1, null, AdSettings.class);
        pe.leaveScope();

        impl.SaveAdSettings(ticket, settings);

        pi.enterScope(ConfigurationServiceIds.Method.SaveAdSettings.OutArg.Names);
        pi.leaveScope();
    }

    void GetJobRetentionTimeInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        pe.enterScope(ConfigurationServiceIds.Method.GetJobRetentionTime.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();

        String returnValue = impl.GetJobRetentionTime(ticket);

        pi.enterScope(ConfigurationServiceIds.Method.GetJobRetentionTime.OutArg.Names);
        pi.insertString(0, returnValue);
        pi.leaveScope();
    }

    void SaveJobRetentionTimeInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        String newValue = new String();

        pe.enterScope(ConfigurationServiceIds.Method.SaveJobRetentionTime.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        // The retention value travels as a string in both directions, since
        // GetJobRetentionTimeInvoke writes a string back as well.
        newValue = pe.extractString(1, null);
        pe.leaveScope();

        impl.SaveJobRetentionTime(ticket, newValue);

        pi.enterScope(ConfigurationServiceIds.Method.SaveJobRetentionTime.OutArg.Names);
        pi.leaveScope();
    }

    void GetCustomizationConfigInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        String dnsName = new String();
        pe.enterScope(ConfigurationServiceIds.Method.GetCustomizationConfig.InArg.Names);
        // Takes a DNS name instead of a ticket. Besides this method, only GetAllTunnelConfigs,
        // GetAllIPRangeConfigs and RetrieveLoginPageBackground take a name without a ticket.
        dnsName = pe.extractString(0, null);
        pe.leaveScope();

        CustomizationConfig returnValue = impl.GetCustomizationConfig(dnsName);

        pi.enterScope(ConfigurationServiceIds.Method.GetCustomizationConfig.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();
    }

    void SaveCustomizationConfigInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        UpdatedCustomizationConfig settings = new UpdatedCustomizationConfig();

        pe.enterScope(ConfigurationServiceIds.Method.SaveCustomizationConfig.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        // The save call takes an UpdatedCustomizationConfig, a different record type from the
        // CustomizationConfig that GetCustomizationConfigInvoke returns.
        settings = pe.extractRecord(1, null, UpdatedCustomizationConfig.class);
        pe.leaveScope();

        impl.SaveCustomizationConfig(ticket, settings);

        pi.enterScope(ConfigurationServiceIds.Method.SaveCustomizationConfig.OutArg.Names);
        pi.leaveScope();
    }

    void GetAllTunnelConfigsInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        String dnsName = new String();
        pe.enterScope(ConfigurationServiceIds.Method.GetAllTunnelConfigs.InArg.Names);
        dnsName = pe.extractString(0, null);
        pe.leaveScope();

        List<TunnelConfig> returnValue = impl.GetAllTunnelConfigs(dnsName);

        pi.enterScope(ConfigurationServiceIds.Method.GetAllTunnelConfigs.OutArg.Names);
        // A List result is written as a record sequence in one slot rather than as separate output
        // positions.
        pi.insertRecordSequence(0, returnValue);
        pi.leaveScope();
    }

    void GetTunnelConfigInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        long id = 0;

        pe.enterScope(ConfigurationServiceIds.Method.GetTunnelConfig.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        // Ids are 64-bit values read with extractLong. The tunnel, IP range and queue priority get
        // and delete helpers all read the id at position 1 after the ticket.
        id = pe.extractLong(1, null);
        pe.leaveScope();

        TunnelConfig returnValue = impl.GetTunnelConfig(ticket, id);

        pi.enterScope(ConfigurationServiceIds.Method.GetTunnelConfig.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();
    }

    void SaveTunnelConfigInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        TunnelConfig config = new TunnelConfig();

        pe.enterScope(ConfigurationServiceIds.Method.SaveTunnelConfig.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        config = pe.extractRecord(1, null, TunnelConfig.class);
        pe.leaveScope();

        impl.SaveTunnelConfig(ticket, config);

        pi.enterScope(ConfigurationServiceIds.Method.SaveTunnelConfig.OutArg.Names);
        pi.leaveScope();
    }

    void DeleteTunnelConfigInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        long id = 0;

        pe.enterScope(ConfigurationServiceIds.Method.DeleteTunnelConfig.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        id = pe.extractLong(1, null);
        pe.leaveScope();

        impl.DeleteTunnelConfig(ticket, id);

        pi.enterScope(ConfigurationServiceIds.Method.DeleteTunnelConfig.OutArg.Names);
        pi.leaveScope();
    }

    void GetAllIPRangeConfigsInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        String dnsName = new String();
        pe.enterScope(ConfigurationServiceIds.Method.GetAllIPRangeConfigs.InArg.Names);
        dnsName = pe.extractString(0, null);
        pe.leaveScope();

        List<IPRangeConfig> returnValue = impl.GetAllIPRangeConfigs(dnsName);

        pi.enterScope(ConfigurationServiceIds.Method.GetAllIPRangeConfigs.OutArg.Names);
        pi.insertRecordSequence(0, returnValue);
        pi.leaveScope();
    }

    void GetIPRangeConfigInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        long id = 0;

        pe.enterScope(ConfigurationServiceIds.Method.GetIPRangeConfig.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        id = pe.extractLong(1, null);
        pe.leaveScope();

        IPRangeConfig returnValue = impl.GetIPRangeConfig(ticket, id);

        pi.enterScope(ConfigurationServiceIds.Method.GetIPRangeConfig.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();
    }

    void SaveIPRangeConfigInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        IPRangeConfig config = new IPRangeConfig();
        String clientIP = new String();

        pe.enterScope(ConfigurationServiceIds.Method.SaveIPRangeConfig.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        config = pe.extractRecord(1, null, IPRangeConfig.class);
        // clientIP is a third argument at position 2, after the record. Of all the helpers, only
        // this one and DeleteIPRangeConfigInvoke read a client address.
        clientIP = pe.extractString(2, null);
        pe.leaveScope();

        impl.SaveIPRangeConfig(ticket, config, clientIP);

        pi.enterScope(ConfigurationServiceIds.Method.SaveIPRangeConfig.OutArg.Names);
        pi.leaveScope();
    }

    void DeleteIPRangeConfigInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        long id = 0;
        String clientIP = new String();

        pe.enterScope(ConfigurationServiceIds.Method.DeleteIPRangeConfig.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        id = pe.extractLong(1, null);
        // Here clientIP follows the id rather than a record, again at position 2.
        clientIP = pe.extractString(2, null);
        pe.leaveScope();

        impl.DeleteIPRangeConfig(ticket, id, clientIP);

        pi.enterScope(ConfigurationServiceIds.Method.DeleteIPRangeConfig.OutArg.Names);
        pi.leaveScope();
    }

    void getTunnelDestinationInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        String context = new String();

        pe.enterScope(ConfigurationServiceIds.Method.getTunnelDestination.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        context = pe.extractString(1, null);
        pe.leaveScope();

        // The context string from position 1 is passed through unchanged, and the resolved
        // destination comes back as a single string.
        String returnValue = impl.getTunnelDestination(ticket, context);
        pi.enterScope(ConfigurationServiceIds.Method.getTunnelDestination.OutArg.Names);
        pi.insertString(0, returnValue);
        pi.leaveScope();
    }

    void GetWorkerProfilesInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        pe.enterScope(ConfigurationServiceIds.Method.GetWorkerProfiles.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();

        String[] returnValue = impl.GetWorkerProfiles(ticket);

        pi.enterScope(ConfigurationServiceIds.Method.GetWorkerProfiles.OutArg.Names);
        // An array result uses insertStringSequence, unlike the List results, which go through
        // insertRecordSequence.
        pi.insertStringSequence(0, returnValue);
        pi.leaveScope();
    }

    void RetrieveLoginPageBackgroundInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        String dnsName = new String();

        pe.enterScope(ConfigurationServiceIds.Method.RetrieveLoginPageBackground.InArg.Names);
        dnsName = pe.extractString(0, null);
        pe.leaveScope();

        IFileRetriever returnValue = impl.RetrieveLoginPageBackground(dnsName);

        pi.enterScope(ConfigurationServiceIds.Method.RetrieveLoginPageBackground.OutArg.Names);
        // The only helper that returns an object reference through insertObject rather than a
        // record, string or number.
        pi.insertObject(0, returnValue);
        pi.leaveScope();
    }

    void GetClientProfileInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        pe.enterScope(ConfigurationServiceIds.Method.GetClientProfile.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();

        // Same one-ticket-in, one-string-out shape as GetInstanceInvoke below.
        String returnValue = impl.GetClientProfile(ticket);

        pi.enterScope(ConfigurationServiceIds.Method.GetClientProfile.OutArg.Names);
        pi.insertString(0, returnValue);
        pi.leaveScope();
    }

    void GetInstanceInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        pe.enterScope(ConfigurationServiceIds.Method.GetInstance.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();

        String returnValue = impl.GetInstance(ticket);

        pi.enterScope(ConfigurationServiceIds.Method.GetInstance.OutArg.Names);
        pi.insertString(0, returnValue);
        pi.leaveScope();
    }

    void GetAllQueuePrioritiesInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();

        pe.enterScope(ConfigurationServiceIds.Method.GetAllQueuePriorities.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();

        List<QueuePriority> returnValue = impl.GetAllQueuePriorities(ticket);

        pi.enterScope(ConfigurationServiceIds.Method.GetAllQueuePriorities.OutArg.Names);
        // The queue priority helpers follow the same get-all, get, save and delete pattern as the
        // tunnel and IP range ones, all keyed by ticket.
        pi.insertRecordSequence(0, returnValue);
        pi.leaveScope();
    }

    void GetQueuePriorityInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        long id = 0;

        pe.enterScope(ConfigurationServiceIds.Method.GetQueuePriority.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        id = pe.extractLong(1, null);
        pe.leaveScope();

        QueuePriority returnValue = impl.GetQueuePriority(ticket, id);

        pi.enterScope(ConfigurationServiceIds.Method.GetQueuePriority.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();
    }

    void SaveQueuePriorityInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        QueuePriority priority = new QueuePriority();

        pe.enterScope(ConfigurationServiceIds.Method.SaveQueuePriority.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        priority = pe.extractRecord(1, null, QueuePriority.class);
        pe.leaveScope();

        impl.SaveQueuePriority(ticket, priority);

        pi.enterScope(ConfigurationServiceIds.Method.SaveQueuePriority.OutArg.Names);
        pi.leaveScope();
    }

    void DeleteQueuePriorityInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        long id = 0;

        pe.enterScope(ConfigurationServiceIds.Method.DeleteQueuePriority.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        id = pe.extractLong(1, null);
        pe.leaveScope();

        impl.DeleteQueuePriority(ticket, id);

        pi.enterScope(ConfigurationServiceIds.Method.DeleteQueuePriority.OutArg.Names);
        pi.leaveScope();
    }

    void GetDefaultQueuePriorityInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();

        pe.enterScope(ConfigurationServiceIds.Method.GetDefaultQueuePriority.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        pe.leaveScope();

        int returnValue = impl.GetDefaultQueuePriority(ticket);

        pi.enterScope(ConfigurationServiceIds.Method.GetDefaultQueuePriority.OutArg.Names);
        // The default priority is written as an int at position 0.
        pi.insertInt(0, returnValue);
        pi.leaveScope();
    }

    void SetDefaultQueuePriorityInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        String newPriority = new String();

        pe.enterScope(ConfigurationServiceIds.Method.SetDefaultQueuePriority.InArg.Names);
        ticket = pe.extractRecord(0, null, PROTicket.class);
        // The new default arrives as a string at position 1, while GetDefaultQueuePriorityInvoke
        // sends the current default back as an int.
        newPriority = pe.extractString(1, null);
        pe.leaveScope();

        impl.SetDefaultQueuePriority(ticket, newPriority);

        pi.enterScope(ConfigurationServiceIds.Method.SetDefaultQueuePriority.OutArg.Names);
        pi.leaveScope();
    }

    /* ------------------- IConfigurationService Interface ------------------------ */
    private IConfigurationService impl = this;

    /**
     * Decides where every dispatched call goes from now on. A null logger routes calls back to
     * this object itself.
     */
    public void setLogger(IEventLogger eventLogger) {
        if (eventLogger == null) {
            impl = this;
        }
        else {
            // The wrapper is given this object, so it holds the real implementation while impl
            // points at the wrapper.
            LoggedConfigurationService logged = new LoggedConfigurationService(this, eventLogger);
            impl = logged;
        }
    }

    /* ------------------- skeleton object implementation ------------------------ */
    
    private int m_ObjectID = 0;
    /**
     * Stays null until setLocalObjectId runs.
     */
    private ICore m_Core = null;

    /**
     * Deactivate this skeleton object.
     */
    public void deactivate()
    {
        // With m_Core still null this throws NullPointerException, so setLocalObjectId must have
        // supplied a core first.
        m_Core.deactivate(this);
    }

    /**
     * Query the core of this skeleton object.
     */
    public ICore getCore()
    {
        // Returns null before setLocalObjectId has been called.
        return m_Core;
    }

    @Override
    public int getLocalObjectId()
    {
        // Returns 0 until an id has been assigned through setLocalObjectId.
        return m_ObjectID;
    }

    @Override
    public void heartbeat() throws TimeOutException, UserException
    {
    }

    @Override
    public String getVersion() throws TimeOutException, UserException
    {
        // Returns a fixed string literal that getVersionInvoke sends to the caller unchanged.
        return "c447213dd6c3a5d052eab46741630d82164ed3b5";
    }

    @Override
    public boolean refersToSameObject(IObject skeletonObject)
    {
        // Compares by reference, so another skeleton with the same object id is still not the same
        // object.
        return this == skeletonObject;
    }

    public boolean hasValidObjectID()
    {
        // Zero is the initial value of m_ObjectID and serves as "no id assigned", so an object
        // that was given id 0 also counts as invalid.
        return m_ObjectID != 0;
    }

    public void setLocalObjectId(int objId, ICore core)
    {
        // The id and core are set together in one call, so they are never assigned apart.
        m_ObjectID = objId;
        m_Core = core;
    }
}
