/*
 * Wraps an ICloudPublishingService so each remote operation is recorded as an event in an
 * IEventLogger before being passed to the wrapped service unchanged. Every logged method follows
 * one order. It starts an event named after the method, adds the inputs, and calls the wrapped
 * service. It then adds the return value on success, or adds the exception on failure and rethrows
 * it. Finally it finishes the event in a finally block. The wrapper adds no behavior of its own,
 * so callers see the results and exceptions of the wrapped service.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class LoggedCloudPublishingService implements ICloudPublishingService
{
  /**
   * Receives every forwarded call; set in the constructor.
   */
  ICloudPublishingService actualCloudPublishingService;
  IEventLogger logger;

  public LoggedCloudPublishingService( ICloudPublishingService actualCloudPublishingService, IEventLogger logger )
  {
    this.actualCloudPublishingService = actualCloudPublishingService;
    this.logger = logger;
  }
  /**
   * Identity queries go straight through without an event, so the wrapper reports the wrapped
   * object's id and identity.
   */
  public int getLocalObjectId() { return actualCloudPublishingService.getLocalObjectId(); }
  public boolean refersToSameObject( IObject otherObject ) { return actualCloudPublishingService.refersToSameObject( otherObject ); }
  public void heartbeat() throws UserException, TimeOutException
  {
    ILogEvent ev = logger.startEvent( "heartbeat" );
    try {
      actualCloudPublishingService.heartbeat();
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
      // Runs whether the wrapped call returned or threw, so each started event gets finished.
      ev.finish();
    }
  }
  public String getVersion() throws UserException, TimeOutException
  {
    ILogEvent ev = logger.startEvent( "getVersion" );
    try {
      String returnValue = actualCloudPublishingService.getVersion();
      // The result is logged as output only after the wrapped call returns; on failure the event
      // carries the error instead.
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
  public String[] GetCloudIxvovexVersions( PROTicket pROTicket ) throws UserException, TimeOutException
  {
    ILogEvent ev = logger.startEvent( "GetCloudIxvovexVersions" );
    // Inputs are added before the try block, so they appear in the event even when the wrapped
    // call fails.
    ev.addRecord( ILogEvent.Direction.INPUT, "ticket", pROTicket );
    try {
      String[] returnValue = actualCloudPublishingService.GetCloudIxvovexVersions( pROTicket );
      // String arrays are logged with addStringSequence rather than addString.
      ev.addStringSequence( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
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
  public String[] GetCloudClientArchitectures( PROTicket pROTicket ) throws UserException, TimeOutException
  {
    ILogEvent ev = logger.startEvent( "GetCloudClientArchitectures" );
    ev.addRecord( ILogEvent.Direction.INPUT, "ticket", pROTicket );
    try {
      String[] returnValue = actualCloudPublishingService.GetCloudClientArchitectures( pROTicket );
      ev.addStringSequence( ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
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
  public void PublishIxvovexVersion( PROTicket pROTicket, String ixvovexVersion, String clientArchitecture ) throws UserException, TimeOutException
  {
    ILogEvent ev = logger.startEvent( "PublishIxvovexVersion" );
    // Logs all three arguments; the method returns void, so no output entry follows the call.
    ev.addRecord( ILogEvent.Direction.INPUT, "ticket", pROTicket );
    ev.addString( ILogEvent.Direction.INPUT, "ixvovexVersion", ixvovexVersion );
    ev.addString( ILogEvent.Direction.INPUT, "clientArchitecture", clientArchitecture );
    try {
      actualCloudPublishingService.PublishIxvovexVersion( pROTicket, ixvovexVersion, clientArchitecture );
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
}
