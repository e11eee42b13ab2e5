/*
 * Declares the remote authentication operations a client can call: managing environments, groups,
 * users and API keys, logging in and out with tickets, multi-factor checks, and entity lookups and
 * authorization. Other than heartbeat, getVersion, Login, GetTicketByToken and GetEnvironmentList,
 * every operation takes a PROTicket as its first argument. The nested Factory turns an
 * IRemoteObject into a PROAuthenticationServiceStub. It does this either directly or only after
 * checking that the remote getVersion result matches the version string built into the factory.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

public interface IPROAuthenticationService extends IObject {

	

	/**
	 * heartbeat and getVersion take no arguments; Factory.create relies on getVersion for its
	 * compatibility check.
	 */
	void heartbeat() 
		throws TimeOutException, UserException;

	String getVersion() 
		throws TimeOutException, UserException;

	/**
	 * Takes the environment name, display name and initial list of entity authorizations, and
	 * answers with a PROEnvInfo record.
	 */
	PROEnvInfo AddEnvironment(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String environment, 		
			java.lang.String displayName, 		
			java.util.List<PROEntityAuthorization> authorizations) 
		throws TimeOutException, UserException;

	PROEnvInfo UpdateEnvironment(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			PROEnvInfo env) 
		throws TimeOutException, UserException;

	/**
	 * This and several other operations return a bare int instead of a record; the meaning of that
	 * value is defined by the service, not by this interface.
	 */
	int RemoveEnvironment(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String environment) 
		throws TimeOutException, UserException;

	int AssociateEnvironmentWithDomain(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String environment, 		
			java.lang.String domain) 
		throws TimeOutException, UserException;

	int AssociateEnvironmentWithSaml(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String environment, 		
			java.lang.String samlConfig) 
		throws TimeOutException, UserException;

	PROEntInfo AddGroup(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String environment, 		
			java.lang.String groupName, 		
			java.lang.String displayName) 
		throws TimeOutException, UserException;

	int RemoveGroup(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			PROGroup id) 
		throws TimeOutException, UserException;

	int SetMaxUsersInGroup(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			PROGroup id, 		
			int max) 
		throws TimeOutException, UserException;

	PROEntInfo AddUser(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			PROUser id, 		
			java.lang.String fullName, 		
			java.lang.String password, 		
			java.lang.String email) 
		throws TimeOutException, UserException;

	int UpdatePassword(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			PROUser user, 		
			java.lang.String password) 
		throws TimeOutException, UserException;

	PROEntInfo UpdateUserInfo(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			PROUser user, 		
			java.lang.String fullName, 		
			java.lang.String email) 
		throws TimeOutException, UserException;

	int RemoveUser(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			PROUser id) 
		throws TimeOutException, UserException;

	int AssociateUserGroup(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			PROUser userId, 		
			PROGroup groupId) 
		throws TimeOutException, UserException;

	int DisassociateUserGroup(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			PROUser userId, 		
			PROGroup groupId) 
		throws TimeOutException, UserException;

	/**
	 * In this interface, Login and GetTicketByToken hand back a PROTicket without taking one, and
	 * that ticket type is what most other operations expect as their first argument.
	 */
	PROTicket Login(		
			java.lang.String username, 		
			java.lang.String password, 		
			java.lang.String environment, 		
			java.lang.String existingSessionId) 
		throws TimeOutException, UserException;

	PROTicket Impersonate(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			PROUser id) 
		throws TimeOutException, UserException;

	/**
	 * RefreshTicket, Impersonate and MFALogin each take a ticket and hand back a PROTicket.
	 */
	PROTicket RefreshTicket(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket) 
		throws TimeOutException, UserException;

	/**
	 * Logout declares only ConnectionException, unlike the calls above that declare
	 * TimeOutException and UserException; DisableMFA and EnableMFA do the same.
	 */
	void Logout(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String environment) 
		throws ConnectionException;

	PROTicket GetTicketByToken(		
			java.lang.String token, 		
			java.lang.String namespace) 
		throws TimeOutException, UserException;

	java.util.List<PROEnvInfo> GetEnvironmentList(		
			java.lang.String namespace) 
		throws TimeOutException, UserException;

	PROEnvInfo GetEnvironment(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String environment) 
		throws TimeOutException, UserException;

	PROAPIKeyInfo AddAPIKey(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String keyId, 		
			java.lang.String authenticationLevel, 		
			java.lang.String[] scopes) 
		throws TimeOutException, UserException;

	PROAPIKeyInfo AddAppPublishingAPIKeyForAccount(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String keyId, 		
			java.lang.String account, 		
			java.lang.String environment) 
		throws TimeOutException, UserException;

	java.util.List<PROAPIKeyInfo> GetAPIKeyList(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket) 
		throws TimeOutException, UserException;

	int RemoveAPIKey(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String key) 
		throws TimeOutException, UserException;

	int RemoveAppPublishingAPIKeyFromAccount(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String key, 		
			java.lang.String account) 
		throws TimeOutException, UserException;

	String[] GetAllAPIKeyScopes(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket) 
		throws TimeOutException, UserException;

	PROTicket FillAPIKeyTicket(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket) 
		throws TimeOutException, UserException;

	void DisableMFA(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket) 
		throws ConnectionException;

	void EnableMFA(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket) 
		throws ConnectionException;

	boolean IsMFAEnabled(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket) 
		throws TimeOutException, UserException;

	String GetQRCodeUri(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket) 
		throws TimeOutException, UserException;

	boolean isMFAAuthenticated(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String code) 
		throws TimeOutException, UserException;

	PROTicket MFALogin(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String code) 
		throws TimeOutException, UserException;

	/**
	 * Entity lookups take arrays of prefixes and types; GetEntityInfo and ApplyAuthorizations
	 * address entities by int id instead.
	 */
	java.util.List<PROEntInfo> GetEntityList(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			java.lang.String namespace, 		
			java.lang.String[] prefixes, 		
			java.lang.String[] types) 
		throws TimeOutException, UserException;

	java.util.List<PROEntInfo> GetEntityInfo(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			int[] ids) 
		throws TimeOutException, UserException;

	/**
	 * Answers with AuthorizationResult records, each splitting authorizations into inherited,
	 * allow and deny parts.
	 */
	java.util.List<AuthorizationResult> ApplyAuthorizations(		
			com.ixvovex.pro.armi.authentication.PROTicket ticket, 		
			int[] ids, 		
			java.util.List<PROEntityAuthorization> authorizations) 
		throws TimeOutException, UserException;


	/**
	 * Creates client stubs for this interface from a remote object handle; a null handle yields
	 * null instead of a stub.
	 */
	class Factory implements IRemoteObjectFactory {
		private static Factory instance = null;
		/**
		 * Builds the stub without contacting the remote side, so no version check happens here.
		 */
		public IPROAuthenticationService createInstance(IRemoteObject ro) {
			if (ro == null) {
				return null;
			} else {
				return new PROAuthenticationServiceStub(ro);
			}
		}

		/**
		 * Asks the remote object for its version and returns the stub only when it equals
		 * generatedVersion(). A different value, or a UserException or TimeOutException during the
		 * call, becomes a VersionMismatchException; in the exception case the original is kept as
		 * the cause.
		 */
		public IPROAuthenticationService create(IRemoteObject ro) throws VersionMismatchException {
			if (ro == null) {
				return null;
			} else {
				PROAuthenticationServiceStub stub = new PROAuthenticationServiceStub(ro);
				try {
					if (stub.getVersion().equals(generatedVersion())) {
						return stub;
					}
				} catch (UserException ex) {
					throw new VersionMismatchException("IPROAuthenticationService: unable to determine version", ex);
				} catch (TimeOutException ex) {
					throw new VersionMismatchException("IPROAuthenticationService: unable to determine version", ex);
				}
				// Reached only when the version call succeeded but returned a different string.
				throw new VersionMismatchException("IPROAuthenticationService: version mismatch");
			}
		}

		/**
		 * Fixed version string compared against the result of the remote getVersion().
		 */
		public String generatedVersion() {
			return "66f197a73b6e52a6a3901c52e32d7854035f3232";
		}

		/**
		 * Lazily creates the shared factory on the first call and returns that same instance
		 * afterwards.
		 */
		public static Factory getInstance() {
			if (instance == null) {
				instance = new Factory();
			}
			return instance;
		}
	}

}
