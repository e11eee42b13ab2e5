/*
 * Gives callers an IPROAuthenticationService that forwards each call to a remote stub and recovers
 * once from a dropped link. The stub is built lazily from a provider lookup of the configured name
 * and cached in a single field that all calls share. retrieveStub returns the cached stub;
 * resetRetrieveStub discards it and does a fresh lookup. Most service methods call the cached stub
 * once, and on ConnectionException or TimeOutException they rebuild it and repeat the same call
 * exactly once, letting a second failure or any UserException reach the caller. getLocalObjectId
 * and refersToSameObject hide all errors behind a default value, and Logout, EnableMFA and
 * DisableMFA drop time-outs.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

import java.util.List;

/**
 * The stub field is read and written only inside the synchronized retrieveStub, but the remote
 * calls run outside that lock. Several threads can therefore use one stub at once, and a reset by
 * any thread changes the stub that every other thread gets on its next call.
 */
public class PROAuthenticationServiceSingleton implements IPROAuthenticationService {
	/**
	 * Lookup key passed to provider.retrieve each time the stub is built or rebuilt; fixed for the
	 * life of this object.
	 */
	private final String name;
	private final IRemoteObjectProvider provider;
	/**
	 * Cached proxy. It is null before the first call, during a rebuild, and after a rebuild whose
	 * lookup or factory call threw.
	 */
	private IPROAuthenticationService stub;

	public PROAuthenticationServiceSingleton(final String name, final IRemoteObjectProvider provider) {
		this.name = name;
		this.provider = provider;
	}

	/**
	 * Returns the cached stub and builds it only on first use, so later calls do not contact the
	 * provider.
	 */
	public IPROAuthenticationService retrieveStub() throws InvalidUseException, TimeOutException {
		return retrieveStub(false);
	}

	/**
	 * Forces a new provider lookup even when a stub is cached. Each wrapper uses it as its
	 * recovery step after a connection or time-out failure, so every retry costs one lookup.
	 */
	public IPROAuthenticationService resetRetrieveStub() throws InvalidUseException, TimeOutException {
		return retrieveStub(true);
	}

	/**
	 * Both public entry points go through here, so the check-and-build runs under the instance
	 * lock and two threads cannot build competing stubs.
	 */
	private synchronized IPROAuthenticationService retrieveStub(final boolean bReset) throws InvalidUseException,
			TimeOutException {
		if (null == stub || bReset) {
			// Clearing the field first means that if the lookup or factory below throws, the old
			// stub is not kept. The field stays null and the next call tries the lookup again
			// instead of reusing a stub that was just treated as broken.
			stub = null;
			// A failure here goes to the wrapper that asked, as InvalidUseException or
			// TimeOutException. When the wrapper is already inside one of its catch blocks, that
			// exception is not caught again and leaves the wrapper.
			final IRemoteObject ro = provider.retrieve(name);
			stub = IPROAuthenticationService.Factory.getInstance().create(ro);
		}
		return stub;
	}

	/**
	 * Any exception, including a failed stub lookup, is swallowed and 0 is returned without a
	 * reset or retry. A caller gets the same 0 when the service cannot be reached.
	 */
	@Override
	public int getLocalObjectId() {
		try {
			return retrieveStub().getLocalObjectId();
		} catch (final Exception ex) {
		}
		return 0;
	}

	/**
	 * Uses the same policy as getLocalObjectId: any failure yields false, which a caller cannot
	 * tell apart from a real mismatch.
	 */
	@Override
	public boolean refersToSameObject(final IObject otherObject) {
		try {
			return retrieveStub().refersToSameObject(otherObject);
		} catch (final Exception ex) {
		}
		return false;
	}

