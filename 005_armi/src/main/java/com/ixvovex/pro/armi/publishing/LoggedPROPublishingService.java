/*
 * Wraps a publishing service so that each remote call except two identity queries is recorded as
 * one log event around a delegated call. Each logged method opens an event named after itself
 * through the logger, adds every argument as an INPUT entry, and then calls the wrapped service
 * with the same arguments. A normal return is added as an OUTPUT entry and handed back unchanged.
 * A caught exception is added as an error and rethrown as the same object. The finally block
 * closes the event on every path that reaches the try, so a caller sees exactly what the wrapped
 * service returned or threw.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.ILogEvent.Direction;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

/**
 * Implements the same interface it wraps, so callers can hold either the logged or the plain
 * service without any other code changing.
 */
public class LoggedPROPublishingService implements IPROPublishingService {
	
	/**
	 * Every method forwards to this target with its arguments unchanged; nothing here caches,
	 * retries or rewrites results.
	 */
	IPROPublishingService actualPROPublishingService;
	/**
	 * One event is started per logged call. A null logger fails at startEvent, which sits before
	 * each try, so the target is never reached and no finish is attempted.
	 */
	IEventLogger logger;
	
	/**
	 * Stores both references without checks. A null target surfaces only later: in heartbeat, for
	 * example, the NullPointerException is thrown inside the try, so it is logged as an error and
	 * rethrown.
	 */
	public LoggedPROPublishingService (IPROPublishingService actualPROPublishingService, IEventLogger logger)
	{
		this.actualPROPublishingService = actualPROPublishingService;
		this.logger = logger;
	}
	
