// Stand-in for the back-end server (not in the repository): the in-memory state that all of its services share.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROAPIKeyInfo;
import com.ixvovex.pro.armi.authentication.PROEntInfo;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROEnvInfo;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.authentication.PROUser;
import com.ixvovex.pro.armi.configuration.AdSettings;
import com.ixvovex.pro.armi.configuration.CustomizationConfig;
import com.ixvovex.pro.armi.configuration.IPRangeConfig;
import com.ixvovex.pro.armi.configuration.QueuePriority;
import com.ixvovex.pro.armi.configuration.TunnelConfig;
import com.ixvovex.pro.armi.datasession.DataSession;
import com.ixvovex.pro.armi.launcher.SeatEntry;
import com.ixvovex.pro.armi.project.Category;
import com.ixvovex.pro.armi.publishing.PROIxvovexEntry;
import com.ixvovex.pro.armi.publishing.PROProject;
import com.ixvovex.pro.armi.publishing.PROProjectEntry;
import com.ixvovex.pro.armi.session.PROSessionListEntry;
import com.ixvovex.pro.armi.storage.IFileRetriever;
import com.ixvovex.pro.armi.storage.PROObjectInfo;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.IntStream;

/** Everything the services know, guarded by this object's lock. */
public final class State {
    // Error codes that the portal, router and proxy test for.
    public static final int INVALID_TICKET = 200;
    public static final int LOGIN_FAILED = 201;
    public static final int ACCESS_DENIED = 265;
    public static final int NOT_FOUND = 266;
    public static final int NO_PROJECT = 809;
    public static final int NO_SESSION = 1600;

    // Entity ids: 7 bits environment, 1 bit group, 16 bits index; index 65535 of a group is everybody.
    public static final int ROOT_ADMINS = 128;
    public static final int IXVOVEX_PUBLISHERS = 640;
    public static final int APP_PUBLISHERS = 896;
    public static final int USERS = 1152;
    public static final int EVERYONE = 0xffffff;
    public static final int READ = 4, WRITE = 2, EXECUTE = 1;
    // Session states, as the portal names them.
    public static final int RUNNING = 4, FINISHED = 6, INTERRUPTED = 7;

    /** A user or a group. */
    static final class Account {
        int entity;
        String name;
        String description = "";
        String email = "";
        String password = "";
        final Set<Integer> groups = new TreeSet<>();
        int maxUsers;
        byte[] mfaSecret;
        boolean mfaEnabled;

        int env() {
            return entity & 0x7f;
        }

        boolean isGroup() {
            return (entity & 0x80) != 0;
        }
    }

    static final class Ticket {
        final int entity;
        final boolean mfaPending;

        Ticket(int entity, boolean mfaPending) {
            this.entity = entity;
            this.mfaPending = mfaPending;
        }
    }

    static final class Project {
        PROProjectEntry entry;
        final Set<String> tags = new TreeSet<>();
        long published;
    }

    static final class StoredObject {
        PROObjectInfo info = new PROObjectInfo();
        int owner;
    }

    static final class Version {
        String objectKey;
        String fileName;
        byte[] bytes;
    }

    /** One launched app: its session, seat and data session share the id. */
    static final class Launch {
        PROSessionListEntry entry;
        int owner;
        long created;
        long ended;
    }