	/**
	 * This is the pattern every wrapper below follows unless noted. It makes one attempt on the
	 * cached stub, then on ConnectionException or TimeOutException makes one attempt on a freshly
	 * looked-up stub and throws that attempt's failure to the caller. UserException is not caught,
	 * so a rejection reported by the service is never retried.
	 */
	@Override
	public void heartbeat() throws UserException, TimeOutException {
		try {
			// A TimeOutException thrown by the lookup inside retrieveStub also lands in the catch
			// below and triggers a reset, not only one thrown by the remote call.
			retrieveStub().heartbeat();
		} catch (final ConnectionException ex) {
			// The call ends after two consecutive failures: this second attempt runs inside a
			// catch block, so whatever it throws leaves the method.
			resetRetrieveStub().heartbeat();
		} catch (final TimeOutException ex) {
			resetRetrieveStub().heartbeat();
		}
	}

	@Override
	public String getVersion() throws UserException, TimeOutException {
		try {
			return retrieveStub().getVersion();
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().getVersion();
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().getVersion();
		}
	}

	/**
	 * Both attempts receive the same argument references, including the auth list, so the retry
	 * resends exactly what the first attempt sent.
	 */
	@Override
	public PROEnvInfo AddEnvironment(final PROTicket ticket, final String environment, final String description,
			final List<PROEntityAuthorization> auth) throws UserException, TimeOutException {
		try {
			return retrieveStub().AddEnvironment(ticket, environment, description, auth);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().AddEnvironment(ticket, environment, description, auth);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().AddEnvironment(ticket, environment, description, auth);
		}
	}

	/**
	 * The environment object is passed through as given, and the returned PROEnvInfo comes from
	 * whichever attempt succeeded.
	 */
	@Override
	public PROEnvInfo UpdateEnvironment(PROTicket ticket, PROEnvInfo environment) throws UserException, TimeOutException {
		try {
			return retrieveStub().UpdateEnvironment(ticket, environment);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().UpdateEnvironment(ticket, environment);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().UpdateEnvironment(ticket, environment);
		}
	}

	@Override
	public int RemoveEnvironment(final PROTicket ticket, final String environment) throws UserException, TimeOutException {
		try {
			return retrieveStub().RemoveEnvironment(ticket, environment);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().RemoveEnvironment(ticket, environment);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().RemoveEnvironment(ticket, environment);
		}
	}

	@Override
	public int AssociateEnvironmentWithDomain(final PROTicket ticket, final String environment, final String domain)
			throws UserException, TimeOutException {
		try {
			return retrieveStub().AssociateEnvironmentWithDomain(ticket, environment, domain);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().AssociateEnvironmentWithDomain(ticket, environment, domain);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().AssociateEnvironmentWithDomain(ticket, environment, domain);
		}
	}

	@Override
	public int AssociateEnvironmentWithSaml(final PROTicket ticket, final String environment, final String samlMetadataUrl)
			throws UserException, TimeOutException {
		try {
			return retrieveStub().AssociateEnvironmentWithSaml(ticket, environment, samlMetadataUrl);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().AssociateEnvironmentWithSaml(ticket, environment, samlMetadataUrl);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().AssociateEnvironmentWithSaml(ticket, environment, samlMetadataUrl);
		}
	}

	@Override
	public PROEntInfo AddGroup(final PROTicket ticket, final String environment, final String group, final String description)
			throws UserException, TimeOutException {
		try {
			return retrieveStub().AddGroup(ticket, environment, group, description);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().AddGroup(ticket, environment, group, description);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().AddGroup(ticket, environment, group, description);
		}
	}

	/**
	 * Returns the int result of the remote call unchanged; no code here interprets it.
	 */
	@Override
	public int RemoveGroup(final PROTicket ticket, final PROGroup group) throws UserException, TimeOutException {
		try {
			return retrieveStub().RemoveGroup(ticket, group);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().RemoveGroup(ticket, group);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().RemoveGroup(ticket, group);
		}
	}

	@Override
	public int SetMaxUsersInGroup(final PROTicket ticket, final PROGroup group, final int max_users) throws UserException,
			TimeOutException {
		try {
			return retrieveStub().SetMaxUsersInGroup(ticket, group, max_users);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().SetMaxUsersInGroup(ticket, group, max_users);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().SetMaxUsersInGroup(ticket, group, max_users);
		}
	}

