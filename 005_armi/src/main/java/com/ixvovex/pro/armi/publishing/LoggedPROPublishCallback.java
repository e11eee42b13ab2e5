/*
 * Wraps an IPROPublishCallback so each notification passed to it is recorded as an IEventLogger
 * event before reaching the wrapped callback. Each logged method starts an event named after
 * itself and adds its arguments as inputs. It then forwards the call, records any caught exception
 * as an error and rethrows it, and finishes the event in finally. The three notification methods
 * catch only RuntimeException, so a ConnectionException from the wrapped callback propagates
 * without being added to the event, though the event is still finished.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class LoggedPROPublishCallback implements IPROPublishCallback
{
  IPROPublishCallback actualPROPublishCallback;
  IEventLogger logger;

  public LoggedPROPublishCallback( IPROPublishCallback actualPROPublishCallback, IEventLogger logger )
  {
    this.actualPROPublishCallback = actualPROPublishCallback;
    this.logger = logger;
  }
  /**
   * Identity queries are forwarded without logging.
   */
  public int getLocalObjectId() { return actualPROPublishCallback.getLocalObjectId(); }
  public boolean refersToSameObject( IObject otherObject ) { return actualPROPublishCallback.refersToSameObject( otherObject ); }
  public void heartbeat() throws UserException, TimeOutException
  {
    ILogEvent ev = logger.startEvent( "heartbeat" );
    try {
      actualPROPublishCallback.heartbeat();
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
  public String getVersion() throws UserException, TimeOutException
  {
    ILogEvent ev = logger.startEvent( "getVersion" );
    try {
      // The version is logged as output only after the wrapped call returns.
      String returnValue = actualPROPublishCallback.getVersion();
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
  public void onProgress( String message ) throws ConnectionException
  {
    ILogEvent ev = logger.startEvent( "onProgress" );
    // The message is logged before forwarding, so it is recorded even if the wrapped callback
    // throws.
    ev.addString( ILogEvent.Direction.INPUT, "message", message );
    try {
      actualPROPublishCallback.onProgress( message );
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
  public void onError( String message ) throws ConnectionException
  {
    ILogEvent ev = logger.startEvent( "onError" );
    ev.addString( ILogEvent.Direction.INPUT, "message", message );
    try {
      actualPROPublishCallback.onError( message );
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
  public void onComplete( String message, PROPublishingInfo proPublishingInfo ) throws ConnectionException
  {
    ILogEvent ev = logger.startEvent( "onComplete" );
    ev.addString( ILogEvent.Direction.INPUT, "message", message );
    // Both the message and the publishing info are logged as inputs before the wrapped onComplete
    // runs.
    ev.addRecord( ILogEvent.Direction.INPUT, "proPublishingInfo", proPublishingInfo );
    try {
      actualPROPublishCallback.onComplete( message, proPublishingInfo );
    }
    catch( RuntimeException ex )
    {
      ev.addError( ex );
      throw ex;
    }
    finally
    {
      // Finishes the event whether onComplete returned or threw.
      ev.finish();
    }
  }
}
