/*
 * Wraps a project tag service so that each tag lookup and update is recorded as one log event.
 * Each method starts an event, records its inputs, calls the wrapped service, and logs either the
 * result or the thrown exception. It then rethrows the exception unchanged and closes the event in
 * a finally block. The identity queries are forwarded directly without logging.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.ILogEvent.Direction;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

/**
 * Implements the wrapped interface itself, so callers can use the logged form in place of the
 * plain one.
 */
public class LoggedProjectTagService implements IProjectTagService {
	
	IProjectTagService actualProjectTagService;
	IEventLogger logger;
	
	public LoggedProjectTagService (IProjectTagService actualProjectTagService, IEventLogger logger)
	{
		// No null checks are done here. A null target fails inside each logged try, where the
		// failure is recorded as a runtime error, or at once in the two unlogged identity queries.
		this.actualProjectTagService = actualProjectTagService;
		this.logger = logger;
	}
	
	public int getLocalObjectId() {
		return actualProjectTagService.getLocalObjectId();
	}
	public boolean refersToSameObject(IObject otherObject) {
		return actualProjectTagService.refersToSameObject(otherObject);
	}
	public void heartbeat() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("heartbeat");
		try {
			actualProjectTagService.heartbeat();
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	public String getVersion() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("getVersion"));
		try {
			String returnValue = actualProjectTagService.getVersion();
			ev.addString(Direction.OUTPUT, "returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * Both name and tag are logged as strings before the call, and the matching projects come back
	 * as one logged record sequence.
	 */
	public java.util.List<com.ixvovex.pro.armi.publishing.PROProject> findByNameAndTag(com.ixvovex.pro.armi.authentication.PROTicket ticket, String name, String tag) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("findByNameAndTag"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addString(Direction.INPUT,"name", name);
		ev.addString(Direction.INPUT,"tag", tag);
		try {
			java.util.List<com.ixvovex.pro.armi.publishing.PROProject> returnValue =  actualProjectTagService.findByNameAndTag(ticket, name, tag);
			// Recorded only on a normal return; an exception skips this and adds an error entry
			// instead.
			ev.addRecordSequence(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
	/**
	 * The project is logged as an input record and the project returned by the target as an output
	 * record, so both states appear in the same event.
	 */
	public com.ixvovex.pro.armi.publishing.PROProject setTags(com.ixvovex.pro.armi.authentication.PROTicket ticket, com.ixvovex.pro.armi.publishing.PROProject project, String[] tags) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent(("setTags"));
		ev.addRecord(Direction.INPUT,"ticket", ticket);
		ev.addRecord(Direction.INPUT,"project", project);
		// The String array is logged with addStringSequence, the array counterpart of the
		// record-sequence calls used for lists.
		ev.addStringSequence(Direction.INPUT,"tags", tags);
		try {
			// The array is passed through as the same reference, so the logged tags are exactly
			// the ones the target receives.
			com.ixvovex.pro.armi.publishing.PROProject returnValue =  actualProjectTagService.setTags(ticket, project, tags);
			ev.addRecord(Direction.OUTPUT,"returnValue", returnValue);
			return returnValue;
		}
		catch (UserException ex) { ev.addError(ex); throw ex; }
		catch (TimeOutException ex) { ev.addError(ex); throw ex; }
		catch(RuntimeException ex) { ev.addError(ex); throw ex; }
		finally { ev.finish(); }
	}
}