	/**
	 * The password string goes to the stub on each attempt as it is, and nothing in this wrapper
	 * stores it.
	 */
	@Override
	public PROEntInfo AddUser(final PROTicket ticket, final PROUser user, final String fullname, final String email,
			final String password) throws UserException, TimeOutException {
		try {
			return retrieveStub().AddUser(ticket, user, fullname, email, password);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().AddUser(ticket, user, fullname, email, password);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().AddUser(ticket, user, fullname, email, password);
		}
	}

	@Override
	public int UpdatePassword(final PROTicket ticket, final PROUser user, final String password) throws UserException,
			TimeOutException {
		try {
			return retrieveStub().UpdatePassword(ticket, user, password);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().UpdatePassword(ticket, user, password);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().UpdatePassword(ticket, user, password);
		}
	}

	@Override
	public PROEntInfo UpdateUserInfo(final PROTicket ticket, final PROUser user, final String fullname, final String email)
			throws UserException, TimeOutException {
		try {
			return retrieveStub().UpdateUserInfo(ticket, user, fullname, email);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().UpdateUserInfo(ticket, user, fullname, email);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().UpdateUserInfo(ticket, user, fullname, email);
		}
	}

	@Override
	public int RemoveUser(final PROTicket ticket, final PROUser user) throws UserException, TimeOutException {
		try {
			return retrieveStub().RemoveUser(ticket, user);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().RemoveUser(ticket, user);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().RemoveUser(ticket, user);
		}
	}

	@Override
	public int AssociateUserGroup(final PROTicket ticket, final PROUser user, final PROGroup group) throws UserException,
			TimeOutException {
		try {
			return retrieveStub().AssociateUserGroup(ticket, user, group);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().AssociateUserGroup(ticket, user, group);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().AssociateUserGroup(ticket, user, group);
		}
	}

	@Override
	public int DisassociateUserGroup(final PROTicket ticket, final PROUser user, final PROGroup group)
			throws UserException, TimeOutException {
		try {
			return retrieveStub().DisassociateUserGroup(ticket, user, group);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().DisassociateUserGroup(ticket, user, group);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().DisassociateUserGroup(ticket, user, group);
		}
	}

	/**
	 * Returns the ticket produced by the remote Login. This wrapper keeps no ticket, so callers
	 * hold the ticket themselves and pass it to the methods that take one.
	 */
	@Override
	public PROTicket Login(final String dnsName, final String environment, final String username, final String password)
			throws UserException, TimeOutException {
		try {
			return retrieveStub().Login(dnsName, environment, username, password);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().Login(dnsName, environment, username, password);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().Login(dnsName, environment, username, password);
		}
	}

	@Override
	public PROTicket Impersonate(PROTicket ticket, PROUser user) throws UserException, TimeOutException {
		try {
			return retrieveStub().Impersonate(ticket, user);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().Impersonate(ticket, user);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().Impersonate(ticket, user);
		}
	}

	/**
	 * A retry sends the same ticket object that the failed first attempt received.
	 */
	@Override
	public PROTicket RefreshTicket(PROTicket ticket) throws UserException, TimeOutException {
		try {
			return retrieveStub().RefreshTicket(ticket);
		} catch (ConnectionException ex) {
			return resetRetrieveStub().RefreshTicket(ticket);
		} catch (TimeOutException ex) {
			return resetRetrieveStub().RefreshTicket(ticket);
		}
	}

	/**
	 * Only ConnectionException is declared, and the error handling differs from the common
	 * pattern. A TimeOutException from the first attempt is ignored with no retry. A
	 * ConnectionException triggers one retry, whose TimeOutException is also ignored, while a
	 * ConnectionException from that retry propagates. A normal return therefore does not show that
	 * the remote logout happened.
	 */
	@Override
	public void Logout(final PROTicket ticket, final String deviceId) throws ConnectionException {
		try {
			retrieveStub().Logout(ticket, deviceId);
		} catch (final ConnectionException ex) {
			try {
				resetRetrieveStub().Logout(ticket, deviceId);
				// Returning here skips the empty fall-through; the method would end the same way
				// without it.
				return;
			} catch (final TimeOutException ex1) {
			}
		} catch (final TimeOutException ex) {
		}
	}