    final Properties settings;
    ICore core;
    final ExecutorService worker = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-worker");
        t.setDaemon(true);
        return t;
    });
    private final SecureRandom random = new SecureRandom();

    final Map<Integer, PROEnvInfo> envs = new TreeMap<>();
    final Map<Integer, Account> accounts = new TreeMap<>();
    final Map<String, Ticket> tickets = new HashMap<>();
    final Map<Integer, List<PROAPIKeyInfo>> apiKeys = new HashMap<>();
    int nextApiKeyId = 1;

    AdSettings adSettings = new AdSettings();
    String jobRetentionTime;
    final CustomizationConfig customization = new CustomizationConfig();
    final Map<Long, TunnelConfig> tunnels = new TreeMap<>();
    final Map<Long, IPRangeConfig> ipRanges = new TreeMap<>();
    final Map<Long, QueuePriority> queuePriorities = new TreeMap<>();
    int defaultQueuePriority;
    long nextConfigId = 1;

    final Map<String, Project> projects = new LinkedHashMap<>();
    final Map<String, PROIxvovexEntry> ixvovexVersions = new TreeMap<>();
    final Map<String, Category> categories = new HashMap<>();
    int nextCategoryId = 1;
    long publishCount;

    final Map<String, StoredObject> objects = new HashMap<>();
    final Map<String, Version> versions = new HashMap<>();

    final Map<String, Launch> launches = new LinkedHashMap<>();
    long launchCount;
    final Map<String, SeatEntry> seats = new LinkedHashMap<>();
    final Map<String, DataSession> dataSessions = new LinkedHashMap<>();

    State(Properties settings) {
        this.settings = settings;
        PROEnvInfo root = new PROEnvInfo();
        root.name = "ROOT";
        root.description = "Root Environment";
        root.isDefault = true;
        envs.put(0, root);
        addAccount(ROOT_ADMINS, "admin", "Administrators");
        addAccount(IXVOVEX_PUBLISHERS, "IxvovexPublishers", "IXVOVEX Publisher Users");
        addAccount(APP_PUBLISHERS, "AppPublishers", "Application Publisher Users");
        addAccount(USERS, "users", "General Users");
        Account admin = addAccount(0, setting("admin.username"), setting("admin.fullName"));
        admin.password = setting("admin.password");
        admin.email = setting("admin.email");
        admin.groups.add(ROOT_ADMINS);
        jobRetentionTime = setting("jobRetentionTime");
        defaultQueuePriority = Integer.parseInt(setting("defaultQueuePriority"));
        customization.profile.profileName = setting("customization.profile");
        customization.profile.canEditLoginImage = Boolean.parseBoolean(setting("customization.canEditLoginImage"));
    }

    String setting(String key) {
        return settings.getProperty("backend." + key, "");
    }

    Account addAccount(int entity, String name, String description) {
        Account a = new Account();
        a.entity = entity;
        a.name = name;
        a.description = description == null ? "" : description;
        accounts.put(entity, a);
        return a;
    }

    /** The next free entity id of a user or group in an environment. */
    int nextEntity(int env, boolean group) {
        int index = group ? 0 : 1;
        for (Account a : accounts.values()) {
            if (a.env() == env && a.isGroup() == group) {
                index = Math.max(index, (a.entity >> 8) + 1);
            }
        }
        return (index << 8) | (group ? 0x80 : 0) | env;
    }

    /** Drops the tickets and API keys of accounts that no longer exist. */
    void dropRemovedAccounts() {
        tickets.values().removeIf(t -> !accounts.containsKey(t.entity));
        apiKeys.keySet().removeIf(entity -> !accounts.containsKey(entity));
    }

    static UserException error(int code, String message) {
        return new UserException(code, message);
    }

    static UserException notOffered(String method) {
        return new UserException(0, "The back-end stand-in does not offer " + method);
    }

    /** The user a ticket stands for; a ticket still waiting for its MFA code is refused. */
    Account caller(PROTicket ticket) throws UserException {
        Account a = callerAllowingMfa(ticket);
        if (tickets.get(ticket.ticketHash).mfaPending) {
            throw error(ACCESS_DENIED, "The ticket needs a second factor first");
        }
        return a;
    }

    Account callerAllowingMfa(PROTicket ticket) throws UserException {
        Ticket t = ticket == null || ticket.ticketHash == null ? null : tickets.get(ticket.ticketHash);
        Account a = t == null ? null : accounts.get(t.entity);
        if (a == null) {
            throw error(INVALID_TICKET, "The ticket is invalid");
        }
        return a;
    }

    PROTicket newTicket(Account a, String dnsName, boolean mfaPending) {
        String token = UUID.randomUUID().toString();
        tickets.put(token, new Ticket(a.entity, mfaPending));
        PROTicket t = new PROTicket();
        t.user = proUser(a);
        t.dnsName = dnsName == null ? "" : dnsName;
        t.groups = a.groups.stream().mapToInt(Integer::intValue).toArray();
        t.expiration = 0L;
        t.useAD = !envs.get(a.env()).domain.isEmpty();
        t.ticketHash = token;
        t.mfa_required = mfaPending;
        return t;
    }

    PROUser proUser(Account a) {
        PROUser u = new PROUser();
        u.entity = a.entity;
        u.environment = envs.get(a.env()).name;
        u.username = a.name;
        return u;
    }

    PROEnvInfo env(String name) throws UserException {
        for (PROEnvInfo e : envs.values()) {
            if (e.name.equalsIgnoreCase(name)) {
                return e;
            }
        }
        throw error(NOT_FOUND, "No environment " + name);
    }

    Account account(int entity, boolean group) throws UserException {
        Account a = accounts.get(entity);
        if (a == null || a.isGroup() != group) {
            throw error(NOT_FOUND, "No " + (group ? "group " : "user ") + entity);
        }
        return a;
    }

    /** The entities whose authorizations reach this one: itself, its groups, everybody in its environment, everybody. */
    Set<Integer> reach(int entity) {
        Set<Integer> ids = new TreeSet<>();
        ids.add(entity);
        Account a = accounts.get(entity);
        if (a != null) {
            ids.addAll(a.groups);
        }
        ids.add(0xffff80 | (entity & 0x7f));
        ids.add(EVERYONE);
        return ids;
    }

    boolean isRootAdmin(Account a) {
        return a.groups.contains(ROOT_ADMINS);
    }

    /** The rwx bits an account holds under an authorization list; root admins hold all. */
    int rights(Account a, List<PROEntityAuthorization> auth) {
        if (isRootAdmin(a)) {
            return READ | WRITE | EXECUTE;
        }
        Set<Integer> ids = reach(a.entity);
        int allow = 0;
        int deny = 0;
        for (PROEntityAuthorization pea : auth) {
            if (ids.contains(pea.entity)) {
                if (pea.deny) {
                    deny |= pea.authorization;
                } else {
                    allow |= pea.authorization;
                }
            }
        }
        return allow & ~deny;
    }

    boolean isAdminOf(Account a, int env) {
        return isRootAdmin(a) || (rights(a, envs.get(env).authorization) & WRITE) != 0;
    }

    void requireAdminOf(Account a, int env) throws UserException {
        if (!isAdminOf(a, env)) {
            throw error(ACCESS_DENIED, "Only an administrator of environment " + envs.get(env).name + " may do this");
        }
    }

    PROEntInfo entInfo(Account a) {
        PROEntInfo info = new PROEntInfo();
        info.entity = a.entity;
        info.isGroup = a.isGroup();
        info.environment = envs.get(a.env());
        info.name = a.name;
        info.description = a.description;
        info.email = a.email;
        // A user is also in the everybody group of its environment.
        info.groups = IntStream.concat(a.groups.stream().mapToInt(Integer::intValue),
                a.isGroup() ? IntStream.empty() : IntStream.of(0xffff80 | a.env())).toArray();
        if (a.isGroup()) {
            info.max_users = a.maxUsers;
            info.curr_users = (int) accounts.values().stream().filter(u -> u.groups.contains(a.entity)).count();
        } else {
            info.bucketPath = new String[] {"UserData", info.environment.name, a.name};
        }
        return info;
    }

    static String key(PROProject p) {
        return p.name + "\n" + p.version;
    }

    Project project(PROProject p) throws UserException {
        Project pr = p == null ? null : projects.get(key(p));
        if (pr == null) {
            throw error(NO_PROJECT, "No app " + (p == null ? "" : p.name + " " + p.version));
        }
        return pr;
    }

    Project projectWith(Account a, PROProject p, int right) throws UserException {
        Project pr = project(p);
        if ((rights(a, pr.entry.authorization) & right) != right) {
            throw error(ACCESS_DENIED, "No rights on app " + p.name + " " + p.version);
        }
        return pr;
    }

    /** Reads a file retriever of the caller to its end and closes it. */
    static byte[] drain(IFileRetriever retriever) throws UserException, TimeOutException {
        ByteArrayOutputStream out = new ByteArrayOutputStream((int) Math.max(0, Math.min(retriever.GetSize(), 1 << 24)));
        try {
            for (byte[] b = retriever.NextBytes(); b != null && b.length > 0; b = retriever.NextBytes()) {
                out.write(b, 0, b.length);
            }
        } finally {
            retriever.Close();
        }
        return out.toByteArray();
    }

    /** Stores bytes as a new version of the object named by path and label; returns the version id. */
    String store(Account owner, String[] path, String label, String fileName, List<PROEntityAuthorization> auth, byte[] bytes) {
        String objectKey = String.join("/", path) + "/" + label;
        StoredObject o = objects.get(objectKey);
        if (o == null) {
            o = new StoredObject();
            o.info.id = UUID.randomUUID().toString();
            o.info.label = label;
            o.info.path = path;
            o.owner = owner.entity;
            objects.put(objectKey, o);
        }
        o.info.authorization = auth == null ? new ArrayList<>() : new ArrayList<>(auth);
        o.info.fileName = fileName;
        Version v = new Version();
        v.objectKey = objectKey;
        v.fileName = fileName;
        v.bytes = bytes;
        String id = UUID.randomUUID().toString();
        versions.put(id, v);
        o.info.versions++;
        o.info.lastVersionID = id;
        return id;
    }

    /** A launch that the caller may see and stop: its own, or any for a root admin. */
    Launch launch(Account caller, String id) throws UserException {
        Launch l = launches.get(id);
        if (l == null) {
            throw error(NO_SESSION, "The session no longer exists or never existed");
        }
        if (l.owner != caller.entity && !isRootAdmin(caller)) {
            throw error(ACCESS_DENIED, "Session " + id + " belongs to another user");
        }
        return l;
    }

    /** Ends a running launch: its seat and data session go, and the session keeps the final state. */
    void end(Launch l, int status) {
        String id = l.entry.session.sessionID;
        seats.remove(id);
        dataSessions.remove(id);
        if (l.ended == 0) {
            l.ended = System.currentTimeMillis();
            l.entry.status = status;
        }
    }

    /** The rwx bits an account holds on a stored object: all for its owner. */
    int rights(Account a, StoredObject o) {
        return o.owner == a.entity ? READ | WRITE | EXECUTE : rights(a, o.info.authorization);
    }

    byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }
}
