// Stand-in for the back-end server's authentication service (PROAuthenticationService): environments, users, groups, tickets, API keys, MFA.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.AuthorizationResult;
import com.ixvovex.pro.armi.authentication.PROAPIKeyInfo;
import com.ixvovex.pro.armi.authentication.PROAuthenticationServiceSkeleton;
import com.ixvovex.pro.armi.authentication.PROEntInfo;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROEnvInfo;
import com.ixvovex.pro.armi.authentication.PROGroup;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.authentication.PROUser;
import com.ixvovex.pro.backend.State.Account;

import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthenticationService extends PROAuthenticationServiceSkeleton {
    private final State s;

    public AuthenticationService(State state) {
        this.s = state;
    }

    public PROEnvInfo AddEnvironment(PROTicket ticket, String environment, String description, List<PROEntityAuthorization> auth) throws UserException {
        synchronized (s) {
            Account caller = s.caller(ticket);
            s.requireAdminOf(caller, 0);
            requireName(environment);
            for (PROEnvInfo e : s.envs.values()) {
                if (e.name.equalsIgnoreCase(environment)) {
                    throw State.error(State.ACCESS_DENIED, "Environment " + environment + " exists already");
                }
            }
            int id = 1;
            while (s.envs.containsKey(id)) {
                id++;
            }
            if (id > 126) {
                throw State.error(State.ACCESS_DENIED, "No room for another environment");
            }
            PROEnvInfo env = new PROEnvInfo();
            env.id = id;
            env.name = environment;
            env.description = description == null ? "" : description;
            env.authorization = auth == null ? new ArrayList<>() : auth;
            s.envs.put(id, env);
            return env;
        }
    }

    public PROEnvInfo UpdateEnvironment(PROTicket ticket, PROEnvInfo environment) throws UserException {
        synchronized (s) {
            PROEnvInfo env = s.env(environment.name);
            s.requireAdminOf(s.caller(ticket), env.id);
            env.description = environment.description;
            env.authorization = environment.authorization;
            if (environment.isDefault) {
                s.envs.values().forEach(e -> e.isDefault = false);
            }
            env.isDefault = environment.isDefault;
            return env;
        }
    }

    public int RemoveEnvironment(PROTicket ticket, String environment) throws UserException {
        synchronized (s) {
            PROEnvInfo env = s.env(environment);
            s.requireAdminOf(s.caller(ticket), 0);
            if (env.id == 0) {
                throw State.error(State.ACCESS_DENIED, "The ROOT environment stays");
            }
            s.accounts.values().removeIf(a -> a.env() == env.id);
            s.dropRemovedAccounts();
            s.envs.remove(env.id);
            return 0;
        }
    }

    public int AssociateEnvironmentWithDomain(PROTicket ticket, String environment, String domain) throws UserException {
        synchronized (s) {
            PROEnvInfo env = s.env(environment);
            s.requireAdminOf(s.caller(ticket), env.id);
            env.domain = domain == null ? "" : domain;
            return 0;
        }
    }

    public int AssociateEnvironmentWithSaml(PROTicket ticket, String environment, String samlMetadataUrl) throws UserException {
        synchronized (s) {
            PROEnvInfo env = s.env(environment);
            s.requireAdminOf(s.caller(ticket), env.id);
            env.samlMetadataUrl = samlMetadataUrl == null ? "" : samlMetadataUrl;
            return 0;
        }
    }

    public PROEntInfo AddGroup(PROTicket ticket, String environment, String group, String description) throws UserException {
        synchronized (s) {
            PROEnvInfo env = s.env(environment);
            s.requireAdminOf(s.caller(ticket), env.id);
            requireNewName(env.id, true, group);
            return s.entInfo(s.addAccount(s.nextEntity(env.id, true), group, description));
        }
    }

    public int RemoveGroup(PROTicket ticket, PROGroup group) throws UserException {
        synchronized (s) {
            Account g = s.account(group.entity, true);
            s.requireAdminOf(s.caller(ticket), g.env());
            if (Arrays.asList(State.ROOT_ADMINS, State.IXVOVEX_PUBLISHERS, State.APP_PUBLISHERS).contains(g.entity)) {
                throw State.error(State.ACCESS_DENIED, "Group " + g.name + " is protected");
            }
            s.accounts.values().forEach(a -> a.groups.remove(g.entity));
            s.accounts.remove(g.entity);
            return 0;
        }
    }

    public int SetMaxUsersInGroup(PROTicket ticket, PROGroup group, int max) throws UserException {
        throw State.notOffered("SetMaxUsersInGroup");
    }

    public PROEntInfo AddUser(PROTicket ticket, PROUser user, String fullname, String email, String password) throws UserException {
        synchronized (s) {
            PROEnvInfo env = s.env(user.environment);
            s.requireAdminOf(s.caller(ticket), env.id);
            requireNewName(env.id, false, user.username);
            Account a = s.addAccount(s.nextEntity(env.id, false), user.username, fullname);
            a.email = email == null ? "" : email;
            a.password = password == null ? "" : password;
            return s.entInfo(a);
        }
    }

    public int UpdatePassword(PROTicket ticket, PROUser user, String password) throws UserException {
        synchronized (s) {
            Account a = own(ticket, user);
            a.password = password == null ? "" : password;
            return 0;
        }
    }

    public PROEntInfo UpdateUserInfo(PROTicket ticket, PROUser user, String fullname, String email) throws UserException {
        synchronized (s) {
            Account a = own(ticket, user);
            a.description = fullname == null ? "" : fullname;
            a.email = email == null ? "" : email;
            return s.entInfo(a);
        }
    }

    public int RemoveUser(PROTicket ticket, PROUser user) throws UserException {
        synchronized (s) {
            Account a = s.account(user.entity, false);
            s.requireAdminOf(s.caller(ticket), a.env());
            if (a.entity == 0) {
                throw State.error(State.ACCESS_DENIED, "The root administrator stays");
            }
            s.accounts.remove(a.entity);
            s.dropRemovedAccounts();
            return 0;
        }
    }

    public int AssociateUserGroup(PROTicket ticket, PROUser user, PROGroup group) throws UserException {
        synchronized (s) {
            Account u = s.account(user.entity, false);
            Account g = s.account(group.entity, true);
            s.requireAdminOf(s.caller(ticket), g.env());
            long members = s.accounts.values().stream().filter(a -> a.groups.contains(g.entity)).count();
            if (g.maxUsers > 0 && !u.groups.contains(g.entity) && members >= g.maxUsers) {
                throw State.error(State.ACCESS_DENIED, "Group " + g.name + " is full");
            }
            u.groups.add(g.entity);
            return 0;
        }
    }

    public int DisassociateUserGroup(PROTicket ticket, PROUser user, PROGroup group) throws UserException {
        synchronized (s) {
            Account u = s.account(user.entity, false);
            Account g = s.account(group.entity, true);
            s.requireAdminOf(s.caller(ticket), g.env());
            u.groups.remove(g.entity);
            return 0;
        }
    }

    public PROTicket Login(String dnsName, String environment, String username, String password) throws UserException {
        synchronized (s) {
            PROEnvInfo env;
            try {
                env = s.env(environment);
            } catch (UserException e) {
                throw State.error(State.LOGIN_FAILED, "Wrong user name or password");
            }
            for (Account a : s.accounts.values()) {
                if (a.env() == env.id && !a.isGroup() && a.name.equalsIgnoreCase(username) && a.password.equals(password)) {
                    return s.newTicket(a, dnsName, a.mfaEnabled);
                }
            }
            throw State.error(State.LOGIN_FAILED, "Wrong user name or password");
        }
    }

    public PROTicket Impersonate(PROTicket ticket, PROUser user) throws UserException {
        throw State.notOffered("Impersonate");
    }

    public PROTicket RefreshTicket(PROTicket ticket) throws UserException {
        throw State.notOffered("RefreshTicket");
    }

    public void Logout(PROTicket ticket, String deviceId) {
        synchronized (s) {
            if (ticket != null && ticket.ticketHash != null) {
                s.tickets.remove(ticket.ticketHash);
            }
        }
    }

    public PROTicket GetTicketByToken(String dnsName, String token) throws UserException {
        throw State.notOffered("GetTicketByToken");
    }

    public List<PROEnvInfo> GetEnvironmentList(String dnsName) {
        synchronized (s) {
            return new ArrayList<>(s.envs.values());
        }
    }

    public PROEnvInfo GetEnvironment(PROTicket ticket, String environment) throws UserException {
        synchronized (s) {
            s.caller(ticket);
            return s.env(environment);
        }
    }

    public PROAPIKeyInfo AddAPIKey(PROTicket ticket, String name, String expirationDate, String[] requestedScopes) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            List<PROAPIKeyInfo> keys = s.apiKeys.computeIfAbsent(a.entity, k -> new ArrayList<>());
            if (keys.stream().anyMatch(k -> k.name.equals(name))) {
                throw State.error(State.ACCESS_DENIED, "An API key named " + name + " exists already");
            }
            List<String> scopes = Arrays.asList(GetAllAPIKeyScopes(ticket));
            for (String scope : requestedScopes) {
                if (!scopes.contains(scope)) {
                    throw State.error(State.NOT_FOUND, "No API key scope " + scope);
                }
            }
            PROAPIKeyInfo key = new PROAPIKeyInfo();
            key.id = s.nextApiKeyId++;
            key.api_key = hex(s.randomBytes(24));
            key.name = name;
            key.permissions = requestedScopes;
            key.expiration_date = expirationDate;
            keys.add(key);
            return key;
        }
    }

    public PROAPIKeyInfo AddAppPublishingAPIKeyForAccount(PROTicket ticket, String targetAccountDNS, String name, String expirationDate) throws UserException {
        throw State.notOffered("AddAppPublishingAPIKeyForAccount");
    }

    public List<PROAPIKeyInfo> GetAPIKeyList(PROTicket ticket) throws UserException {
        synchronized (s) {
            return new ArrayList<>(s.apiKeys.getOrDefault(s.caller(ticket).entity, new ArrayList<>()));
        }
    }

    public int RemoveAPIKey(PROTicket ticket, String name) throws UserException {
        synchronized (s) {
            List<PROAPIKeyInfo> keys = s.apiKeys.getOrDefault(s.caller(ticket).entity, new ArrayList<>());
            if (!keys.removeIf(k -> k.name.equals(name))) {
                throw State.error(State.NOT_FOUND, "No API key " + name);
            }
            return 0;
        }
    }

    public int RemoveAppPublishingAPIKeyFromAccount(PROTicket ticket, String targetAccountDNS, String name) throws UserException {
        throw State.notOffered("RemoveAppPublishingAPIKeyFromAccount");
    }

    public String[] GetAllAPIKeyScopes(PROTicket ticket) throws UserException {
        synchronized (s) {
            s.caller(ticket);
            return s.setting("apiKeyScopes").split(",");
        }
    }

    public PROTicket FillAPIKeyTicket(PROTicket ticket) throws UserException {
        throw State.notOffered("FillAPIKeyTicket");
    }

    public void DisableMFA(PROTicket ticket) {
        synchronized (s) {
            try {
                s.caller(ticket).mfaEnabled = false;
            } catch (UserException e) {
                // a one-way call has no reply to carry the refusal
            }
        }
    }

    public void EnableMFA(PROTicket ticket) {
        synchronized (s) {
            try {
                secret(s.caller(ticket));
                s.caller(ticket).mfaEnabled = true;
            } catch (UserException e) {
                // a one-way call has no reply to carry the refusal
            }
        }
    }

    public boolean IsMFAEnabled(PROTicket ticket) throws UserException {
        synchronized (s) {
            return s.caller(ticket).mfaEnabled;
        }
    }

    /** An otpauth URI of the user's TOTP secret, for an authenticator app to scan. */
    public String GetQRCodeUri(PROTicket ticket) throws UserException {
        synchronized (s) {
            Account a = s.caller(ticket);
            String issuer = URLEncoder.encode(s.setting("mfa.issuer"), StandardCharsets.UTF_8).replace("+", "%20");
            String label = URLEncoder.encode(a.name + "@" + s.envs.get(a.env()).name, StandardCharsets.UTF_8);
            return "otpauth://totp/" + issuer + ":" + label + "?secret=" + base32(secret(a)) + "&issuer=" + issuer;
        }
    }

    public boolean isMFAAuthenticated(PROTicket ticket, String code) throws UserException {
        synchronized (s) {
            Account a = s.callerAllowingMfa(ticket);
            return a.mfaSecret != null && totpMatches(a.mfaSecret, code);
        }
    }

    public PROTicket MFALogin(PROTicket ticket, String code) throws UserException {
        synchronized (s) {
            Account a = s.callerAllowingMfa(ticket);
            if (a.mfaSecret == null || !totpMatches(a.mfaSecret, code)) {
                throw State.error(State.LOGIN_FAILED, "Wrong code");
            }
            s.tickets.remove(ticket.ticketHash);
            return s.newTicket(a, ticket.dnsName, false);
        }
    }

    /** The users named in users and the groups named in groups ("*" names all) of one environment. */
    public List<PROEntInfo> GetEntityList(PROTicket ticket, String environment, String[] users, String[] groups) throws UserException {
        synchronized (s) {
            s.callerAllowingMfa(ticket);
            PROEnvInfo env = s.env(environment);
            List<PROEntInfo> list = new ArrayList<>();
            for (Account a : s.accounts.values()) {
                if (a.env() == env.id && named(a.name, a.isGroup() ? groups : users)) {
                    list.add(s.entInfo(a));
                }
            }
            return list;
        }
    }

    public List<PROEntInfo> GetEntityInfo(PROTicket ticket, int[] entities) throws UserException {
        synchronized (s) {
            s.callerAllowingMfa(ticket);
            List<PROEntInfo> list = new ArrayList<>();
            for (int id : entities) {
                Account a = s.accounts.get(id);
                PROEnvInfo env = s.envs.get(id & 0x7f);
                if (a != null) {
                    list.add(s.entInfo(a));
                } else if ((id | 0x7f) == State.EVERYONE && env != null) {
                    PROEntInfo everybody = new PROEntInfo();
                    everybody.entity = id;
                    everybody.isGroup = true;
                    everybody.environment = env;
                    everybody.name = env.name;
                    everybody.description = env.description;
                    list.add(everybody);
                }
            }
            return list;
        }
    }

    /** For each entity: what auth grants and denies it directly, and what reaches it through its groups and everybody. */
    public List<AuthorizationResult> ApplyAuthorizations(PROTicket ticket, int[] entities, List<PROEntityAuthorization> auth) throws UserException {
        synchronized (s) {
            s.caller(ticket);
            List<AuthorizationResult> results = new ArrayList<>();
            for (int id : entities) {
                AuthorizationResult r = new AuthorizationResult();
                r.allow.entity = id;
                r.deny.entity = id;
                r.deny.deny = true;
                Set<Integer> reach = s.reach(id);
                for (PROEntityAuthorization pea : auth) {
                    if (pea.entity == id) {
                        (pea.deny ? r.deny : r.allow).authorization |= pea.authorization;
                    } else if (reach.contains(pea.entity)) {
                        r.inherited.add(pea);
                    }
                }
                results.add(r);
            }
            return results;
        }
    }

    private static void requireName(String name) throws UserException {
        if (name == null || name.isEmpty()) {
            throw State.error(State.ACCESS_DENIED, "A name is needed");
        }
    }

    private void requireNewName(int env, boolean group, String name) throws UserException {
        requireName(name);
        for (Account a : s.accounts.values()) {
            if (a.env() == env && a.isGroup() == group && a.name.equalsIgnoreCase(name)) {
                throw State.error(State.ACCESS_DENIED, name + " exists already");
            }
        }
    }

    /** A user that the caller may change: itself, or one of an environment the caller administers. */
    private Account own(PROTicket ticket, PROUser user) throws UserException {
        Account caller = s.caller(ticket);
        Account a = s.account(user.entity, false);
        if (a != caller) {
            s.requireAdminOf(caller, a.env());
        }
        return a;
    }

    private static boolean named(String name, String[] names) {
        for (String n : names) {
            if (n.equals("*") || n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private byte[] secret(Account a) {
        if (a.mfaSecret == null) {
            a.mfaSecret = s.randomBytes(10);
        }
        return a.mfaSecret;
    }

    /** RFC 6238 time-based codes of 6 digits over 30 s steps; the step before and after count too. */
    static boolean totpMatches(byte[] secret, String code) {
        long step = System.currentTimeMillis() / 30000;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            for (long t = step - 1; t <= step + 1; t++) {
                byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(t).array());
                int o = h[h.length - 1] & 0xf;
                int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
                if (String.format("%06d", bin % 1000000).equals(code == null ? "" : code.trim())) {
                    return true;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    private static String base32(byte[] bytes) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : bytes) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                sb.append(alphabet.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            sb.append(alphabet.charAt((buffer << (5 - bits)) & 31));
        }
        return sb.toString();
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
