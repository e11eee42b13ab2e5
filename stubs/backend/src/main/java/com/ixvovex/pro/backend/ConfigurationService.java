// Stand-in for the back-end server's configuration service (PROConfigurationService): retention, tunnels, IP ranges, queue priorities, AD and customization records.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.configuration.AdSettings;
import com.ixvovex.pro.armi.configuration.ConfigurationServiceSkeleton;
import com.ixvovex.pro.armi.configuration.CustomizationConfig;
import com.ixvovex.pro.armi.configuration.IPRangeConfig;
import com.ixvovex.pro.armi.configuration.QueuePriority;
import com.ixvovex.pro.armi.configuration.TunnelConfig;
import com.ixvovex.pro.armi.configuration.UpdatedCustomizationConfig;
import com.ixvovex.pro.armi.storage.IFileRetriever;
import com.ixvovex.pro.backend.State.Account;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigurationService extends ConfigurationServiceSkeleton {
    private static final String[] CUSTOMIZATION_PATH = {"Customization"};
    private final State s;

    public ConfigurationService(State state) {
        this.s = state;
    }

    public AdSettings GetAdSettings(PROTicket ticket) throws UserException {
        synchronized (s) {
            admin(ticket);
            return s.adSettings;
        }
    }

    public void SaveAdSettings(PROTicket ticket, AdSettings settings) throws UserException {
        synchronized (s) {
            admin(ticket);
            s.adSettings = settings;
        }
    }

    public String GetJobRetentionTime(PROTicket ticket) throws UserException {
        synchronized (s) {
            admin(ticket);
            return s.jobRetentionTime;
        }
    }

    public void SaveJobRetentionTime(PROTicket ticket, String newValue) throws UserException {
        synchronized (s) {
            admin(ticket);
            if (!newValue.trim().matches("\\d+")) {
                throw State.error(State.ACCESS_DENIED, "Not a retention time: " + newValue);
            }
            s.jobRetentionTime = newValue;
        }
    }

    public CustomizationConfig GetCustomizationConfig(String dnsName) {
        synchronized (s) {
            return s.customization;
        }
    }

    /** Keeps the titles, and each uploaded image as a stored object whose version id the config names. */
    public void SaveCustomizationConfig(PROTicket ticket, UpdatedCustomizationConfig settings) throws UserException, TimeOutException {
        byte[] loginImage = settings.loginImage == null ? null : State.drain(settings.loginImage);
        byte[] rightLogo = settings.rightLogo == null ? null : State.drain(settings.rightLogo);
        synchronized (s) {
            Account caller = admin(ticket);
            CustomizationConfig c = s.customization;
            c.contactTitle = settings.contactTitle;
            c.contactDetails = settings.contactDetails;
            c.loginImage = image(caller, "loginImage", loginImage, settings.deleteLoginImage, c.loginImage);
            c.rightLogo = image(caller, "rightLogo", rightLogo, settings.deleteRightLogo, c.rightLogo);
        }
    }

    public List<TunnelConfig> GetAllTunnelConfigs(String dnsName) {
        synchronized (s) {
            return new ArrayList<>(s.tunnels.values());
        }
    }

    public TunnelConfig GetTunnelConfig(PROTicket ticket, long id) throws UserException {
        synchronized (s) {
            admin(ticket);
            return find(s.tunnels, id, "tunnel");
        }
    }

    public void SaveTunnelConfig(PROTicket ticket, TunnelConfig config) throws UserException {
        synchronized (s) {
            admin(ticket);
            config.id = save(s.tunnels, config.id, config);
        }
    }

    public void DeleteTunnelConfig(PROTicket ticket, long id) throws UserException {
        synchronized (s) {
            admin(ticket);
            s.tunnels.remove(find(s.tunnels, id, "tunnel").id);
        }
    }

    public List<IPRangeConfig> GetAllIPRangeConfigs(String dnsName) {
        synchronized (s) {
            return new ArrayList<>(s.ipRanges.values());
        }
    }

    public IPRangeConfig GetIPRangeConfig(PROTicket ticket, long id) throws UserException {
        synchronized (s) {
            admin(ticket);
            return find(s.ipRanges, id, "IP range");
        }
    }

    /** Records who saved the range, from which address, and when; a range is an address or a CIDR block. */
    public void SaveIPRangeConfig(PROTicket ticket, IPRangeConfig config, String clientIP) throws UserException {
        synchronized (s) {
            Account caller = admin(ticket);
            if (!isIpRange(config.ipRange)) {
                throw State.error(State.ACCESS_DENIED, "Not an IP range: " + config.ipRange);
            }
            config.ipRangeUser = s.proUser(caller).username + "@" + s.proUser(caller).environment + " (" + clientIP + ")";
            config.ipRangeTimestamp = State.time(System.currentTimeMillis());
            config.id = save(s.ipRanges, config.id, config);
        }
    }

    public void DeleteIPRangeConfig(PROTicket ticket, long id, String clientIP) throws UserException {
        synchronized (s) {
            admin(ticket);
            s.ipRanges.remove(find(s.ipRanges, id, "IP range").id);
        }
    }

    /** The socket address of the tunnel with this context, for users whose user@environment matches its userGroups pattern. */
    public String getTunnelDestination(PROTicket ticket, String context) throws UserException {
        synchronized (s) {
            Account caller = s.caller(ticket);
            String who = s.proUser(caller).username + "@" + s.proUser(caller).environment;
            for (TunnelConfig t : s.tunnels.values()) {
                if (t.context.equalsIgnoreCase(context)) {
                    if (!who.matches(t.userGroups)) {
                        throw State.error(State.ACCESS_DENIED, "Tunnel " + context + " is not open to " + who);
                    }
                    return t.socketAddress;
                }
            }
            throw State.error(State.NOT_FOUND, "No tunnel " + context);
        }
    }

    public String[] GetWorkerProfiles(PROTicket ticket) throws UserException {
        synchronized (s) {
            s.caller(ticket);
            return s.setting("workerProfiles").split(",");
        }
    }

    public IFileRetriever RetrieveLoginPageBackground(String dnsName) throws UserException {
        synchronized (s) {
            State.Version v = s.versions.get(s.customization.loginImage);
            if (v == null) {
                throw State.error(State.NOT_FOUND, "No login page background");
            }
            return new FileRetriever(s.core, v.fileName, v.bytes);
        }
    }

    public String GetClientProfile(PROTicket ticket) throws UserException {
        synchronized (s) {
            s.caller(ticket);
            return s.setting("clientProfile");
        }
    }

    public String GetInstance(PROTicket ticket) throws UserException {
        synchronized (s) {
            s.caller(ticket);
            return s.setting("instance");
        }
    }

    public List<QueuePriority> GetAllQueuePriorities(PROTicket ticket) throws UserException {
        synchronized (s) {
            admin(ticket);
            return new ArrayList<>(s.queuePriorities.values());
        }
    }

    public QueuePriority GetQueuePriority(PROTicket ticket, long id) throws UserException {
        synchronized (s) {
            admin(ticket);
            return find(s.queuePriorities, id, "queue priority");
        }
    }

    public void SaveQueuePriority(PROTicket ticket, QueuePriority priority) throws UserException {
        synchronized (s) {
            admin(ticket);
            priority.id = save(s.queuePriorities, priority.id, priority);
        }
    }

    public void DeleteQueuePriority(PROTicket ticket, long id) throws UserException {
        synchronized (s) {
            admin(ticket);
            s.queuePriorities.remove(find(s.queuePriorities, id, "queue priority").id);
        }
    }

    public int GetDefaultQueuePriority(PROTicket ticket) throws UserException {
        synchronized (s) {
            admin(ticket);
            return s.defaultQueuePriority;
        }
    }

    public void SetDefaultQueuePriority(PROTicket ticket, String newPriority) throws UserException {
        synchronized (s) {
            admin(ticket);
            try {
                s.defaultQueuePriority = Integer.parseInt(newPriority.trim());
            } catch (NumberFormatException e) {
                throw State.error(State.ACCESS_DENIED, "Not a priority: " + newPriority);
            }
        }
    }

    /** An IPv4 or IPv6 address, alone or with a prefix length: 10.1.2.3, 10.0.0.0/8, fd00::/8. */
    private static boolean isIpRange(String range) {
        String[] parts = range.trim().split("/", -1);
        int bits;
        if (parts[0].matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")) {
            bits = 32;
        } else if (parts[0].matches("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*")) {
            try {
                InetAddress.getByName(parts[0]); // a literal with ':' is parsed, not looked up
            } catch (UnknownHostException e) {
                return false;
            }
            bits = 128;
        } else {
            return false;
        }
        return parts.length == 1 || (parts.length == 2 && parts[1].matches("\\d{1,3}") && Integer.parseInt(parts[1]) <= bits);
    }

    private Account admin(PROTicket ticket) throws UserException {
        Account caller = s.caller(ticket);
        s.requireAdminOf(caller, 0);
        return caller;
    }

    private static <T> T find(Map<Long, T> records, long id, String what) throws UserException {
        T record = records.get(id);
        if (record == null) {
            throw State.error(State.NOT_FOUND, "No " + what + " " + id);
        }
        return record;
    }

    /** Id 0 or less adds a record under a new id; another id replaces that record. */
    private <T> long save(Map<Long, T> records, long id, T record) throws UserException {
        if (id <= 0) {
            id = s.nextConfigId++;
        } else if (!records.containsKey(id)) {
            throw State.error(State.NOT_FOUND, "No record " + id);
        }
        records.put(id, record);
        return id;
    }

    private String image(Account caller, String label, byte[] bytes, boolean delete, String current) {
        if (bytes != null) {
            PROEntityAuthorization everybodyReads = new PROEntityAuthorization();
            everybodyReads.entity = State.EVERYONE;
            everybodyReads.authorization = State.READ;
            return s.store(caller, CUSTOMIZATION_PATH, label, label, List.of(everybodyReads), bytes);
        }
        return delete ? "" : current;
    }
}
