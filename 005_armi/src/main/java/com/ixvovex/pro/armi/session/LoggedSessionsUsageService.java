package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

/**
 * Logging wrapper of a SessionsUsageService service
 */
public class LoggedSessionsUsageService
implements ISessionsUsageService
{
    /**
     * The actual (non-logged) implementation
     */
    ISessionsUsageService actualSessionsUsageService;
    /**
     * Logger for events
     */
    IEventLogger logger;
    /**
     * Constructor
     */
    public LoggedSessionsUsageService( ISessionsUsageService actual, IEventLogger logIt)
    {
        // Both references are stored without checks. Every logged operation calls
        // logger.startEvent before its try, so a null logger fails each of them before the
        // delegate is reached.
        actualSessionsUsageService = actual;
        logger = logIt;
    }
    /**
     * Get the local object id
     */
    @Override
    public int getLocalObjectId()
    {
        // Identity is delegated with no event, so the wrapper reports the wrapped service's local
        // object id.
        return actualSessionsUsageService.getLocalObjectId();
    }
    /**
     * Check if object refers to the same object
     */
    @Override
    public boolean refersToSameObject( IObject other)
    {
        return actualSessionsUsageService.refersToSameObject( other);
    }
    /**
     * Logging wrapper for service operation void SessionsUsageService::heartbeat
     */
    @Override
    public void heartbeat()
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "heartbeat");
        
        // Same pattern as the other logged operations: errors are recorded and rethrown unchanged,
        // and finish always runs.
        try
        {
            actualSessionsUsageService.heartbeat();
            
        }
        catch( UserException e)
        {
            ev.addError( e);
            throw e;
        }
        catch( TimeOutException e)
        {
            ev.addError( e);
            throw e;
        }
        catch( RuntimeException e)
        {
            // Generic recording of errors
            ev.addError( e);
            throw e;
        }
        // Finish the event
        finally
        {
            // Closes the event on both normal return and exception.
            ev.finish();
        }
    }
    /**
     * Logging wrapper for service operation string SessionsUsageService::getVersion
     */
    @Override
    public String getVersion()
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "getVersion");
        

        String returnValue = null;
        try
        {
            returnValue = actualSessionsUsageService.getVersion();
            
            // log the return value
            ev.addString( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            return returnValue;
        }
        catch( UserException e)
        {
            ev.addError( e);
            throw e;
        }
        catch( TimeOutException e)
        {
            ev.addError( e);
            throw e;
        }
        catch( RuntimeException e)
        {
            // Generic recording of errors
            ev.addError( e);
            throw e;
        }
        // Finish the event
        finally
        {
            ev.finish();
        }
    }
    /**
     * Logging wrapper for service operation SessionUsageResult SessionsUsageService::Retrieve
     */
    @Override
    public SessionUsageResult Retrieve( PROTicket ticket, long beginDateSec, long endDateSec)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "Retrieve");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", ticket);
        // beginDateSec and endDateSec are logged as "beginDate" and "endDate", as raw longs.
        ev.addLong( ILogEvent.Direction.INPUT, "beginDate", beginDateSec);
        ev.addLong( ILogEvent.Direction.INPUT, "endDate", endDateSec);    
        
        SessionUsageResult returnValue = null;
        try
        {
            returnValue = actualSessionsUsageService.Retrieve(ticket, beginDateSec, endDateSec);
            
            // Log the return value
            ev.addRecord( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            // The result record is written only on a normal return.
            return returnValue;
        }
        catch( UserException e)
        {
            ev.addError( e);
            throw e;
        }
        catch( TimeOutException e)
        {
            ev.addError( e);
            throw e;
        }
        catch( RuntimeException e)
        {
            // Generic recording of errors
            ev.addError( e);
            throw e;
        }
        // Finish the event
        finally
        {
            ev.finish();
        }
    }
    /**
     * Logging wrapper for service operation SessionUsageResult SessionsUsageService::ContinueRetrieve
     */
    @Override
    public SessionUsageResult ContinueRetrieve( PROTicket ticket, String continuationToken)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "ContinueRetrieve");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", ticket);
        // The token is recorded as INPUT before the call, so a failing continuation still shows
        // which token was sent.
        ev.addString( ILogEvent.Direction.INPUT, "continuationToken", continuationToken);
        
        SessionUsageResult returnValue = null;
        try
        {
            returnValue = actualSessionsUsageService.ContinueRetrieve(ticket, continuationToken);
            
            // Log the return value
            ev.addRecord( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            // The returned result is logged as a record after the delegate returns, then handed to
            // the caller.
            return returnValue;
        }
        catch( UserException e)
        {
            ev.addError( e);
            throw e;
        }
        catch( TimeOutException e)
        {
            ev.addError( e);
            throw e;
        }
        catch( RuntimeException e)
        {
            // Generic recording of errors
            ev.addError( e);
            throw e;
        }
        // Finish the event
        finally
        {
            ev.finish();
        }
    }
}
