/*
 * Decorates another IPROLicenseService so each service call is recorded as a log event while the
 * call itself passes through unchanged. Every service call opens an event named after the method,
 * notes string inputs before and string results after the delegate runs, and attaches any
 * UserException, TimeOutException or RuntimeException before rethrowing it. The event is closed in
 * finally, so it is finished on success and failure alike. Identity calls go straight to the
 * delegate without logging. The skeleton installs this wrapper around itself when it is given a
 * logger.
 */
package com.ixvovex.pro.armi.license;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LoggedPROLicenseService implements IPROLicenseService {
  public LoggedPROLicenseService(IPROLicenseService actualPROLicenseService, IEventLogger logger) {
    this.actualPROLicenseService = actualPROLicenseService;
    this.logger = logger;
  }

  IPROLicenseService actualPROLicenseService;

  IEventLogger logger;

  /**
   * Identity queries are forwarded unlogged, so the wrapper reports the wrapped object's id.
   */
  public int getLocalObjectId() {
    return actualPROLicenseService.getLocalObjectId();
  }

  public boolean refersToSameObject(IObject otherObject) {
    return actualPROLicenseService.refersToSameObject(otherObject);
  }

  public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    ILogEvent ev = logger.startEvent("heartbeat");

    try {
      actualPROLicenseService.heartbeat();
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
      // Runs after the return or the rethrow, so a started event is finished once; a Throwable
      // that is not one of the caught types adds no error but still finishes the event.
      ev.finish();
    }
  }

  public java.lang.String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    ILogEvent ev = logger.startEvent("getVersion");

    try {
      String returnValue;
      returnValue = actualPROLicenseService.getVersion();
      // The result is logged only on a normal return; when an exception is thrown, only the error
      // is added.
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

  public java.lang.String PROLicenseInfo(String dnsName) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
    ILogEvent ev = logger.startEvent("PROLicenseInfo");
    // The input is logged before the try, so it is recorded even when the delegate fails.
    ev.addString(ILogEvent.Direction.INPUT, "dnsName", dnsName);

    try {
      String returnValue;
      returnValue = actualPROLicenseService.PROLicenseInfo(dnsName);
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
