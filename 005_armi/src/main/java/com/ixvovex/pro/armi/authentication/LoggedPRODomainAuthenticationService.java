/*
 * Wraps another IPRODomainAuthenticationService, records each call as an event in an IEventLogger,
 * and leaves all work to the wrapped service. Each logged method starts an event, adds its inputs,
 * calls through, and adds the result as output. On UserException, TimeOutException or
 * RuntimeException it adds the error and rethrows the same exception. finish runs in finally, so
 * each started event is closed exactly once whatever the outcome.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LoggedPRODomainAuthenticationService implements IPRODomainAuthenticationService {

	IPRODomainAuthenticationService actualPRODomainAuthenticationService;
	IEventLogger logger;
	public LoggedPRODomainAuthenticationService(IPRODomainAuthenticationService actualPRODomainAuthenticationService, IEventLogger logger) {
		this.actualPRODomainAuthenticationService = actualPRODomainAuthenticationService;
		this.logger = logger;
	}

	/**
	 * Identity queries go to the wrapped service without logging, so the wrapper reports the
	 * wrapped object's id.
	 */
	@Override
	public int getLocalObjectId() {
		return actualPRODomainAuthenticationService.getLocalObjectId();
	}

	@Override
	public boolean refersToSameObject(IObject otherObject) {
		return actualPRODomainAuthenticationService.refersToSameObject(otherObject);
	}		

	public void heartbeat() 
		throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("heartbeat");
		try {
			actualPRODomainAuthenticationService.heartbeat();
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
			// finally also closes the event on an Error, which none of the catch blocks record.
			ev.finish();
		}
	}					

	public String getVersion() 
		throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("getVersion");
		try {
			String returnValue = actualPRODomainAuthenticationService.getVersion();
			ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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

	public int NegotiateDomainTicket(		
			java.lang.String provider, 		
			DomainNegotationData negotationData) 
		throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("NegotiateDomainTicket");
		// Inputs are logged before the try block, so they appear even when the call fails.
		ev.addString(ILogEvent.Direction.INPUT, "dnsName", provider);
		ev.addRecord(ILogEvent.Direction.INPUT, "data", negotationData);
		try {
			int returnValue = actualPRODomainAuthenticationService.NegotiateDomainTicket(provider,negotationData);
			// negotationData is logged again after the call because the wrapped service received
			// this same object, so this entry captures its state after the call.
			ev.addRecord(ILogEvent.Direction.OUTPUT, "data", negotationData);
			ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
