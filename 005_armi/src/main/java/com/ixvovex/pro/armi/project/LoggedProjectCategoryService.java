/*
 * Wraps an IProjectCategoryService so that each call is recorded as a log event. Each method opens
 * an event named after the operation, adds its inputs, forwards to the wrapped service, adds the
 * return value as output, and finishes the event. A UserException, TimeOutException or
 * RuntimeException is attached to the event as an error and rethrown unchanged. The finally block
 * finishes the event on both the normal and the error path.
 */
package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class LoggedProjectCategoryService implements IProjectCategoryService
{
	/**
	 * Stores the wrapped service and logger as given, without null checks, so a null logger fails
	 * at the first logged call.
	 */
	public LoggedProjectCategoryService(IProjectCategoryService actualProjectCategoryService, IEventLogger logger) {
		this.actualProjectCategoryService = actualProjectCategoryService;
		this.logger = logger;
	}

		

	/**
	 * The identity methods pass straight through without logging, so the wrapper reports the
	 * wrapped object's id and sameness.
	 */
	public int getLocalObjectId() {
		return actualProjectCategoryService.getLocalObjectId();		
	}

	public boolean refersToSameObject( IObject otherObject ) {
		return actualProjectCategoryService.refersToSameObject( otherObject );		
	}
	
	public void heartbeat() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent( "heartbeat" );
		// The try starts after startEvent, so the finally block only finishes an event that was
		// actually created.
		try {
			actualProjectCategoryService.heartbeat();
		} catch (UserException ex) {ev.addError( ex ); throw ex;
		} catch (TimeOutException ex) {ev.addError( ex ); throw ex;
		} catch (RuntimeException ex) {ev.addError( ex ); throw ex;
		} finally {ev.finish(); }
	}

	public String getVersion() throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent( "getVersion" );
		try {
			String returnValue = actualProjectCategoryService.getVersion();
			ev.addString( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
			return returnValue;
		} catch (UserException ex) {ev.addError( ex ); throw ex;
		} catch (TimeOutException ex) {ev.addError( ex ); throw ex;
		} catch (RuntimeException ex) {ev.addError( ex ); throw ex;
		} finally {ev.finish(); }
	}

	public Category Create(PROTicket ticket,String value) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent( "Create" );
		// Inputs are logged before the call, so they appear in the event even when the call
		// throws.
		ev.addRecord( ILogEvent.Direction.INPUT, "ticket", ticket );
		ev.addString( ILogEvent.Direction.INPUT, "value", value );
		try {
			Category returnValue = actualProjectCategoryService.Create(ticket,value);
			ev.addRecord( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
			return returnValue;
		} catch (UserException ex) {ev.addError( ex ); throw ex;
		} catch (TimeOutException ex) {ev.addError( ex ); throw ex;
		} catch (RuntimeException ex) {ev.addError( ex ); throw ex;
		} finally {ev.finish(); }
	}

	public List<Category> ListAllOrderedByValue(PROTicket ticket) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent( "ListAllOrderedByValue" );
		ev.addRecord( ILogEvent.Direction.INPUT, "ticket", ticket );
		try {
			List<Category> returnValue = actualProjectCategoryService.ListAllOrderedByValue(ticket);
			// A list result is logged with addRecordSequence, whereas single Category results use
			// addRecord.
			ev.addRecordSequence( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
			return returnValue;
		} catch (UserException ex) {ev.addError( ex ); throw ex;
		} catch (TimeOutException ex) {ev.addError( ex ); throw ex;
		} catch (RuntimeException ex) {ev.addError( ex ); throw ex;
		} finally {ev.finish(); }
	}

	public Category Update(PROTicket ticket,Category category) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent( "Update" );
		ev.addRecord( ILogEvent.Direction.INPUT, "ticket", ticket );
	    ev.addRecord( ILogEvent.Direction.INPUT, "category", category );
		try {
			Category returnValue = actualProjectCategoryService.Update(ticket,category);
			ev.addRecord( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
			return returnValue;
		} catch (UserException ex) {ev.addError( ex ); throw ex;
		} catch (TimeOutException ex) {ev.addError( ex ); throw ex;
		} catch (RuntimeException ex) {ev.addError( ex ); throw ex;
		} finally {ev.finish(); }
	}

	public void Delete(PROTicket ticket,String id) throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent( "Delete" );
		ev.addRecord( ILogEvent.Direction.INPUT, "ticket", ticket );
	    ev.addString( ILogEvent.Direction.INPUT, "id", id );
		try {
			// Delete returns nothing, so its event holds only the inputs and any error.
			actualProjectCategoryService.Delete(ticket,id);
		} catch (UserException ex) {ev.addError( ex ); throw ex;
		} catch (TimeOutException ex) {ev.addError( ex ); throw ex;
		} catch (RuntimeException ex) {ev.addError( ex ); throw ex;
		} finally {ev.finish(); }
	}
	
	
	
	/**
	 * Package-private fields set once by the constructor; every forwarded call goes through them.
	 */
	IProjectCategoryService actualProjectCategoryService;
	IEventLogger logger;
}
