/*
 * Wraps another IPROKeyValueService and writes one log event for each service call, passing every
 * call unchanged to the wrapped instance. Each logged method opens an event named after itself,
 * records its arguments as INPUT, calls the wrapped service, records any return value as OUTPUT,
 * and on a UserException, TimeOutException or RuntimeException records the error and rethrows the
 * same exception. The finally block finishes the event on the success path and on each of those
 * thrown paths. getLocalObjectId and refersToSameObject are forwarded without an event.
 */
package com.ixvovex.pro.armi.keyvalue;

public class LoggedPROKeyValueService implements IPROKeyValueService
{
    /**
     * Receives every forwarded call; its results and exceptions reach the caller as they are.
     */
    com.ixvovex.pro.armi.keyvalue.IPROKeyValueService actualPROKeyValueService;
    /**
     * Source of the per-call events; startEvent is called once at the top of every logged method.
     */
    com.ixvovex.armi.IEventLogger logger;

    /**
     * Neither argument is checked here, so a null service or logger only shows up when a method
     * first uses it.
     */
    public LoggedPROKeyValueService( com.ixvovex.pro.armi.keyvalue.IPROKeyValueService actualPROKeyValueService, com.ixvovex.armi.IEventLogger logger )
    {
        this.actualPROKeyValueService = actualPROKeyValueService;
        this.logger = logger;
    }


    /**
     * Identity queries go straight to the wrapped service, so this wrapper reports the wrapped
     * object's id and comparisons rather than its own.
     */
    public int getLocalObjectId()
    {
        return actualPROKeyValueService.getLocalObjectId();
    }

    public boolean refersToSameObject( com.ixvovex.armi.IObject otherObject )
    {
        return actualPROKeyValueService.refersToSameObject( otherObject );
    }