	/**
	 * Like Login and GetEnvironmentList, it takes no ticket argument, and it returns a ticket
	 * built from the DNS name and token.
	 */
	@Override
	public PROTicket GetTicketByToken(final String dnsName, final String token) throws UserException, TimeOutException {
		try {
			return retrieveStub().GetTicketByToken(dnsName, token);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().GetTicketByToken(dnsName, token);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().GetTicketByToken(dnsName, token);
		}
	}

	@Override
	public List<PROEnvInfo> GetEnvironmentList(String dnsName) throws UserException, TimeOutException {
		try {
			return retrieveStub().GetEnvironmentList(dnsName);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().GetEnvironmentList(dnsName);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().GetEnvironmentList(dnsName);
		}
	}

	@Override
	public PROEnvInfo GetEnvironment(PROTicket ticket, String environment) throws UserException, TimeOutException {
		try {
			return retrieveStub().GetEnvironment(ticket, environment);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().GetEnvironment(ticket, environment);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().GetEnvironment(ticket, environment);
		}
	}

	/**
	 * expirationDate is a String that this wrapper passes through without parsing or checking;
	 * requestedScopes is forwarded as the same array.
	 */
	@Override
	public PROAPIKeyInfo AddAPIKey(final PROTicket ticket, final String name, final String expirationDate, final String[] requestedScopes)
			throws UserException, TimeOutException {
		try {
			return retrieveStub().AddAPIKey(ticket, name, expirationDate, requestedScopes);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().AddAPIKey(ticket, name, expirationDate, requestedScopes);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().AddAPIKey(ticket, name, expirationDate, requestedScopes);
		}
	}


	/**
	 * Uses the common retry-once pattern, with targetAccountDNS passed through alongside the
	 * caller's ticket.
	 */
	@Override
	public PROAPIKeyInfo AddAppPublishingAPIKeyForAccount(PROTicket ticket, String targetAccountDNS, String name, String expirationDate) throws  UserException, TimeOutException {
		try {
			return retrieveStub().AddAppPublishingAPIKeyForAccount(ticket, targetAccountDNS, name, expirationDate);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().AddAppPublishingAPIKeyForAccount(ticket, targetAccountDNS, name, expirationDate);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().AddAppPublishingAPIKeyForAccount(ticket, targetAccountDNS, name, expirationDate);
		}
	}

	@Override
	public List<PROAPIKeyInfo> GetAPIKeyList(final PROTicket ticket) throws UserException, TimeOutException {
		try {
			return retrieveStub().GetAPIKeyList(ticket);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().GetAPIKeyList(ticket);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().GetAPIKeyList(ticket);
		}
	}

	@Override
	public int RemoveAPIKey(final PROTicket ticket, final String name) throws UserException, TimeOutException {
		try {
			return retrieveStub().RemoveAPIKey(ticket, name);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().RemoveAPIKey(ticket, name);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().RemoveAPIKey(ticket, name);
		}
	}

	@Override
	public int RemoveAppPublishingAPIKeyFromAccount(PROTicket ticket, String targetAccountDNS, String name) throws UserException, TimeOutException {
		try {
			return retrieveStub().RemoveAppPublishingAPIKeyFromAccount(ticket, targetAccountDNS, name);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().RemoveAppPublishingAPIKeyFromAccount(ticket, targetAccountDNS, name);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().RemoveAppPublishingAPIKeyFromAccount(ticket, targetAccountDNS, name);
		}
	}

	/**
	 * Returns the array produced by whichever attempt succeeded.
	 */
	@Override
	public String[] GetAllAPIKeyScopes(PROTicket ticket) throws UserException, TimeOutException {
		try {
			return retrieveStub().GetAllAPIKeyScopes(ticket);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().GetAllAPIKeyScopes(ticket);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().GetAllAPIKeyScopes(ticket);
		}
	}

	@Override
	public PROTicket FillAPIKeyTicket(final PROTicket ticket) throws UserException, TimeOutException {
		try {
			return retrieveStub().FillAPIKeyTicket(ticket);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().FillAPIKeyTicket(ticket);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().FillAPIKeyTicket(ticket);
		}
	}