	/**
	 * The two identity queries are forwarded without an event, so they never appear in the log.
	 */
	public int getLocalObjectId() {
		return actualPROPublishingService.getLocalObjectId();
	}
	public boolean refersToSameObject(IObject otherObject) {
		return actualPROPublishingService.refersToSameObject(otherObject);
	}
	/**
	 * There are no arguments and no result, so the event records only the call itself and, on
	 * failure, the error.
	 */
	public void heartbeat() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("heartbeat");
		// The try begins after startEvent, so finish runs only on an event that was actually
		// created.
		try {
			// The three catch blocks cover the two declared checked exceptions and all unchecked
			// ones. Each adds the error and rethrows the same instance, so the exception type and
			// stack trace reach the caller unchanged.
			actualPROPublishingService.heartbeat();
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	public String getVersion() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("getVersion"));
		try {
			String returnValue = actualPROPublishingService.getVersion();
			// The output entry is added only when the target returns normally; a failed call
			// leaves an event with the error and no returnValue.
			ev.addString(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * Unlike the query methods, only RuntimeException is caught here. Any other throwable leaves
	 * without an error entry, though the finally still closes the event.
	 */
	public void PublishIxvovexVersion(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.storage.IFileRetriever retriever, com.ixvovex.pro.armi.publishing.IPROPublishCallback progressCallback) throws ConnectionException {
		ILogEvent ev = logger.startEvent(("PublishIxvovexVersion"));
		// The inputs are recorded outside the try. If a recording call throws, the target is not
		// called and the event is not finished.
		ev.addRecord(Direction.INPUT, "ticket", ticket);
		// The retriever and the callback are passed to addObject rather than addRecord, matching
		// how they are typed: they are interface references, not data records.
		ev.addObject(Direction.INPUT, "retriever", retriever);
		ev.addObject(Direction.INPUT, "progressCallback", progressCallback);
		try {
			 // The progress callback is handed on untouched, so any calls the target makes on it
			 // are not recorded by this event.
			 actualPROPublishingService.PublishIxvovexVersion(ticket, retriever, progressCallback);
		}
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * Records four inputs in parameter order. The auth list goes through addRecordSequence, so the
	 * whole list is logged as one entry.
	 */
	public com.ixvovex.pro.armi.publishing.PROIxvovexEntry UpdateIxvovexVersionInfo(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.publishing.PROIxvovex ixvovex, String description, java.util.List<com.ixvovex.pro.armi.authentication.PROEntityAuthorization> auth) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("UpdateIxvovexVersionInfo"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addRecord(Direction.INPUT,"ixvovex", ixvovex);
		ev.addString(Direction.INPUT,"description", description);
		ev.addRecordSequence(Direction.INPUT,"auth", auth);
		try {
			// The entry returned by the target is the one logged and returned; no copy is made
			// here.
			com.ixvovex.pro.armi.publishing.PROIxvovexEntry returnValue =  actualPROPublishingService.UpdateIxvovexVersionInfo(ticket, ixvovex, description, auth);
			ev.addRecord(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	public com.ixvovex.pro.armi.publishing.PROIxvovexEntry GetIxvovexVersionInfo(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.publishing.PROIxvovex ixvovex) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("GetIxvovexVersionInfo"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addRecord(Direction.INPUT,"ixvovex", ixvovex);
		try {
			com.ixvovex.pro.armi.publishing.PROIxvovexEntry returnValue =  actualPROPublishingService.GetIxvovexVersionInfo(ticket, ixvovex);
			ev.addRecord(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * The int result is logged with addInt before it is returned, so a zero or any other count
	 * appears as the OUTPUT value.
	 */
	public int DeleteIxvovexVersion(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.publishing.PROIxvovex ixvovex) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("DeleteIxvovexVersion"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addRecord(Direction.INPUT,"ixvovex", ixvovex);
		try {
			int returnValue =  actualPROPublishingService.DeleteIxvovexVersion(ticket, ixvovex);
			ev.addInt(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * A list result is logged as one record sequence; an empty list still produces an OUTPUT
	 * entry.
	 */
	public java.util.List<com.ixvovex.pro.armi.publishing.PROIxvovexEntry> RetrieveIxvovexList(com.ixvovex.pro.armi.authentication.PROTicket ticket) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("RetrieveIxvovexList"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		try {
			java.util.List<com.ixvovex.pro.armi.publishing.PROIxvovexEntry> returnValue =  actualPROPublishingService.RetrieveIxvovexList(ticket);
			ev.addRecordSequence(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * Takes only the ticket; the int the target returns is logged and passed back as is.
	 */
	public int DeleteUnusedIxvovexVersions(com.ixvovex.pro.armi.authentication.PROTicket ticket) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("DeleteUnusedIxvovexVersions"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		try {
			int returnValue =  actualPROPublishingService.DeleteUnusedIxvovexVersions(ticket);
			ev.addInt(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * All nine arguments are recorded in parameter order before delegating. Error handling matches
	 * PublishIxvovexVersion: only runtime exceptions get an error entry.
	 */
	public void PublishProject(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.publishing.PROProject project, String description, com.ixvovex.pro.armi.storage.IFileRetriever retriever, String ixvovexVersionId, java.util.List<com.ixvovex.pro.armi.server.KeyValuePair> attributes, com.ixvovex.pro.armi.publishing.PublishAction action, String categoryId, com.ixvovex.pro.armi.publishing.IPROPublishCallback progressCallback) throws ConnectionException {
		ILogEvent ev = logger.startEvent(("PublishProject"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addRecord(Direction.INPUT,"project", project);
		ev.addString(Direction.INPUT,"description", description);
		ev.addObject(Direction.INPUT,"retriever", retriever);
		ev.addString(Direction.INPUT,"ixvovexVersionId", ixvovexVersionId);
		ev.addRecordSequence(Direction.INPUT,"attributes", attributes);
		// The action value is logged with addRecord, in the same way as ticket and project.
		ev.addRecord(Direction.INPUT,"action", action);
		ev.addString(Direction.INPUT,"categoryId", categoryId);
		ev.addObject(Direction.INPUT,"progressCallback", progressCallback);
		try {
			 actualPROPublishingService.PublishProject(ticket, project, description, retriever, ixvovexVersionId, attributes, action, categoryId, progressCallback);
		}
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * Seven inputs are logged in parameter order. The two lists, attributes and auth, each become
	 * a single record-sequence entry.
	 */
	public com.ixvovex.pro.armi.publishing.PROProjectEntry UpdateProjectInfo(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.publishing.PROProject project, String description, String ixvovexVersionId, java.util.List<com.ixvovex.pro.armi.server.KeyValuePair> attributes, java.util.List<com.ixvovex.pro.armi.authentication.PROEntityAuthorization> auth, String categoryId) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("UpdateProjectInfo"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addRecord(Direction.INPUT,"project", project);
		ev.addString(Direction.INPUT,"description", description);
		ev.addString(Direction.INPUT,"ixvovexVersionId", ixvovexVersionId);
		ev.addRecordSequence(Direction.INPUT,"attributes", attributes);
		ev.addRecordSequence(Direction.INPUT,"auth", auth);
		ev.addString(Direction.INPUT,"categoryId", categoryId);
		try {
			com.ixvovex.pro.armi.publishing.PROProjectEntry returnValue =  actualPROPublishingService.UpdateProjectInfo(ticket, project, description, ixvovexVersionId, attributes, auth, categoryId);
			ev.addRecord(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * Read-only lookup with the same two inputs as DeleteProject; only the result type differs.
	 */
	public com.ixvovex.pro.armi.publishing.PROProjectEntry GetProjectInfo(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.publishing.PROProject project) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("GetProjectInfo"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addRecord(Direction.INPUT,"project", project);
		try {
			com.ixvovex.pro.armi.publishing.PROProjectEntry returnValue =  actualPROPublishingService.GetProjectInfo(ticket, project);
			ev.addRecord(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	public int DeleteProject(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.publishing.PROProject project) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("DeleteProject"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addRecord(Direction.INPUT,"project", project);
		try {
			int returnValue =  actualPROPublishingService.DeleteProject(ticket, project);
			ev.addInt(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * Ticket-only list query, logged in the same way as RetrieveIxvovexList.
	 */
	public java.util.List<com.ixvovex.pro.armi.publishing.PROProjectEntry> RetrieveProjectList(com.ixvovex.pro.armi.authentication.PROTicket ticket) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("RetrieveProjectList"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		try {
			java.util.List<com.ixvovex.pro.armi.publishing.PROProjectEntry> returnValue =  actualPROPublishingService.RetrieveProjectList(ticket);
			ev.addRecordSequence(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * The licenseProfile string is logged as an input next to ticket and project, and the returned
	 * worker setup is logged as a record.
	 */
	public com.ixvovex.pro.armi.publishing.PROWorkerSetup GetRunDetails(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.publishing.PROProject project, String licenseProfile) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("GetRunDetails"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addRecord(Direction.INPUT,"project", project);
		ev.addString(Direction.INPUT,"licenseProfile", licenseProfile);
		try {
			com.ixvovex.pro.armi.publishing.PROWorkerSetup returnValue =  actualPROPublishingService.GetRunDetails(ticket, project, licenseProfile);
			ev.addRecord(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * Same inputs as GetProjectInfo; the returned client setup is logged as one OUTPUT record.
	 */
	public com.ixvovex.pro.armi.publishing.PROClientSetup GetClientRunDetails(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.publishing.PROProject project) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("GetClientRunDetails"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addRecord(Direction.INPUT,"project", project);
		try {
			com.ixvovex.pro.armi.publishing.PROClientSetup returnValue =  actualPROPublishingService.GetClientRunDetails(ticket, project);
			ev.addRecord(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * The only business method in this class without a ticket, so dnsName is its single logged
	 * input.
	 */
	public com.ixvovex.pro.armi.publishing.PROVersion GetProVersion(String dnsName) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("GetProVersion"));
		ev.addString(Direction.INPUT,"dnsName", dnsName);
		try {
			com.ixvovex.pro.armi.publishing.PROVersion returnValue =  actualPROPublishingService.GetProVersion(dnsName);
			ev.addRecord(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * sessionType is an int here and is logged with addInt; the returned limits are logged as a
	 * record.
	 */
	public com.ixvovex.pro.armi.publishing.PROSessionLimits GetLimits(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.publishing.PROProject project, int sessionType) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("GetLimits"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addRecord(Direction.INPUT,"project", project);
		ev.addInt(Direction.INPUT,"sessionType", sessionType);
		try {
			com.ixvovex.pro.armi.publishing.PROSessionLimits returnValue =  actualPROPublishingService.GetLimits(ticket, project, sessionType);
			ev.addRecord(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
}
