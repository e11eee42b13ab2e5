/*
 * Seeds the authentication tables at startup. The static init builds a throwaway service around a
 * GenericDao and runs createAll, which creates or repairs the ROOT environment and its built-in
 * groups and adds a ROOT admin user linked to the admin group. When named-user role limits are
 * configured, it also creates a NamedUsers environment with its own admin and one capped group per
 * role. Each step looks rows up first, creates only what is missing and otherwise updates names or
 * limits in place, so rerunning keeps existing users and passcodes. Order matters: the admin link
 * needs the admin group, and the role groups need the NamedUsers environment.
 */
package com.ixvovex.pro.data.db.service;

import com.ixvovex.pro.armi.authentication.PROUser;
import com.ixvovex.pro.authentication.data.Authorization;
import com.ixvovex.pro.authentication.data.Entity;
import com.ixvovex.pro.authentication.data.EntityAuthorizationList;
import com.ixvovex.pro.common.TicketTools;
import com.ixvovex.pro.data.db.config.AccountConfig;
import com.ixvovex.pro.data.db.dao.GenericDao;
import com.ixvovex.pro.data.db.handler.NamedUserRoleLimit;
import com.ixvovex.pro.data.entities.PROAuthenticationEnvironment;
import com.ixvovex.pro.data.entities.PROAuthenticationEnvironmentPK;
import com.ixvovex.pro.data.entities.PROAuthenticationGroup;
import com.ixvovex.pro.data.entities.PROAuthenticationGroupPK;
import com.ixvovex.pro.data.entities.PROAuthenticationUser;
import com.ixvovex.pro.data.entities.PROAuthenticationUserGroup;
import com.ixvovex.pro.data.entities.PROAuthenticationUserGroupPK;