	/**
	 * Same error policy as Logout: time-outs are dropped silently, so a normal return does not
	 * prove the change reached the server.
	 */
	@Override
	public void DisableMFA(final PROTicket ticket) throws ConnectionException {
		try {
			retrieveStub().DisableMFA(ticket);
		} catch (final ConnectionException ex) {
			try {
				resetRetrieveStub().DisableMFA(ticket);
				return;
			} catch (final TimeOutException ex1) {
			}
		} catch (final TimeOutException ex) {
		}
	}

	/**
	 * Mirrors DisableMFA, including the silent handling of a time-out on either attempt.
	 */
	@Override
	public void EnableMFA(final PROTicket ticket) throws ConnectionException {
		try {
			retrieveStub().EnableMFA(ticket);
		} catch (final ConnectionException ex) {
			try {
				resetRetrieveStub().EnableMFA(ticket);
				return;
			} catch (final TimeOutException ex1) {
			}
		} catch (final TimeOutException ex) {
		}
	}

	/**
	 * Unlike EnableMFA and DisableMFA, this uses the common retry-then-throw pattern, so a
	 * time-out reaches the caller instead of turning into a default value.
	 */
	@Override
	public boolean IsMFAEnabled(final PROTicket ticket) throws UserException, TimeOutException {
		try {
			return retrieveStub().IsMFAEnabled(ticket);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().IsMFAEnabled(ticket);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().IsMFAEnabled(ticket);
		}
	}

	@Override
	public String GetQRCodeUri(final PROTicket ticket) throws UserException, TimeOutException {
		try {
			return retrieveStub().GetQRCodeUri(ticket);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().GetQRCodeUri(ticket);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().GetQRCodeUri(ticket);
		}
	}

	/**
	 * The code is forwarded unchanged on both attempts; the boolean comes only from the remote
	 * side.
	 */
	@Override
	public boolean isMFAAuthenticated(final PROTicket ticket, final String code) throws UserException, TimeOutException {
		try {
			return retrieveStub().isMFAAuthenticated(ticket, code);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().isMFAAuthenticated(ticket, code);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().isMFAAuthenticated(ticket, code);
		}
	}

	@Override
	public PROTicket MFALogin(final PROTicket ticket, final String code) throws UserException, TimeOutException {
		try {
			return retrieveStub().MFALogin(ticket, code);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().MFALogin(ticket, code);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().MFALogin(ticket, code);
		}
	}

	/**
	 * The users and groups arrays are forwarded as they are, on the first attempt and on the
	 * retry.
	 */
	@Override
	public List<PROEntInfo> GetEntityList(final PROTicket ticket, final String environment, final String[] users, final String[] groups)
			throws UserException, TimeOutException {
		try {
			return retrieveStub().GetEntityList(ticket, environment, users, groups);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().GetEntityList(ticket, environment, users, groups);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().GetEntityList(ticket, environment, users, groups);
		}
	}

	@Override
	public List<PROEntInfo> GetEntityInfo(final PROTicket ticket, final int[] entities) throws UserException, TimeOutException {
		try {
			return retrieveStub().GetEntityInfo(ticket, entities);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().GetEntityInfo(ticket, entities);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().GetEntityInfo(ticket, entities);
		}
	}

	/**
	 * Returns the list from whichever attempt succeeds; nothing from a failed first attempt is
	 * merged into it.
	 */
	@Override
	public List<AuthorizationResult> ApplyAuthorizations(final PROTicket ticket, final int[] entities, final List<PROEntityAuthorization> auth)
			throws UserException, TimeOutException {
		try {
			return retrieveStub().ApplyAuthorizations(ticket, entities, auth);
		} catch (final ConnectionException ex) {
			return resetRetrieveStub().ApplyAuthorizations(ticket, entities, auth);
		} catch (final TimeOutException ex) {
			return resetRetrieveStub().ApplyAuthorizations(ticket, entities, auth);
		}
	}

}