    /**
     * With no arguments and no result, the heartbeat event carries only its name and, on failure,
     * the error.
     */
    public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        com.ixvovex.armi.ILogEvent ev = logger.startEvent( "heartbeat" );
        try {
            actualPROKeyValueService.heartbeat();
            return;
        }
        catch( com.ixvovex.armi.UserException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( com.ixvovex.armi.TimeOutException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( RuntimeException ex ) {
            ev.addError( ex );
            throw ex;
        }
        finally {
            // Runs after the return value or the error has been added, so the event is finished
            // once whether the call returned or threw.
            ev.finish();
        }
    }



    public String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        com.ixvovex.armi.ILogEvent ev = logger.startEvent( "getVersion" );
        try {
            String returnValue = actualPROKeyValueService.getVersion();
            // The version string is logged as OUTPUT only after the call succeeds; on failure the
            // event holds the error instead of a result.
            ev.addString( com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
            return returnValue;
        }
        catch( com.ixvovex.armi.UserException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( com.ixvovex.armi.TimeOutException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( RuntimeException ex ) {
            ev.addError( ex );
            throw ex;
        }
        finally {
            ev.finish();
        }
    }



    public com.ixvovex.pro.armi.authentication.PROTicket refresh( com.ixvovex.pro.armi.authentication.PROTicket ticket ) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        com.ixvovex.armi.ILogEvent ev = logger.startEvent( "refresh" );
        // The ticket is recorded before the try block, so it is in the event even when the refresh
        // fails.
        ev.addRecord( com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket );
        try {
            com.ixvovex.pro.armi.authentication.PROTicket returnValue = actualPROKeyValueService.refresh( ticket );
            // The refreshed ticket is logged as a record, the same way as the input ticket, so
            // both appear side by side in one event.
            ev.addRecord( com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
            return returnValue;
        }
        catch( com.ixvovex.armi.UserException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( com.ixvovex.armi.TimeOutException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( RuntimeException ex ) {
            ev.addError( ex );
            throw ex;
        }
        finally {
            ev.finish();
        }
    }



    public com.ixvovex.pro.armi.keyvalue.ValueData get( com.ixvovex.pro.armi.authentication.PROTicket ticket, int projectId, String key ) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        com.ixvovex.armi.ILogEvent ev = logger.startEvent( "get" );
        // Inputs are added in the order ticket, projectId, key, matching the parameter order of
        // the call.
        ev.addRecord( com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket );
        ev.addInt( com.ixvovex.armi.ILogEvent.Direction.INPUT, "projectId", projectId );
        ev.addString( com.ixvovex.armi.ILogEvent.Direction.INPUT, "key", key );
        try {
            com.ixvovex.pro.armi.keyvalue.ValueData returnValue = actualPROKeyValueService.get( ticket, projectId, key );
            ev.addRecord( com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
            return returnValue;
        }
        catch( com.ixvovex.armi.UserException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( com.ixvovex.armi.TimeOutException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( RuntimeException ex ) {
            ev.addError( ex );
            throw ex;
        }
        finally {
            ev.finish();
        }
    }



    public com.ixvovex.pro.armi.keyvalue.KeyEntryList find( com.ixvovex.pro.armi.authentication.PROTicket ticket, int projectId, String subKey, boolean isRecursive ) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        com.ixvovex.armi.ILogEvent ev = logger.startEvent( "find" );
        ev.addRecord( com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket );
        ev.addInt( com.ixvovex.armi.ILogEvent.Direction.INPUT, "projectId", projectId );
        ev.addString( com.ixvovex.armi.ILogEvent.Direction.INPUT, "subKey", subKey );
        // Every parameter of find, including the flag, is recorded before the wrapped call is
        // made.
        ev.addBool( com.ixvovex.armi.ILogEvent.Direction.INPUT, "isRecursive", isRecursive );
        try {
            com.ixvovex.pro.armi.keyvalue.KeyEntryList returnValue = actualPROKeyValueService.find( ticket, projectId, subKey, isRecursive );
            ev.addRecord( com.ixvovex.armi.ILogEvent.Direction.OUTPUT, "returnValue", returnValue );
            return returnValue;
        }
        catch( com.ixvovex.armi.UserException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( com.ixvovex.armi.TimeOutException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( RuntimeException ex ) {
            ev.addError( ex );
            throw ex;
        }
        finally {
            ev.finish();
        }
    }



    public void put( com.ixvovex.pro.armi.authentication.PROTicket ticket, int projectId, String key, byte[] value, int currentSerialNr, String mimeType ) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        com.ixvovex.armi.ILogEvent ev = logger.startEvent( "put" );
        ev.addRecord( com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket );
        ev.addInt( com.ixvovex.armi.ILogEvent.Direction.INPUT, "projectId", projectId );
        ev.addString( com.ixvovex.armi.ILogEvent.Direction.INPUT, "key", key );
        // The value is logged with addByteSequence rather than as a string, since put takes raw
        // bytes.
        ev.addByteSequence( com.ixvovex.armi.ILogEvent.Direction.INPUT, "value", value );
        // Logging currentSerialNr with the other inputs means a put rejected for its serial number
        // shows in one event both the number sent and the error.
        ev.addInt( com.ixvovex.armi.ILogEvent.Direction.INPUT, "currentSerialNr", currentSerialNr );
        ev.addString( com.ixvovex.armi.ILogEvent.Direction.INPUT, "mimeType", mimeType );
        try {
            actualPROKeyValueService.put( ticket, projectId, key, value, currentSerialNr, mimeType );
            // put returns nothing, so no OUTPUT entry is added and a successful event holds inputs
            // only.
            return;
        }
        catch( com.ixvovex.armi.UserException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( com.ixvovex.armi.TimeOutException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( RuntimeException ex ) {
            ev.addError( ex );
            throw ex;
        }
        finally {
            ev.finish();
        }
    }



    /**
     * remove logs the same three inputs as get and, like put, records no output.
     */
    public void remove( com.ixvovex.pro.armi.authentication.PROTicket ticket, int projectId, String key ) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException {
        com.ixvovex.armi.ILogEvent ev = logger.startEvent( "remove" );
        ev.addRecord( com.ixvovex.armi.ILogEvent.Direction.INPUT, "ticket", ticket );
        ev.addInt( com.ixvovex.armi.ILogEvent.Direction.INPUT, "projectId", projectId );
        ev.addString( com.ixvovex.armi.ILogEvent.Direction.INPUT, "key", key );
        try {
            actualPROKeyValueService.remove( ticket, projectId, key );
            return;
        }
        catch( com.ixvovex.armi.UserException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( com.ixvovex.armi.TimeOutException ex ) {
            ev.addError( ex );
            throw ex;
        }
        catch( RuntimeException ex ) {
            ev.addError( ex );
            throw ex;
        }
        finally {
            ev.finish();
        }
    }


}
