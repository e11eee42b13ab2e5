/*
 * Decorates an ISamlAuthenticationService with event logging while the wrapped service does all
 * the work. Each logged method opens an event named after the method, records its string inputs
 * and calls the wrapped service with the same arguments. It then records the return value as
 * output and returns it unchanged. UserException, TimeOutException and RuntimeException are added
 * to the event and rethrown as the same object, so callers see the wrapped service's behavior; the
 * finally block finishes the event once per call.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LoggedSamlAuthenticationService implements ISamlAuthenticationService {

	ISamlAuthenticationService actualSamlAuthenticationService;
	IEventLogger logger;
	public LoggedSamlAuthenticationService(ISamlAuthenticationService actualSamlAuthenticationService, IEventLogger logger) {
		this.actualSamlAuthenticationService = actualSamlAuthenticationService;
		this.logger = logger;
	}

	/**
	 * getLocalObjectId and refersToSameObject delegate without logging, so the wrapper and the
	 * wrapped service report the same id.
	 */
	@Override
	public int getLocalObjectId() {
		return actualSamlAuthenticationService.getLocalObjectId();
	}

	@Override
	public boolean refersToSameObject(IObject otherObject) {
		return actualSamlAuthenticationService.refersToSameObject(otherObject);
	}		

	public void heartbeat() 
		throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("heartbeat");
		try {
			actualSamlAuthenticationService.heartbeat();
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
			// finish sits in finally so the event closes on success, on the rethrown exceptions,
			// and on any Error that the catch blocks skip.
			ev.finish();
		}
	}					

	public String getVersion() 
		throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("getVersion");
		try {
			String returnValue = actualSamlAuthenticationService.getVersion();
			// The version string is recorded as output before it is returned, so it appears in the
			// log whenever the call succeeds.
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

	public String GenerateRequest(		
			java.lang.String dnsName, 		
			java.lang.String environment) 
		throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("GenerateRequest");
		ev.addString(ILogEvent.Direction.INPUT, "dnsName", dnsName);
		ev.addString(ILogEvent.Direction.INPUT, "environment", environment);
		try {
			String returnValue = actualSamlAuthenticationService.GenerateRequest(dnsName,environment);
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

	public PROTicket HandleResponse(		
			java.lang.String dnsName, 		
			java.lang.String environment, 		
			java.lang.String response) 
		throws UserException, TimeOutException {
		// The parameter named response is logged under the key samlResponse, which is the
		// parameter name used in the interface.
		ILogEvent ev = logger.startEvent("HandleResponse");
		ev.addString(ILogEvent.Direction.INPUT, "dnsName", dnsName);
		ev.addString(ILogEvent.Direction.INPUT, "environment", environment);
		ev.addString(ILogEvent.Direction.INPUT, "samlResponse", response);
		try {
			PROTicket returnValue = actualSamlAuthenticationService.HandleResponse(dnsName,environment,response);
			// The returned ticket is logged through addRecord, unlike the string results of the
			// other methods.
			ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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

	public String SpMetadata(		
			java.lang.String dnsName) 
		throws UserException, TimeOutException {
		ILogEvent ev = logger.startEvent("SpMetadata");
		// Only dnsName is logged as input here; the metadata string returned by the wrapped
		// service is logged as output.
		ev.addString(ILogEvent.Direction.INPUT, "dnsName", dnsName);
		try {
			String returnValue = actualSamlAuthenticationService.SpMetadata(dnsName);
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

}
