/*
 * Wraps the second publishing service interface in a logging layer in the same way as
 * LoggedPROPublishingService. Each logged call opens an event, records its inputs, delegates, and
 * finishes the event in a finally block. Its only business method publishes a project and takes
 * one argument more than the older variant.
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
 * Shares no state with LoggedPROPublishingService; each instance pairs one V2 target with one
 * logger.
 */
public class LoggedPROPublishingServiceV2 implements IPROPublishingServiceV2 {
	
	IPROPublishingServiceV2 actualPROPublishingServiceV2;
	IEventLogger logger;
	
	public LoggedPROPublishingServiceV2 (IPROPublishingServiceV2 actualPROPublishingServiceV2, IEventLogger logger)
	{
		this.actualPROPublishingServiceV2 = actualPROPublishingServiceV2;
		this.logger = logger;
	}
	
	/**
	 * Identity queries bypass the logger entirely.
	 */
	public int getLocalObjectId() {
		return actualPROPublishingServiceV2.getLocalObjectId();
	}
	public boolean refersToSameObject(IObject otherObject) {
		return actualPROPublishingServiceV2.refersToSameObject(otherObject);
	}
	/**
	 * Heartbeat failures of either declared checked type, or any runtime exception, are logged and
	 * rethrown unchanged.
	 */
	public void heartbeat() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("heartbeat");
		try {
			actualPROPublishingServiceV2.heartbeat();
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	public String getVersion() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("getVersion"));
		try {
			String returnValue = actualPROPublishingServiceV2.getVersion();
			ev.addString(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * sessionType here is a String, placed between categoryId and progressCallback, and must be
	 * kept in that position when forwarding.
	 */
	public void PublishProject(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.publishing.PROProject project, String description, com.ixvovex.pro.armi.storage.IFileRetriever retriever, String ixvovexVersionId, java.util.List<com.ixvovex.pro.armi.server.KeyValuePair> attributes, com.ixvovex.pro.armi.publishing.PublishAction action, String categoryId, String sessionType, com.ixvovex.pro.armi.publishing.IPROPublishCallback progressCallback) throws ConnectionException {
		ILogEvent ev = logger.startEvent(("PublishProject"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addRecord(Direction.INPUT,"project", project);
		ev.addString(Direction.INPUT,"description", description);
		ev.addObject(Direction.INPUT,"retriever", retriever);
		ev.addString(Direction.INPUT,"ixvovexVersionId", ixvovexVersionId);
		ev.addRecordSequence(Direction.INPUT,"attributes", attributes);
		ev.addRecord(Direction.INPUT,"action", action);
		ev.addString(Direction.INPUT,"categoryId", categoryId);
		// Logged with addString, matching its String type; GetLimits in the older service takes an
		// int and uses addInt instead.
		ev.addString(Direction.INPUT,"sessionType", sessionType);
		ev.addObject(Direction.INPUT,"progressCallback", progressCallback);
		// Only RuntimeException gets an error entry. Other throwables propagate unlogged while the
		// finally block still closes the event.
		try {
			 actualPROPublishingServiceV2.PublishProject(ticket, project, description, retriever, ixvovexVersionId, attributes, action, categoryId, sessionType, progressCallback);
		}
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
}
