/*
 * Wraps another IRestServerHelperService and records every service call as a log event. Each
 * method starts an event named after the call and adds the inputs, then delegates. It adds the
 * return value as output, or the thrown exception as an error, and finishes the event in a finally
 * block. Exceptions are rethrown unchanged, so callers see the wrapped object's behavior. The
 * skeleton installs this wrapper from setLogger, with itself as the wrapped object.
 */
package com.ixvovex.pro.armi.resthelper;

import com.ixvovex.pro.armi.authentication.PROTicket;

public class LoggedRestServerHelperService implements IRestServerHelperService
{
  /**
   * Neither argument is checked; both are used on every service call.
   */
  public LoggedRestServerHelperService(IRestServerHelperService actualRestServerHelperService, com.ixvovex.armi.IEventLogger logger)
  {
    this.actualRestServerHelperService = actualRestServerHelperService;
    this.logger = logger;
  }

  IRestServerHelperService actualRestServerHelperService;
  com.ixvovex.armi.IEventLogger logger;

  /**
   * Identity calls pass straight through and produce no log event.
   */
  public int getLocalObjectId()
  {
    return actualRestServerHelperService.getLocalObjectId();
  }

  public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject)
  {
    return actualRestServerHelperService.refersToSameObject(otherObject);
  }

  public void heartbeat() throws com.ixvovex.armi.UserException,com.ixvovex.armi.TimeOutException
  {
    // The event is started before the try, so finish in the finally block runs exactly once per
    // call, on success and on every exception path.
    com.ixvovex.armi.ILogEvent ev = logger.startEvent("heartbeat");

    try {
      actualRestServerHelperService.heartbeat();
    }
    catch (com.ixvovex.armi.UserException ex) {
      ev.addError(ex);
      throw ex;
    }
    catch (com.ixvovex.armi.TimeOutException ex) {
      ev.addError(ex);
      throw ex;
    }
    catch (java.lang.RuntimeException ex) {
      ev.addError(ex);
      throw ex;
    }
    finally {
    ev.finish();
    }
  }

  public String getVersion() throws com.ixvovex.armi.UserException,com.ixvovex.armi.TimeOutException
  {
    com.ixvovex.armi.ILogEvent ev = logger.startEvent("getVersion");

    try {
      String returnValue = actualRestServerHelperService.getVersion();
      // The output is added only after the delegate returns, so a failed call logs an error and no
      // return value.
      ev.addString(com.ixvovex.armi.ILogEvent.Direction.OUTPUT,
             "returnValue",
             returnValue);
      return returnValue;
    }
    catch (com.ixvovex.armi.UserException ex) {
      ev.addError(ex);
      throw ex;
    }
    catch (com.ixvovex.armi.TimeOutException ex) {
      ev.addError(ex);
      throw ex;
    }
    catch (java.lang.RuntimeException ex) {
      ev.addError(ex);
      throw ex;
    }
    finally {
    ev.finish();
    }
  }

  public String[] GetObjectVersionUri(PROTicket ticket, String[] id) throws com.ixvovex.armi.UserException,com.ixvovex.armi.TimeOutException
  {
    com.ixvovex.armi.ILogEvent ev = logger.startEvent("GetObjectVersionUri");
    // Inputs are recorded before the try, so they appear in the event even when the delegate
    // throws.
    ev.addRecord(com.ixvovex.armi.ILogEvent.Direction.INPUT,"ticket",ticket);
    ev.addStringSequence(com.ixvovex.armi.ILogEvent.Direction.INPUT,"id",id);

    try {
      String[] returnValue = actualRestServerHelperService.GetObjectVersionUri(ticket,id);
      ev.addStringSequence(com.ixvovex.armi.ILogEvent.Direction.OUTPUT,
             "returnValue",
             returnValue);
      return returnValue;
    }
    catch (com.ixvovex.armi.UserException ex) {
      ev.addError(ex);
      throw ex;
    }
    catch (com.ixvovex.armi.TimeOutException ex) {
      ev.addError(ex);
      throw ex;
    }
    catch (java.lang.RuntimeException ex) {
      ev.addError(ex);
      throw ex;
    }
    finally {
    ev.finish();
    }
  }

  public String GenerateRequestWithUri(String dnsName, String environment, String responseUri) throws com.ixvovex.armi.UserException,com.ixvovex.armi.TimeOutException
  {
    com.ixvovex.armi.ILogEvent ev = logger.startEvent("GenerateRequestWithUri");
    // All three string inputs are recorded under their parameter names, in parameter order.
    ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT,"dnsName",dnsName);
    ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT,"environment",environment);
    ev.addString(com.ixvovex.armi.ILogEvent.Direction.INPUT,"responseUri",responseUri);

    try {
      String returnValue = actualRestServerHelperService.GenerateRequestWithUri(dnsName,environment,responseUri);
      ev.addString(com.ixvovex.armi.ILogEvent.Direction.OUTPUT,
             "returnValue",
             returnValue);
      return returnValue;
    }
    catch (com.ixvovex.armi.UserException ex) {
      ev.addError(ex);
      throw ex;
    }
    catch (com.ixvovex.armi.TimeOutException ex) {
      ev.addError(ex);
      throw ex;
    }
    catch (java.lang.RuntimeException ex) {
      ev.addError(ex);
      throw ex;
    }
    finally {
    ev.finish();
    }
  }

}
