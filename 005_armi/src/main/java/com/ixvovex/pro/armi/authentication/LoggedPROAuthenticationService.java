/*
 * Wraps another IPROAuthenticationService and records each of its authentication, environment,
 * group, user, API-key and MFA calls as an event in an IEventLogger, without changing arguments,
 * results or exceptions. Each logged method follows the same sequence: open an event named after
 * the method, add its inputs, call the wrapped service, add the result as an output, add any
 * caught exception as an error and rethrow it, then finish the event in a finally block. The two
 * identity methods from IObject go straight to the wrapped service and produce no events. The
 * constructor sets the delegate and the logger, and every call shares them. Values passed as
 * password or token reach the log only as a fixed mask.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.ILogEvent.Direction;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

import java.util.List;

/**
 * Implements the same interface as the service it wraps, so it can stand in wherever an
 * IPROAuthenticationService is expected. Because the delegate is typed by that interface, one
 * logged wrapper can itself be wrapped by another.
 */
public class LoggedPROAuthenticationService implements IPROAuthenticationService {
	/**
	 * Target of every call. It has no access modifier, so code in the same package can read or
	 * replace it, and later calls go to whatever it holds at that moment.
	 */
	IPROAuthenticationService actualPROAuthenticationService;
	/**
	 * Source of one ILogEvent per logged call. Like the delegate field, it is package-visible and
	 * not final.
	 */
	IEventLogger logger;

