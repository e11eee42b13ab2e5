/*
 * Decorator that records each account info call as a log event around a delegate service. Each
 * call starts an event named after the method and notes inputs before calling the delegate. It
 * then notes the return value on success, or notes the exception and rethrows it unchanged, and
 * finishes the event in finally. The skeleton's setLogger installs it with the skeleton itself as
 * the delegate. Id and identity queries go straight to the delegate without logging.
 */
package com.ixvovex.pro.armi.server;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class LoggedAccountInfoService implements IAccountInfoService
{
  public LoggedAccountInfoService( IAccountInfoService actualAccountInfoService, IEventLogger logger )
  {
    this.actualAccountInfoService = actualAccountInfoService;
    this.logger = logger;
  }

  //-------------------------------------
  // methods from IObject
  //-------------------------------------
  public int getLocalObjectId()
  {
    return actualAccountInfoService.getLocalObjectId();
  }

  public boolean refersToSameObject( IObject otherObject )
  {
    return actualAccountInfoService.refersToSameObject(otherObject);
  }

  public void heartbeat()
  throws UserException,
         TimeOutException
  {
    // Started outside the try, so the finish in finally always has an event to close.
    ILogEvent ev = logger.startEvent( "heartbeat" );
    try
    {
      actualAccountInfoService.heartbeat();
    }
    catch( UserException ex )
    {
      ev.addError( ex );
      throw ex;
    }
    catch( TimeOutException ex )
    {
      ev.addError( ex );
      throw ex;
    }
    catch( RuntimeException ex )
    {
      // Unchecked failures are logged before propagating too. Errors are not caught and only pass
      // through finally.
      ev.addError( ex );
      throw ex;
    }
    finally
    {
      ev.finish();
    }
  }

  public String getVersion()
  throws UserException,
         TimeOutException
  {
    ILogEvent ev = logger.startEvent( "getVersion" );
    try
    {
      String returnValue = actualAccountInfoService.getVersion();
      // Recorded only on success, before the value is returned.
      ev.addString( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
      return returnValue;
    }
    catch( UserException ex )
    {
      ev.addError( ex );
      throw ex;
    }
    catch( TimeOutException ex )
    {
      ev.addError( ex );
      throw ex;
    }
    catch( RuntimeException ex )
    {
      ev.addError( ex );
      throw ex;
    }
    finally
    {
      ev.finish();
    }
  }

  public List<KeyValuePair> RetrieveAccountInfo( PROTicket ticket )
  throws UserException,
         TimeOutException
  {
    ILogEvent ev = logger.startEvent( "RetrieveAccountInfo" );
    // Recorded before the call, so the ticket appears in the event even if the call fails.
    ev.addRecord( ILogEvent.Direction.INPUT, "ticket", ticket );
    try
    {
      List<KeyValuePair> returnValue = actualAccountInfoService.RetrieveAccountInfo( ticket );
      ev.addRecordSequence( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
      return returnValue;
    }
    catch( UserException ex )
    {
      ev.addError( ex );
      throw ex;
    }
    catch( TimeOutException ex )
    {
      ev.addError( ex );
      throw ex;
    }
    catch( RuntimeException ex )
    {
      ev.addError( ex );
      throw ex;
    }
    finally
    {
      ev.finish();
    }
  }

  /**
   * Both fields are set once in the constructor and read on every call.
   */
  IAccountInfoService actualAccountInfoService;
  IEventLogger logger;
}
