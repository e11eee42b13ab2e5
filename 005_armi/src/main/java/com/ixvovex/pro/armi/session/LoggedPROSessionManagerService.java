/*
 * Wraps another IPROSessionManagerService and records an event for each remote operation while
 * passing the call through unchanged. Each operation method opens an event named after the
 * operation, records its arguments as INPUT, calls the wrapped service with the same arguments in
 * the same order, and records the result as OUTPUT. If the wrapped call throws a UserException,
 * TimeOutException or RuntimeException, the method records it with addError and rethrows the same
 * exception. A finally block closes the event on both the success and the failure path. The only
 * shared state is the wrapped service and the logger, both set once in the constructor;
 * getLocalObjectId and refersToSameObject forward without logging.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.authentication.PROUser;
import com.ixvovex.pro.armi.publishing.PROProject;

import java.util.List;

/**
 * Logging wrapper of a PROSessionManagerService service
 */
public class LoggedPROSessionManagerService
implements IPROSessionManagerService
{
    /**
     * The actual (non-logged) implementation
     */
    IPROSessionManagerService actualPROSessionManagerService;
    /**
     * Logger for events
     */
    IEventLogger logger;
    /**
     * Constructor
     */
    public LoggedPROSessionManagerService( IPROSessionManagerService actual, IEventLogger logIt)
    {
        // Neither argument is checked. Every logged operation dereferences both fields, so both
        // must be non-null before any operation is called. The constructor is the only place in
        // this class that assigns them.
        actualPROSessionManagerService = actual;
        // One logger serves every operation of this wrapper. Events are told apart only by the
        // operation name passed to startEvent.
        logger = logIt;
    }
    /**
     * Get the local object id
     */
    @Override
    public int getLocalObjectId()
    {
        // No event is opened here. The wrapper reports the wrapped object's id, so callers that
        // compare ids see the wrapped service rather than this wrapper.
        return actualPROSessionManagerService.getLocalObjectId();
    }
    /**
     * Check if object refers to the same object
     */
    @Override
    public boolean refersToSameObject( IObject other)
    {
        // This is a plain delegation without logging, and the wrapper itself is never compared.
        // The answer is whatever the wrapped service gives for the other object.
        return actualPROSessionManagerService.refersToSameObject( other);
    }
    /**
     * Logging wrapper for service operation void PROSessionManagerService::heartbeat
     */
    @Override
    public void heartbeat()
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "heartbeat");
        
        // heartbeat has no arguments and no result, so the event carries only the operation name
        // and any error.
        try
        {
            // A normal return records nothing further; the finally block still closes the event.
            actualPROSessionManagerService.heartbeat();
            
        }
        catch( UserException e)
        {
            // The error is attached before the rethrow so the event shows the failure. Catching
            // and rethrowing the same instance keeps its type and stack trace for the caller.
            ev.addError( e);
            // The rethrow is needed because the method's contract requires callers to see the
            // original checked exception. Without it the failure would be swallowed and the call
            // would look successful.
            throw e;
        }
        catch( TimeOutException e)
        {
            // TimeOutException gets its own catch only because it is a separate checked type; the
            // handling matches the UserException case.
            ev.addError( e);
            throw e;
        }
        catch( RuntimeException e)
        {
            // Generic recording of errors
            ev.addError( e);
            // This catch covers unchecked failures from the wrapped service. A java.lang.Error is
            // not caught, so it is not attached to the event, but the finally block still runs.
            throw e;
        }
        // Finish the event
        finally
        {
            // finally runs after the return in the try block or after a rethrow from a catch, so
            // each event opened by startEvent is finished exactly once on either path.
            ev.finish();
        }
    }
    /**
     * Logging wrapper for service operation string PROSessionManagerService::getVersion
     */
    @Override
    public String getVersion()
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "getVersion");
        

        // The null is never logged or returned. On success it is overwritten, and on failure the
        // method leaves through a catch block.
        String returnValue = null;
        try
        {
            // The result is recorded only after the wrapped call returns. If recording it throws a
            // RuntimeException, the RuntimeException catch records and rethrows that exception,
            // and the result is not returned.
            returnValue = actualPROSessionManagerService.getVersion();
            
            // log the return value
            ev.addString( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            // The value is returned from inside the try, so finish in the finally block runs
            // before the caller receives it.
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
     * Logging wrapper for service operation PROSession PROSessionManagerService::NewSession
     */
    @Override
    public PROSession NewSession( PROTicket p_Ticket, PROProject p_Project, List< PROEntityAuthorization> p_Authorizations)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "NewSession");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        // The argument records are added before the try. They therefore appear in the event even
        // when the wrapped call later fails. An exception raised while recording them leaves the
        // method before the try, so the finally block does not run for it.
        ev.addRecord( ILogEvent.Direction.INPUT, "project", p_Project);
        // A list argument is recorded with addRecordSequence, not addRecord, so its elements are
        // logged under the single label "auth".
        ev.addRecordSequence( ILogEvent.Direction.INPUT, "auth", p_Authorizations);    
        
        // The initial null only satisfies the declaration outside the try; it is never logged or
        // returned.
        PROSession returnValue = null;
        try
        {
            // The arguments go to the wrapped service unchanged and in the declared order. This
            // wrapper neither validates nor copies the ticket, project or authorization list.
            returnValue = actualPROSessionManagerService.NewSession(p_Ticket, p_Project, p_Authorizations);
            
            // Log the return value
            ev.addRecord( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            // The session created by the wrapped service is returned as is, after it has been
            // recorded as OUTPUT.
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
     * Logging wrapper for service operation int PROSessionManagerService::StartSession
     */
    @Override
    public int StartSession( PROTicket p_Ticket, PROSession p_Session, String AssociatedLicense, int Priority, int MaxAge)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "StartSession");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        // The session is an input record here, whereas NewSession records a session only as its
        // OUTPUT.
        ev.addRecord( ILogEvent.Direction.INPUT, "session", p_Session);
        // The log labels differ from the parameter names: AssociatedLicense is recorded as
        // "licenseName". Log searches must use the label, not the parameter name.
        ev.addString( ILogEvent.Direction.INPUT, "licenseName", AssociatedLicense);
        // Priority is recorded under the label "priorityAdjustment".
        ev.addInt( ILogEvent.Direction.INPUT, "priorityAdjustment", Priority);
        // MaxAge is recorded under the label "scheduledAt". The value is passed through to the
        // wrapped service unchanged.
        ev.addInt( ILogEvent.Direction.INPUT, "scheduledAt", MaxAge);        
        
        // Zero is only a placeholder. A failed call never logs it or returns it, because it exits
        // through a catch block.
        int returnValue = 0;
        try
        {
            // The five arguments go through in order. Priority and MaxAge are both plain ints, so
            // swapping them would still compile unnoticed.
            returnValue = actualPROSessionManagerService.StartSession(p_Ticket, p_Session, AssociatedLicense, Priority, MaxAge);
            
            // log the return value
            ev.addInt( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            // The int result is logged with addInt and then returned unchanged. Its meaning is
            // defined by the wrapped service, not here.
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
            // The event is closed whether StartSession succeeded or threw.
            ev.finish();
        }
    }
    /**
     * Logging wrapper for service operation int PROSessionManagerService::EndSession
     */
    @Override
    public int EndSession( PROTicket p_Ticket, PROSession p_Session)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "EndSession");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        // EndSession records only the ticket and the session; the same two-record pattern recurs
        // in InterruptSession, CurrentState, AckFinishedAllTasks and GetRequestInfo.
        ev.addRecord( ILogEvent.Direction.INPUT, "session", p_Session);
        

        int returnValue = 0;
        try
        {
            // No state is kept between calls. Ending a session is delegated entirely, so the
            // wrapper holds no session bookkeeping of its own.
            returnValue = actualPROSessionManagerService.EndSession(p_Ticket, p_Session);
            
            // log the return value
            ev.addInt( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            // Like every int-returning operation here, the value is recorded as OUTPUT and passed
            // back unchanged.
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
     * Logging wrapper for service operation int PROSessionManagerService::InterruptSession
     */
    @Override
    public int InterruptSession( PROTicket p_Ticket, PROSession p_Session)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "InterruptSession");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        ev.addRecord( ILogEvent.Direction.INPUT, "session", p_Session);
        

        int returnValue = 0;
        try
        {
            // Same pass-through as EndSession. Only the operation name given to startEvent
            // distinguishes the two in the log.
            returnValue = actualPROSessionManagerService.InterruptSession(p_Ticket, p_Session);
            
            // log the return value
            ev.addInt( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
     * Logging wrapper for service operation int PROSessionManagerService::CurrentState
     */
    @Override
    public int CurrentState( PROTicket p_Ticket, PROSession p_Session)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "CurrentState");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        ev.addRecord( ILogEvent.Direction.INPUT, "session", p_Session);
        

        int returnValue = 0;
        try
        {
            // CurrentState changes nothing in the wrapper. Its int result is whatever the wrapped
            // service reports.
            returnValue = actualPROSessionManagerService.CurrentState(p_Ticket, p_Session);
            
            // log the return value
            ev.addInt( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
     * Logging wrapper for service operation int PROSessionManagerService::SetCurrentState
     */
    @Override
    public int SetCurrentState( PROTicket p_Ticket, PROSession p_Session, int State, String Message)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "SetCurrentState");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        ev.addRecord( ILogEvent.Direction.INPUT, "session", p_Session);
        // The requested state is logged as an int under "state", matching the parameter.
        ev.addInt( ILogEvent.Direction.INPUT, "state", State);
        // The message is logged as INPUT with addString. What a null message does inside the
        // logger is not determined here.
        ev.addString( ILogEvent.Direction.INPUT, "message", Message);        
        
        int returnValue = 0;
        try
        {
            // State and Message are forwarded in the order the wrapped interface declares.
            returnValue = actualPROSessionManagerService.SetCurrentState(p_Ticket, p_Session, State, Message);
            
            // log the return value
            ev.addInt( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
     * Logging wrapper for service operation int PROSessionManagerService::AckStartedNewTask
     */
    @Override
    public int AckStartedNewTask( PROTicket p_Ticket, PROSession p_Session, int MaxTaskTime)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "AckStartedNewTask");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        ev.addRecord( ILogEvent.Direction.INPUT, "session", p_Session);
        // MaxTaskTime is the one argument beyond ticket and session; it is logged under
        // "maxTaskTime" before the call.
        ev.addInt( ILogEvent.Direction.INPUT, "maxTaskTime", MaxTaskTime);        
        
        int returnValue = 0;
        try
        {
            // The acknowledgement is forwarded. The wrapper does not track task counts between
            // AckStartedNewTask and AckFinishedAllTasks.
            returnValue = actualPROSessionManagerService.AckStartedNewTask(p_Ticket, p_Session, MaxTaskTime);
            
            // Log the return value
            ev.addInt( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
     * Logging wrapper for service operation int PROSessionManagerService::AckFinishedAllTasks
     */
    @Override
    public int AckFinishedAllTasks( PROTicket p_Ticket, PROSession p_Session)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "AckFinishedAllTasks");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        ev.addRecord( ILogEvent.Direction.INPUT, "session", p_Session);
        

        int returnValue = 0;
        try
        {
            // AckFinishedAllTasks takes no task count; only the ticket and the session reach the
            // wrapped service.
            returnValue = actualPROSessionManagerService.AckFinishedAllTasks(p_Ticket, p_Session);
            
            // log the return value
            ev.addInt( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
     * Logging wrapper for service operation PRORequestInfo PROSessionManagerService::GetRequestInfo
     */
    @Override
    public PRORequestInfo GetRequestInfo( PROTicket p_Ticket, PROSession p_Session)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "GetRequestInfo");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        ev.addRecord( ILogEvent.Direction.INPUT, "session", p_Session);
        

        // The reference type means the initial value is null rather than 0, but as in the int
        // methods it is never logged or returned.
        PRORequestInfo returnValue = null;
        try
        {
            // The returned request info is recorded with addRecord as a single structure, the same
            // type that SetRequestInfo takes as input.
            returnValue = actualPROSessionManagerService.GetRequestInfo(p_Ticket, p_Session);
            
            // log the return value
            ev.addRecord( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
     * Logging wrapper for service operation int PROSessionManagerService::SetRequestInfo
     */
    @Override
    public int SetRequestInfo( PROTicket p_Ticket, PROSession p_Session, PRORequestInfo requestInfo)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "SetRequestInfo");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        ev.addRecord( ILogEvent.Direction.INPUT, "session", p_Session);
        // The request info is recorded as an INPUT record before the call, so the event holds what
        // was sent even if the call fails.
        ev.addRecord( ILogEvent.Direction.INPUT, "requestInfo", requestInfo);              
        
        int returnValue = 0;
        try
        {
            // The request info object is forwarded unchanged. It is logged before it is passed on,
            // so any change the wrapped service makes to it appears only in later events.
            returnValue = actualPROSessionManagerService.SetRequestInfo(p_Ticket, p_Session, requestInfo);
            
            // log the return value
            ev.addInt( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
     * Logging wrapper for service operation List< PROSessionListEntry> PROSessionManagerService::RetrieveSessionList
     */
    @Override
    public List< PROSessionListEntry> RetrieveSessionList( PROTicket p_Ticket, String[] id)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "RetrieveSessionList");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        // The id array is logged element by element with addStringSequence under the label "id".
        ev.addStringSequence( ILogEvent.Direction.INPUT, "id", id);
        
  
        List< PROSessionListEntry>  returnValue = null;
        try
        {
            // The list comes back from the wrapped service and is returned as is; this wrapper
            // does not filter or sort it.
            returnValue = actualPROSessionManagerService.RetrieveSessionList(p_Ticket, id);
            // Log the return value
            ev.addRecordSequence( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);            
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
     * Logging wrapper for service operation List< PROSessionListEntry> PROSessionManagerService::RetrieveSessionListByDate
     */
    @Override
    public List< PROSessionListEntry> RetrieveSessionListByDate( PROTicket p_Ticket, PROUser User, PROProject Project, long dateSec)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "RetrieveSessionListByDate");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        ev.addRecord( ILogEvent.Direction.INPUT, "user", User);
        ev.addRecord( ILogEvent.Direction.INPUT, "project", Project);
        // The date is a long and is logged with addLong under "dateSec". An int-based add method
        // would not take it without narrowing.
        ev.addLong( ILogEvent.Direction.INPUT, "dateSec", dateSec);    
        
        
        List< PROSessionListEntry> returnValue = null;
        try
        {
            // User and Project are passed through in that order after the ticket, followed by the
            // date.
            returnValue = actualPROSessionManagerService.RetrieveSessionListByDate(p_Ticket, User, Project, dateSec);
            
            // Log the return value
            ev.addRecordSequence( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
     * Logging wrapper for service operation List< PROSessionListEntry> PROSessionManagerService::RetrieveActiveSessionList
     */
    @Override
    public List< PROSessionListEntry> RetrieveActiveSessionList( PROTicket p_Ticket, PROUser User, PROProject Project)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "RetrieveActiveSessionList");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        ev.addRecord( ILogEvent.Direction.INPUT, "user", User);
        ev.addRecord( ILogEvent.Direction.INPUT, "project", Project);        

        List< PROSessionListEntry> returnValue = null;
        try
        {
            // Unlike the ByDate and ByStatus variants, this query takes no date or state argument.
            // The event records only ticket, user and project.
            returnValue = actualPROSessionManagerService.RetrieveActiveSessionList(p_Ticket, User, Project);
            
            // Log the return value
            ev.addRecordSequence( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
     * Logging wrapper for service operation List< PROSessionListEntry> PROSessionManagerService::RetrieveSessionListByStatus
     */
    @Override
    public List< PROSessionListEntry> RetrieveSessionListByStatus( PROTicket p_Ticket, PROUser User, PROProject Project, int State)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "RetrieveSessionListByStatus");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        ev.addRecord( ILogEvent.Direction.INPUT, "user", User);
        ev.addRecord( ILogEvent.Direction.INPUT, "project", Project);
        // State is recorded under the label "status", not "state" as in SetCurrentState.
        ev.addInt( ILogEvent.Direction.INPUT, "status", State);        

        List< PROSessionListEntry> returnValue = null;
        try
        {
            // The int state is forwarded unchanged as the last argument.
            returnValue = actualPROSessionManagerService.RetrieveSessionListByStatus(p_Ticket, User, Project, State);
            
            // Log the return value
            ev.addRecordSequence( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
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
     * Logging wrapper for service operation List< PROSessionStatisticsEntry> PROSessionManagerService::RetrieveSessionStatistics
     */
    @Override
    public List< PROSessionStatisticsEntry> RetrieveSessionStatistics( PROTicket p_Ticket, PROUser user, PROProject project, long beginDate, long endDate, int resolution, String[] grouping)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "RetrieveSessionStatistics");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        ev.addRecord( ILogEvent.Direction.INPUT, "user", user);
        ev.addRecord( ILogEvent.Direction.INPUT, "project", project);
        // beginDate and endDate are logged as separate longs, and resolution follows as an int.
        ev.addLong( ILogEvent.Direction.INPUT, "beginDate", beginDate);
        ev.addLong( ILogEvent.Direction.INPUT, "endDate", endDate);
        ev.addInt( ILogEvent.Direction.INPUT, "resolution", resolution);
        // The grouping array is logged like the id arrays elsewhere, with addStringSequence.
        ev.addStringSequence( ILogEvent.Direction.INPUT, "grouping", grouping);        

        List< PROSessionStatisticsEntry> returnValue = null;
        try
        {
            // All seven arguments go through in declared order. beginDate and endDate share the
            // long type, so swapping them would still compile.
            returnValue = actualPROSessionManagerService.RetrieveSessionStatistics(p_Ticket, user, project, beginDate, endDate, resolution, grouping);
            
            // Log the return value
            ev.addRecordSequence( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            // Each statistics entry in the returned list is logged through addRecordSequence, then
            // the list itself is returned.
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
     * Logging wrapper for service operation int PROSessionManagerService::ClearSessionDatabase
     */
    @Override
    public int ClearSessionDatabase( PROTicket p_Ticket, String[] id)
    throws UserException, TimeOutException
    {
        // Start event
        ILogEvent ev = logger.startEvent( "ClearSessionDatabase");
        // Log argument values
        ev.addRecord( ILogEvent.Direction.INPUT, "ticket", p_Ticket);
        // The id array is recorded before the call, so the event shows which ids were requested
        // even if clearing fails.
        ev.addStringSequence( ILogEvent.Direction.INPUT, "id", id);
  
        int returnValue = 0;
        try
        {
            // Clearing is delegated entirely; the wrapper keeps nothing that it would need to
            // clear.
            returnValue = actualPROSessionManagerService.ClearSessionDatabase(p_Ticket, id);
            
            // log the return value
            ev.addInt( ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
            // The int result is recorded and returned unchanged, like the other int-returning
            // operations.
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
            // As in every operation above, finish runs on success and on each rethrow path,
            // closing the event opened for ClearSessionDatabase.
            ev.finish();
        }
    }
}