	/**
	 * Instantiates a new logged PROAuthenticationService, based on an actual implementation of PROAuthenticationService
	 * and an IEventLogger.
	 * 
	 * @param actualPROAuthenticationService
	 *            The actual implementation of PROAuthenticationService
	 * @param logger
	 *            The IEventLogger to use for logging
	 */
	public LoggedPROAuthenticationService(IPROAuthenticationService actualPROAuthenticationService, IEventLogger logger) {
		// Neither argument is checked. A null delegate shows up as a NullPointerException inside a
		// logged method's try block, where it is caught as a RuntimeException, added to the event
		// and rethrown. A null logger fails at startEvent, before any event exists.
		this.actualPROAuthenticationService = actualPROAuthenticationService;
		this.logger = logger;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.armi.IObject#getLocalObjectId()
	 */
	@Override
	public int getLocalObjectId() {
		// Not logged. The object id comes from the delegate, so the wrapper and the service it
		// wraps report the same id.
		return actualPROAuthenticationService.getLocalObjectId();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.armi.IObject#refersToSameObject(com.ixvovex.armi.IObject)
	 */
	@Override
	public boolean refersToSameObject(IObject otherObject) {
		// Passed through unlogged. The answer is whatever the delegate gives for otherObject,
		// including when otherObject is this wrapper.
		return actualPROAuthenticationService.refersToSameObject(otherObject);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#heartbeat()
	 */
	@Override
	public void heartbeat() throws UserException, TimeOutException {
		// The event is opened before the try, so if startEvent fails there is nothing to finish
		// and the wrapped service is never called. heartbeat has no arguments or result, so its
		// event gets no input or output entries, only an error entry if the call fails.
		ILogEvent ev = logger.startEvent("heartbeat");
		try {
			actualPROAuthenticationService.heartbeat();
		} catch (UserException ex) {
			// Each catch adds the exception to the event before rethrowing it, so the log entry
			// exists by the time the caller sees the failure.
			ev.addError(ex);
			// Rethrowing the same reference leaves the caller's view unchanged: it sees the type,
			// message and stack trace the delegate threw.
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			// Catches unchecked failures from the delegate, such as a NullPointerException when
			// the delegate field is null. java.lang.Error and its subclasses are not caught here,
			// but they still pass through the finally block.
			ev.addError(ex);
			throw ex;
		} finally {
			// Runs whether the delegate returns or throws, so once the try is entered the event is
			// finished exactly once. Any error entry is therefore added before finish.
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#getVersion()
	 */
	@Override
	public String getVersion() throws UserException, TimeOutException {
		// Unlike heartbeat, this call records a result: the version string is added as an OUTPUT
		// entry.
		ILogEvent ev = logger.startEvent("getVersion");
		try {
			String returnValue = actualPROAuthenticationService.getVersion();
			// Reached only when the delegate returned normally. On any exception the event holds
			// an error entry and no returnValue entry. A null result is handed to addString as it
			// is.
			ev.addString(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#AddEnvironment(com.ixvovex.pro.armi.authentication.PROTicket,
	 * java.lang.String, java.lang.String, java.util.List)
	 */
	@Override
	public PROEnvInfo AddEnvironment(PROTicket ticket, String environment, String description,
			List<PROEntityAuthorization> auth) throws UserException, TimeOutException {
		// Inputs are added in parameter order, each under its parameter's name, before the try.
		// They are therefore in the event whether or not the delegate succeeds.
		ILogEvent ev = logger.startEvent("AddEnvironment");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "environment", environment);
		ev.addString(Direction.INPUT, "description", description);
		// The authorization list goes through addRecordSequence rather than addRecord. This class
		// uses addRecordSequence for every List argument and result.
		ev.addRecordSequence(Direction.INPUT, "auth", auth);
		try {
			// The delegate receives exactly the four arguments that were logged. The wrapper
			// neither substitutes nor validates them.
			PROEnvInfo returnValue = actualPROAuthenticationService.AddEnvironment(ticket, environment, description, auth);
			// The returned PROEnvInfo is logged with addRecord, the call this class uses for every
			// structured single result: environment, entity, ticket and API-key info.
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#UpdateEnvironment(com.ixvovex.pro.armi.authentication.PROTicket,
	 * com.ixvovex.pro.armi.authentication.PROEnvInfo)
	 */
	@Override
	public PROEnvInfo UpdateEnvironment(PROTicket ticket, PROEnvInfo environment) throws UserException, TimeOutException {
		// Here environment is a PROEnvInfo rather than a name, so it is logged with addRecord. The
		// entry name is the same one the String-taking methods use with addString.
		ILogEvent ev = logger.startEvent("UpdateEnvironment");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addRecord(Direction.INPUT, "environment", environment);
		try {
			PROEnvInfo returnValue = actualPROAuthenticationService.UpdateEnvironment(ticket, environment);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#RemoveEnvironment(com.ixvovex.pro.armi.authentication.PROTicket,
	 * java.lang.String)
	 */
	@Override
	public int RemoveEnvironment(PROTicket ticket, String environment) throws UserException, TimeOutException {
		// Takes the same inputs as GetEnvironment, but the result is an int.
		ILogEvent ev = logger.startEvent("RemoveEnvironment");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "environment", environment);
		try {
			int returnValue = actualPROAuthenticationService.RemoveEnvironment(ticket, environment);
			// The int result is recorded as it is with addInt. The wrapper attaches no meaning to
			// its value.
			ev.addInt(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#AssociateEnvironmentWithDomain(com.ixvovex.pro.armi.authentication.
	 * PROTicket, java.lang.String, java.lang.String)
	 */
	@Override
	public int AssociateEnvironmentWithDomain(PROTicket ticket, String environment, String domain) throws UserException,
			TimeOutException {
		// Three inputs: the ticket as a record, and the environment and domain names as strings,
		// each logged under its parameter name.
		ILogEvent ev = logger.startEvent("AssociateEnvironmentWithDomain");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "environment", environment);
		ev.addString(Direction.INPUT, "domain", domain);
		try {
			int returnValue = actualPROAuthenticationService.AssociateEnvironmentWithDomain(ticket, environment, domain);
			ev.addInt(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#AssociateEnvironmentWithSaml(com.ixvovex.pro.armi.authentication.
	 * PROTicket, java.lang.String, java.lang.String)
	 */
	@Override
	public int AssociateEnvironmentWithSaml(PROTicket ticket, String environment, String samlMetadataUrl)
			throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("AssociateEnvironmentWithSaml");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "environment", environment);
		// The metadata URL is logged as the plain string it was given. Only the password and token
		// parameters are masked in this class.
		ev.addString(Direction.INPUT, "samlMetadataUrl", samlMetadataUrl);
		try {
			int returnValue = actualPROAuthenticationService.AssociateEnvironmentWithSaml(ticket, environment, samlMetadataUrl);
			ev.addInt(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#AddGroup(com.ixvovex.pro.armi.authentication.PROTicket,
	 * java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public PROEntInfo AddGroup(PROTicket ticket, String environment, String group, String description) throws UserException,
			TimeOutException {
		// Group creation: four inputs are logged before the call, and the PROEntInfo result is
		// logged as a record.
		ILogEvent ev = logger.startEvent("AddGroup");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "environment", environment);
		ev.addString(Direction.INPUT, "group", group);
		ev.addString(Direction.INPUT, "description", description);
		try {
			PROEntInfo returnValue = actualPROAuthenticationService.AddGroup(ticket, environment, group, description);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#RemoveGroup(com.ixvovex.pro.armi.authentication.PROTicket,
	 * com.ixvovex.pro.armi.authentication.PROGroup)
	 */
	@Override
	public int RemoveGroup(PROTicket ticket, PROGroup group) throws UserException, TimeOutException {
		// The group is passed as a PROGroup record, so it is logged whole with addRecord rather
		// than by name as in AddGroup.
		ILogEvent ev = logger.startEvent("RemoveGroup");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addRecord(Direction.INPUT, "group", group);
		try {
			int returnValue = actualPROAuthenticationService.RemoveGroup(ticket, group);
			ev.addInt(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#SetMaxUsersInGroup(com.ixvovex.pro.armi.authentication.PROTicket,
	 * com.ixvovex.pro.armi.authentication.PROGroup, int)
	 */
	@Override
	public int SetMaxUsersInGroup(PROTicket ticket, PROGroup group, int max_users) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("SetMaxUsersInGroup");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addRecord(Direction.INPUT, "group", group);
		// max_users is logged with addInt and forwarded unchanged. The wrapper applies no range
		// check, so zero or negative values reach the delegate as given.
		ev.addInt(Direction.INPUT, "max_users", max_users);
		try {
			int returnValue = actualPROAuthenticationService.SetMaxUsersInGroup(ticket, group, max_users);
			ev.addInt(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#AddUser(com.ixvovex.pro.armi.authentication.PROTicket,
	 * com.ixvovex.pro.armi.authentication.PROUser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public PROEntInfo AddUser(PROTicket ticket, PROUser user, String fullname, String email, String password)
			throws UserException, TimeOutException {
		// The user record, full name and email are logged in clear. The password entry is masked a
		// few lines below.
		ILogEvent ev = logger.startEvent("AddUser");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addRecord(Direction.INPUT, "user", user);
		ev.addString(Direction.INPUT, "fullname", fullname);
		ev.addString(Direction.INPUT, "email", email);
		// Masks the password in the log only. Any non-null value, for example a seven-character
		// one, is recorded as the same eight asterisks, which hides both its content and its
		// length. Null stays null, so the log still shows whether a password was supplied.
		ev.addString(Direction.INPUT, "password", password == null ? null : "********");
		try {
			// The delegate receives the unmasked password; masking affects only the event entry.
			PROEntInfo returnValue = actualPROAuthenticationService.AddUser(ticket, user, fullname, email, password);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#UpdatePassword(com.ixvovex.pro.armi.authentication.PROTicket,
	 * com.ixvovex.pro.armi.authentication.PROUser, java.lang.String)
	 */
	@Override
	public int UpdatePassword(PROTicket ticket, PROUser user, String password) throws UserException, TimeOutException {
		// Applies the same masking rule as AddUser to the new password. The result is an int,
		// logged with addInt.
		ILogEvent ev = logger.startEvent("UpdatePassword");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addRecord(Direction.INPUT, "user", user);
		ev.addString(Direction.INPUT, "password", password == null ? null : "********");
		try {
			int returnValue = actualPROAuthenticationService.UpdatePassword(ticket, user, password);
			ev.addInt(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#UpdateUserInfo(com.ixvovex.pro.armi.authentication.PROTicket,
	 * com.ixvovex.pro.armi.authentication.PROUser, java.lang.String, java.lang.String)
	 */
	@Override
	public PROEntInfo UpdateUserInfo(PROTicket ticket, PROUser user, String fullname, String email) throws UserException,
			TimeOutException {
		// Updates name and email only. There is no password parameter, so all four inputs are
		// logged as given.
		ILogEvent ev = logger.startEvent("UpdateUserInfo");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addRecord(Direction.INPUT, "user", user);
		ev.addString(Direction.INPUT, "fullname", fullname);
		ev.addString(Direction.INPUT, "email", email);
		try {
			PROEntInfo returnValue = actualPROAuthenticationService.UpdateUserInfo(ticket, user, fullname, email);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#RemoveUser(com.ixvovex.pro.armi.authentication.PROTicket,
	 * com.ixvovex.pro.armi.authentication.PROUser)
	 */
	@Override
	public int RemoveUser(PROTicket ticket, PROUser user) throws UserException, TimeOutException {
		// Takes the same ticket and user records as Impersonate, but returns an int, logged with
		// addInt.
		ILogEvent ev = logger.startEvent("RemoveUser");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addRecord(Direction.INPUT, "user", user);
		try {
			int returnValue = actualPROAuthenticationService.RemoveUser(ticket, user);
			ev.addInt(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#AssociateUserGroup(com.ixvovex.pro.armi.authentication.PROTicket,
	 * com.ixvovex.pro.armi.authentication.PROUser, com.ixvovex.pro.armi.authentication.PROGroup)
	 */
	@Override
	public int AssociateUserGroup(PROTicket ticket, PROUser user, PROGroup group) throws UserException, TimeOutException {
		// Links a user to a group. The ticket, user and group are all logged as records before the
		// call.
		ILogEvent ev = logger.startEvent("AssociateUserGroup");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addRecord(Direction.INPUT, "user", user);
		ev.addRecord(Direction.INPUT, "group", group);
		try {
			int returnValue = actualPROAuthenticationService.AssociateUserGroup(ticket, user, group);
			ev.addInt(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#DisassociateUserGroup(com.ixvovex.pro.armi.authentication.PROTicket,
	 * com.ixvovex.pro.armi.authentication.PROUser, com.ixvovex.pro.armi.authentication.PROGroup)
	 */
	@Override
	public int DisassociateUserGroup(PROTicket ticket, PROUser user, PROGroup group) throws UserException, TimeOutException {
		// Mirror of AssociateUserGroup with identical logging; only the event name and the
		// delegate method differ.
		ILogEvent ev = logger.startEvent("DisassociateUserGroup");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addRecord(Direction.INPUT, "user", user);
		ev.addRecord(Direction.INPUT, "group", group);
		try {
			int returnValue = actualPROAuthenticationService.DisassociateUserGroup(ticket, user, group);
			ev.addInt(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#Login(java.lang.String, java.lang.String, java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public PROTicket Login(String dnsName, String environment, String username, String password) throws UserException,
			TimeOutException {
		// Takes no ticket input. dnsName, environment and username are logged as plain strings,
		// and the password goes through the same mask as AddUser.
		ILogEvent ev = logger.startEvent("Login");
		ev.addString(Direction.INPUT, "dnsName", dnsName);
		ev.addString(Direction.INPUT, "environment", environment);
		ev.addString(Direction.INPUT, "username", username);
		ev.addString(Direction.INPUT, "password", password == null ? null : "********");
		try {
			// On success the returned ticket is logged whole as an OUTPUT record. On failure no
			// ticket entry appears, only the error.
			PROTicket returnValue = actualPROAuthenticationService.Login(dnsName, environment, username, password);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#Impersonate(com.ixvovex.pro.armi.authentication.PROTicket,
	 * com.ixvovex.pro.armi.authentication.PROUser)
	 */
	@Override
	public PROTicket Impersonate(PROTicket ticket, PROUser user) throws UserException, TimeOutException {
		// The caller's ticket goes in as an input record and the ticket the delegate returns goes
		// out as an output record, so one event holds both.
		ILogEvent ev = logger.startEvent("Impersonate");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addRecord(Direction.INPUT, "user", user);
		try {
			PROTicket returnValue = actualPROAuthenticationService.Impersonate(ticket, user);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#RefreshTicket(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public PROTicket RefreshTicket(PROTicket ticket) throws UserException, TimeOutException {
		// The input ticket and the returned ticket are logged as separate records under ticket and
		// returnValue, so a reader can compare them within one event.
		ILogEvent ev = logger.startEvent("RefreshTicket");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		try {
			PROTicket returnValue = actualPROAuthenticationService.RefreshTicket(ticket);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#Logout(com.ixvovex.pro.armi.authentication.PROTicket,
	 * java.lang.String)
	 */
	@Override
	public void Logout(PROTicket ticket, String deviceId) throws ConnectionException {
		// Logout returns nothing, so its event gets inputs and, on failure, an error, but never an
		// output.
		ILogEvent ev = logger.startEvent("Logout");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "deviceId", deviceId);
		try {
			actualPROAuthenticationService.Logout(ticket, deviceId);
		} catch (RuntimeException ex) {
			// Only RuntimeException is caught here. Any other throwable from the delegate passes
			// through without an error entry, though the finally block still finishes the event.
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#GetTicketByToken(java.lang.String, java.lang.String)
	 */
	@Override
	public PROTicket GetTicketByToken(String dnsName, String token) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("GetTicketByToken");
		ev.addString(Direction.INPUT, "dnsName", dnsName);
		// The token gets the same mask as passwords: a non-null value becomes eight asterisks and
		// null stays null. The delegate still receives the real token.
		ev.addString(Direction.INPUT, "token", token == null ? null : "********");
		try {
			PROTicket returnValue = actualPROAuthenticationService.GetTicketByToken(dnsName, token);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#GetEnvironmentList(java.lang.String)
	 */
	@Override
	public List<PROEnvInfo> GetEnvironmentList(String dnsName) throws UserException, TimeOutException {
		// Needs only a DNS name. The returned list of environments is logged through
		// addRecordSequence.
		ILogEvent ev = logger.startEvent("GetEnvironmentList");
		ev.addString(Direction.INPUT, "dnsName", dnsName);
		try {
			List<PROEnvInfo> returnValue = actualPROAuthenticationService.GetEnvironmentList(dnsName);
			ev.addRecordSequence(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#GetEnvironment(com.ixvovex.pro.armi.authentication.PROTicket,
	 * java.lang.String)
	 */
	@Override
	public PROEnvInfo GetEnvironment(PROTicket ticket, String environment) throws UserException, TimeOutException {
		// Looks up one environment by name: the ticket is a record input and the environment name
		// a string input.
		ILogEvent ev = logger.startEvent("GetEnvironment");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "environment", environment);
		try {
			PROEnvInfo returnValue = actualPROAuthenticationService.GetEnvironment(ticket, environment);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#AddAPIKey(com.ixvovex.pro.armi.authentication.PROTicket,
	 * java.lang.String, java.lang.String, java.lang.String[])
	 */
	@Override
	public PROAPIKeyInfo AddAPIKey(PROTicket ticket, String name, String expirationDate, String[] requestedScopes)
			throws UserException, TimeOutException {
		// expirationDate is a String here and is logged and forwarded without parsing or checking.
		ILogEvent ev = logger.startEvent("AddAPIKey");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "name", name);
		ev.addString(Direction.INPUT, "expirationDate", expirationDate);
		// The scope array is logged with addStringSequence, which this class uses for every
		// String[] value, input or output.
		ev.addStringSequence(Direction.INPUT, "requestedScopes", requestedScopes);
		try {
			PROAPIKeyInfo returnValue = actualPROAuthenticationService.AddAPIKey(ticket, name, expirationDate, requestedScopes);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#AddAppPublishingAPIKeyForAccount(com.ixvovex.pro.armi.authentication.
	 * PROTicket, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public PROAPIKeyInfo AddAppPublishingAPIKeyForAccount(PROTicket ticket, String targetAccountDNS, String name,
			String expirationDate) throws UserException, TimeOutException {
		// Logs the target account DNS, key name and expiry as strings alongside the caller's
		// ticket.
		ILogEvent ev = logger.startEvent("AddAppPublishingAPIKeyForAccount");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "targetAccountDNS", targetAccountDNS);
		ev.addString(Direction.INPUT, "name", name);
		ev.addString(Direction.INPUT, "expirationDate", expirationDate);
		try {
			PROAPIKeyInfo returnValue = actualPROAuthenticationService.AddAppPublishingAPIKeyForAccount(ticket, targetAccountDNS,
					name, expirationDate);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#GetAPIKeyList(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public List<PROAPIKeyInfo> GetAPIKeyList(PROTicket ticket) throws UserException, TimeOutException {
		// The ticket is the only input. The list of key descriptions is logged whole through
		// addRecordSequence.
		ILogEvent ev = logger.startEvent("GetAPIKeyList");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		try {
			List<PROAPIKeyInfo> returnValue = actualPROAuthenticationService.GetAPIKeyList(ticket);
			ev.addRecordSequence(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#RemoveAPIKey(com.ixvovex.pro.armi.authentication.PROTicket,
	 * java.lang.String)
	 */
	@Override
	public int RemoveAPIKey(PROTicket ticket, String name) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("RemoveAPIKey");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "name", name);
		try {
			// Keys are removed by name, and the int the delegate returns is logged unchanged.
			int returnValue = actualPROAuthenticationService.RemoveAPIKey(ticket, name);
			ev.addInt(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#RemoveAppPublishingAPIKeyFromAccount(com.ixvovex.pro.armi.
	 * authentication.PROTicket, java.lang.String, java.lang.String)
	 */
	@Override
	public int RemoveAppPublishingAPIKeyFromAccount(PROTicket ticket, String targetAccountDNS, String name)
			throws UserException, TimeOutException {
		// Counterpart of AddAppPublishingAPIKeyForAccount without the expiry input; the result is
		// an int rather than a record.
		ILogEvent ev = logger.startEvent("RemoveAppPublishingAPIKeyFromAccount");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "targetAccountDNS", targetAccountDNS);
		ev.addString(Direction.INPUT, "name", name);
		try {
			int returnValue = actualPROAuthenticationService.RemoveAppPublishingAPIKeyFromAccount(ticket, targetAccountDNS, name);
			ev.addInt(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#GetAllAPIKeyScopes(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public String[] GetAllAPIKeyScopes(PROTicket ticket) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("GetAllAPIKeyScopes");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		try {
			String[] returnValue = actualPROAuthenticationService.GetAllAPIKeyScopes(ticket);
			// The returned scope array becomes the OUTPUT entry through addStringSequence.
			ev.addStringSequence(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#FillAPIKeyTicket(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public PROTicket FillAPIKeyTicket(PROTicket ticket) throws UserException, TimeOutException {
		// Takes a ticket and returns a ticket; like RefreshTicket, it logs both as records.
		ILogEvent ev = logger.startEvent("FillAPIKeyTicket");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		try {
			PROTicket returnValue = actualPROAuthenticationService.FillAPIKeyTicket(ticket);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#DisableMFA(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public void DisableMFA(PROTicket ticket) throws ConnectionException {
		// Same error handling as Logout: only a RuntimeException is added as an error before the
		// event is finished.
		ILogEvent ev = logger.startEvent("DisableMFA");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		try {
			actualPROAuthenticationService.DisableMFA(ticket);
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#EnableMFA(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public void EnableMFA(PROTicket ticket) throws ConnectionException {
		// Same shape as DisableMFA; only the event name and the delegate method differ.
		ILogEvent ev = logger.startEvent("EnableMFA");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		try {
			actualPROAuthenticationService.EnableMFA(ticket);
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#IsMFAEnabled(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public boolean IsMFAEnabled(PROTicket ticket) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("IsMFAEnabled");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		try {
			boolean returnValue = actualPROAuthenticationService.IsMFAEnabled(ticket);
			// Boolean results are recorded with addBool, so both true and false appear in the
			// event as the OUTPUT entry.
			ev.addBool(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#GetQRCodeUri(com.ixvovex.pro.armi.authentication.PROTicket)
	 */
	@Override
	public String GetQRCodeUri(PROTicket ticket) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("GetQRCodeUri");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		try {
			String returnValue = actualPROAuthenticationService.GetQRCodeUri(ticket);
			// The returned URI string is logged in full as the OUTPUT entry.
			ev.addString(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#isMFAAuthenticated(com.ixvovex.pro.armi.authentication.PROTicket,
	 * java.lang.String)
	 */
	@Override
	public boolean isMFAAuthenticated(PROTicket ticket, String code) throws UserException, TimeOutException {
		// Event names are string literals equal to the method names, including this method's
		// lower-case first letter. Renaming a method therefore does not rename its events.
		ILogEvent ev = logger.startEvent("isMFAAuthenticated");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "code", code);
		try {
			boolean returnValue = actualPROAuthenticationService.isMFAAuthenticated(ticket, code);
			ev.addBool(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#MFALogin(com.ixvovex.pro.armi.authentication.PROTicket,
	 * java.lang.String)
	 */
	@Override
	public PROTicket MFALogin(PROTicket ticket, String code) throws UserException, TimeOutException {
		// Takes a ticket and a code string and returns a ticket. Inputs and result are logged the
		// same way as in the other ticket-returning calls.
		ILogEvent ev = logger.startEvent("MFALogin");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "code", code);
		try {
			PROTicket returnValue = actualPROAuthenticationService.MFALogin(ticket, code);
			ev.addRecord(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#GetEntityList(com.ixvovex.pro.armi.authentication.PROTicket,
	 * java.lang.String, java.lang.String[], java.lang.String[])
	 */
	@Override
	public List<PROEntInfo> GetEntityList(PROTicket ticket, String environment, String[] users, String[] groups)
			throws UserException, TimeOutException {
		// Inputs are of three kinds: the ticket record, the environment string, and two arrays of
		// names.
		ILogEvent ev = logger.startEvent("GetEntityList");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addString(Direction.INPUT, "environment", environment);
		// Both arrays go through addStringSequence. A null array is handed to the logger as null,
		// with no check in this class.
		ev.addStringSequence(Direction.INPUT, "users", users);
		ev.addStringSequence(Direction.INPUT, "groups", groups);
		try {
			List<PROEntInfo> returnValue = actualPROAuthenticationService.GetEntityList(ticket, environment, users, groups);
			ev.addRecordSequence(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#GetEntityInfo(com.ixvovex.pro.armi.authentication.PROTicket,
	 * int[])
	 */
	@Override
	public List<PROEntInfo> GetEntityInfo(PROTicket ticket, int[] entities) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("GetEntityInfo");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		// Entity ids arrive as an int[] and are logged with addIntSequence; the only other use of
		// that call is in ApplyAuthorizations.
		ev.addIntSequence(Direction.INPUT, "entities", entities);
		try {
			List<PROEntInfo> returnValue = actualPROAuthenticationService.GetEntityInfo(ticket, entities);
			ev.addRecordSequence(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixvovex.pro.armi.authentication.IPROAuthenticationService#ApplyAuthorizations(com.ixvovex.pro.armi.authentication.PROTicket,
	 * int[], java.util.List)
	 */
	@Override
	public List<AuthorizationResult> ApplyAuthorizations(PROTicket ticket, int[] entities, List<PROEntityAuthorization> auth)
			throws UserException, TimeOutException {
		// Takes the most varied inputs: a ticket record, an int[] of entity ids and a list of
		// authorizations, each logged with its own add method before the call.
		ILogEvent ev = logger.startEvent("ApplyAuthorizations");
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		ev.addIntSequence(Direction.INPUT, "entities", entities);
		ev.addRecordSequence(Direction.INPUT, "auth", auth);
		try {
			List<AuthorizationResult> returnValue = actualPROAuthenticationService.ApplyAuthorizations(ticket, entities, auth);
			// The AuthorizationResult list is logged with addRecordSequence, the same call used
			// for the auth input list.
			ev.addRecordSequence(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		} catch (UserException ex) {
			ev.addError(ex);
			throw ex;
		} catch (TimeOutException ex) {
			ev.addError(ex);
			throw ex;
		} catch (RuntimeException ex) {
			ev.addError(ex);
			throw ex;
		} finally {
			ev.finish();
		}
	}
}