import jakarta.persistence.EntityManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthenticationService {
	private static Logger logger = LoggerFactory.getLogger(AuthenticationService.class);
	private final GenericDao dao;
	private final AccountConfig accountConfig;

	/**
	 * Entry point; the service instance is discarded after createAll, so nothing is kept between
	 * calls, and exceptions from the named-user limit checks reach the caller.
	 */
	public static void init(EntityManager em, AccountConfig accountConfig) throws Exception {
		logger.info("AuthenticationService: about to init");
		AuthenticationService service = new AuthenticationService(em, accountConfig);
		logger.info("AuthenticationService: before createAll");
		service.createAll();
	}

	private AuthenticationService(EntityManager em, AccountConfig accountConfig) {
		this.dao = new GenericDao(em);
		this.accountConfig = accountConfig;
	}

	private void createAll() throws Exception {
		createOrUpdateRootEnvironment();
		logger.info("AuthenticationService: createOrUpdateRootEnvironment done");
		createGroups();
		logger.info("AuthenticationService: createGroups done");
		// The ROOT admin is linked through the encoding of ENTITY_GROUP_ADMIN, a group that
		// createGroups has just ensured exists.
		PROAuthenticationGroupPK rootGroupPk = new PROAuthenticationGroupPK(Entity.ENTITY_GROUP_ADMIN);
		PROAuthenticationUser adminUser = createAdminUser(Entity.ENV_ROOT, "ROOT", rootGroupPk.getGrpEnc());
		logger.info("AuthenticationService: createRootAdmin done");
		// No passcode is handed on, so the NamedUsers admin's passcode is derived from the
		// configured admin password for "NamedUsers/admin".
		createNamedUsersEnvironment(null);
		logger.info("AuthenticationService: createNamedUsersEnvironment done");
		createOrUpdateNamedUsersGroups();
		logger.info("AuthenticationService: createOrUpdateNamedUsersGroups done");
	}

	/**
	 * Looks ROOT up by its fixed key. A new ROOT gets the fixed authorization string and the users
	 * group, while an existing one is only renamed when its stored name differs, keeping its
	 * stored authorization.
	 */
	private void createOrUpdateRootEnvironment() {
		PROAuthenticationEnvironment env = dao.find(new PROAuthenticationEnvironmentPK(Entity.ENV_ROOT), PROAuthenticationEnvironment.class);
		if (env == null) {
			env = new PROAuthenticationEnvironment();
			PROAuthenticationEnvironmentPK pk = new PROAuthenticationEnvironmentPK(Entity.ENV_ROOT);
			env.setPk(pk);
			env.setEnvironment("ROOT");
			env.setLinkedDomain("");
			env.setDescription("Root Environment");
			env.setAuthorization("27FFFC0087FFFBF8");
			dao.create(env);
			logger.info("Created environment ROOT");
			// The users group is ensured here rather than in createGroups, so it is only created
			// on the run that creates ROOT.
			createGroup("users", Entity.GROUP_USERS, Entity.ENTITY_GROUP_USERS, "General Users");
		} else if (!"ROOT".equals(env.getEnvironment())) {
			// Fix the name of the ROOT environment
			env.setEnvironment("ROOT");
			env.setDescription("Root Environment");
			dao.update(env);
			logger.info("Updated environment ROOT");
		}
	}

	private void createGroups() {
		createGroup("admin", Entity.GROUP_ADMIN, Entity.ENTITY_GROUP_ADMIN, "Administrators");
		createGroup("IxvovexPublishers", Entity.GROUP_AIMMSPUBLISHERS, Entity.ENTITY_GROUP_PUB_IXVOVEX, "IXVOVEX Publisher Users");
		createGroup("AppPublishers", Entity.GROUP_APPPUBLISHERS, Entity.ENTITY_GROUP_PUB_APP, "Application Publisher Users");
	}

	/**
	 * A null passcode makes the full overload derive one from the configured admin password.
	 */
	private PROAuthenticationUser createAdminUser(int envId, String envName, int grpEnc) {
		return createAdminUser(envId, envName, grpEnc, null);
	}
	
	private PROAuthenticationUser createAdminUser(int envId, String envName, int grpEnc, String adminPasscode) {
		logger.info("createAdminUser for envId " + envId + " env name " + envName + " grpEnc " + grpEnc);

		PROUser proUser = new PROUser();
		proUser.username = "admin";
		proUser.environment = envName;

		// Looked up by environment id and the login "admin"; an existing admin is returned as is,
		// with its passcode and group links unchanged.
		PROAuthenticationUser user = dao.getUser(envId, "admin");
		if (user == null) {
			user = new PROAuthenticationUser();
			user.setEnv(envId);
			user.setLogin("admin");
			user.setName("admin");
			if (null == adminPasscode) {
				user.setPasscode(createPasscode(proUser, this.accountConfig.getAdminPassword()));
			} else {
				user.setPasscode(adminPasscode);
			}
			user.setEmail("");
			// The group link below takes the user encoding from the key on the entity returned by
			// create.
			user = dao.create(user);

			// Link user to the given group
			PROAuthenticationUserGroupPK ugPk = new PROAuthenticationUserGroupPK(user.getPk().getUserEnc(), grpEnc);
			PROAuthenticationUserGroup ug = new PROAuthenticationUserGroup();
			ug.setId(ugPk);
			dao.create(ug);

			logger.info("Created user {}", "admin");
		}
		return user;
	}

	/**
	 * Builds an HMAC-SHA256 digest from the password and the string environment/username,
	 * upper-cases it and hashes it with createHash. For example, ROOT/admin and NamedUsers/admin
	 * give different passcodes for the same password.
	 */
	private String createPasscode(PROUser user, String password) {
		logger.info("createPasscode: env/user=" + user.environment + "/" + user.username);
		return TicketTools.createHash(TicketTools.hmacDigest(password, user.environment + "/" + user.username, "hmacSHA256").toUpperCase());
	}

	/**
	 * Environment-scoped variant: finds the group by environment id and name and creates it
	 * without a preset key when absent, returning either the found or the new group.
	 */
	private PROAuthenticationGroup createGroup(int envId, String groupName, String groupDesc) {
		PROAuthenticationGroup group = dao.getAuthenticatedGroup(envId, groupName);
		if (group == null) {
			logger.info("Will create group " + groupName + " in envId " + envId);
			group = new PROAuthenticationGroup();
			group.setEnv(envId);
			group.setDescription(groupDesc);
			group.setUsrgroup(groupName);
			group = dao.create(group);
			logger.info("Created group " + groupName);
		}
		return group;
	}

	/**
	 * ROOT variant keyed by the fixed group encoding: it creates the group when missing, or
	 * renames it and sets its environment back to ROOT when its stored name differs. It returns
	 * the created or updated row, or null when the name already matches; the callers here ignore
	 * the result.
	 */
	private PROAuthenticationGroup createGroup(String name, int id, int groupEnc, String description) {
		final int envId = Entity.ENV_ROOT;
		PROAuthenticationGroup group = dao.find(new PROAuthenticationGroupPK(groupEnc), PROAuthenticationGroup.class);
		PROAuthenticationGroup result = null;
		if (group == null) {
			group = new PROAuthenticationGroup();
			PROAuthenticationGroupPK pk = new PROAuthenticationGroupPK(groupEnc);
			group.setPk(pk);
			group.setId(id);
			group.setEnv(envId);
			group.setDescription(description);
			group.setUsrgroup(name);
			result = dao.create(group);
			logger.info("Created group " + name);
		} else if (!group.getUsrgroup().equals(name)) {
			group.setUsrgroup(name);
			group.setDescription(description);
			group.setEnv(envId);
			result = dao.update(group);
			logger.info("Updated group " + name);
		}
		return result;
	}

	/**
	 * Runs only when at least one role limit is configured. An existing NamedUsers environment is
	 * left alone, including its admin, and setNamedUsersAdmin is then not called.
	 */
	private void createNamedUsersEnvironment(String adminPasscode) {
		if (this.accountConfig.getNamedUsersRoleLimitsList().size() > 0) {
			logger.info("Will create NamedUsers environment");

			PROAuthenticationEnvironment env = dao.getEnvironment("NamedUsers");
			if (env == null) {
				env = new PROAuthenticationEnvironment();
				env.setEnvironment("NamedUsers");
				env.setLinkedDomain("");
				env.setDescription("Environment for Managing Named Users");
				// The environment is created before its authorization is set, because the list
				// below needs the id from the returned entity's key.
				env = dao.create(env);
				logger.info("Created environment NamedUsers");

				// Set the authorizations of the new environment
				EntityAuthorizationList authList = new EntityAuthorizationList();
				// The environment's admin group gets W and the everyone group gets RX; the encoded
				// list replaces the authorization value on the stored row.
				authList.add(new Entity(env.getPk().getId(), true, Entity.GROUP_ADMIN), new Authorization(Authorization.W));
				authList.add(new Entity(env.getPk().getId(), true, Entity.GROUP_EVERYONE), new Authorization(Authorization.RX));
				env.setAuthorization(authList.encode());
				env = dao.update(env);
				logger.info("Updated environment NamedUsers so it will reflect proper authorizations");

				PROAuthenticationGroup adminGrp = createGroup(env.getPk().getId(), "admin", "Administrators");
				PROAuthenticationUser namedUsersEnvAdmin = createAdminUser(env.getPk().getId(), "NamedUsers",
						adminGrp.getPk().getGrpEnc(), adminPasscode);
				accountConfig.setNamedUsersAdmin(namedUsersEnvAdmin);
			} else
				logger.info("Environment NamedUsers already exists!");
		}
	}

	/*
	 * Creates or updates one group per entry of accountConfig.getNamedUsersRoleLimitsList().
	 */
	private void createOrUpdateNamedUsersGroups() throws Exception {
		// Entries are handled in list order, and the first failing entry aborts the rest after
		// earlier entries have already gone to the DAO.
		List<NamedUserRoleLimit> namedUsersRolesLimitsList = this.accountConfig.getNamedUsersRoleLimitsList();
		for (int i = 0; i < namedUsersRolesLimitsList.size(); i++) {
			createOrUpdateNamedUsersGroup(namedUsersRolesLimitsList.get(i).namedUserRole, namedUsersRolesLimitsList.get(i).limit);
		}
	}

	private void createOrUpdateNamedUsersGroup(String namedUserRole, int limit) throws Exception {
		logger.info("Will createOrUpdateNamedUsersGroup " + namedUserRole + " with a limit of " + limit);
		// Only negative limits are rejected; zero passes and yields a group capped at zero users.
		if (limit < 0) {
			throw new Exception("DB_TOOL_ERROR: createOrUpdateNamedUsersGroup: limit must be positive (got " + limit + ") for " + namedUserRole);
		}

		PROAuthenticationEnvironment env = dao.getEnvironment("NamedUsers");
		// When no NamedUsers environment exists, the role is skipped without an error.
		if (env != null) {
			// See if we need to create the group
			PROAuthenticationGroup group = dao.getAuthenticatedGroup(env.getPk().getId(), namedUserRole);
			if (group == null) {
				group = new PROAuthenticationGroup();
				group.setEnv(env.getPk().getId());
				group.setDescription(namedUserRole);
				group.setUsrgroup(namedUserRole);
				group.setMaxUsers(limit);
				dao.create(group);
				logger.info("Created namedUserRole group " + namedUserRole);
			} else {
				// See what is current number of users and if it more than new limit, throw exception
				int currentUsers = dao.getNumberUsersInGroup(group.getPk().getGrpEnc());
				if (currentUsers > limit) {
					throw new Exception(
							"DB_TOOL_ERROR: createOrUpdateNamedUsersGroup: curr_users " + currentUsers + " greater than new limit " + limit + " for " + namedUserRole);
				}
				group.setMaxUsers(limit);
				dao.update(group);
				logger.info("Updated namedUserRole group " + namedUserRole + " new limit is " + limit);
			}
		}
	}
}
