/*
 * Receives incoming calls for the session usage service, reads their arguments from a packet, runs
 * the matching method and writes its result back. invokePacket picks the handler by method id.
 * Each handler enters the method's InArg scope, extracts the arguments in id order, calls impl,
 * then writes the return value inside the OutArg scope. impl is the skeleton itself unless
 * setLogger installs a logging wrapper around it. Subclasses supply Retrieve and ContinueRetrieve,
 * heartbeat and getVersion have defaults here, and setLocalObjectId must bind an id and core
 * before deactivate is used.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public abstract class SessionsUsageServiceSkeleton implements ISkeletonObject, ISessionsUsageService
{
    // Returns method information for the specified method name.
    public MethodInfo getMethodInfo( String methodName )
    {
        return SessionsUsageServiceIds.getMethodInfo( methodName );
    }

    // Returns method information for the specified method id.
    public MethodInfo getMethodInfo( int methodId )
    {
        // Indexes Methods directly, which works because each entry's position equals its id; an id
        // outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return SessionsUsageServiceIds.Methods[methodId];
    }

    public void notifyPacket( int methodId, IPacketExtractor pe )
    {
    }

    public void invokePacket( int methodId, IPacketExtractor pe, IPacketInserter pi ) throws UserException
    {
        try
        {
            // The case numbers are the ID values from SessionsUsageServiceIds, for example 2 for
            // Retrieve.
            switch( methodId )
            {
                case 0: heartbeatInvoke( pe, pi ); break;
                case 1: getVersionInvoke( pe, pi ); break;
                case 2: RetrieveInvoke( pe, pi ); break;
                case 3: ContinueRetrieveInvoke( pe, pi ); break;
            }
        }
        catch( TimeOutException e )
        {
            // TimeOutException is wrapped so that this method only has to declare UserException; a
            // UserException from a handler passes through unchanged.
            throw new RuntimeException(e);
        }
    }

    
    void heartbeatInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
    {
        // heartbeat takes and returns no arguments, yet it still opens and closes its empty in and
        // out scopes, like every other handler.
        pe.enterScope( SessionsUsageServiceIds.Method.heartbeat.InArg.Names );
        pe.leaveScope();

        impl.heartbeat(  );

        pi.enterScope( SessionsUsageServiceIds.Method.heartbeat.OutArg.Names );
        pi.leaveScope();
    }
    
    void getVersionInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
    {
        pe.enterScope( SessionsUsageServiceIds.Method.getVersion.InArg.Names );
        pe.leaveScope();

        String returnValue = impl.getVersion(  );

        pi.enterScope( SessionsUsageServiceIds.Method.getVersion.OutArg.Names );
        pi.insertString( SessionsUsageServiceIds.Method.getVersion.OutArg.ID.returnValue, returnValue );
        pi.leaveScope();
    }
    
    void RetrieveInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        long beginDate = 0;
        long endDate = 0;
        pe.enterScope( SessionsUsageServiceIds.Method.Retrieve.InArg.Names );
        // The ticket is read as a PROTicket record, and the dates follow as longs, in the order of
        // Retrieve's InArg ids 0, 1 and 2.
        ticket = (PROTicket)pe.extractRecord( SessionsUsageServiceIds.Method.Retrieve.InArg.ID.ticket, null, PROTicket.class );
        beginDate = pe.extractLong( SessionsUsageServiceIds.Method.Retrieve.InArg.ID.beginDate, null );
        endDate = pe.extractLong( SessionsUsageServiceIds.Method.Retrieve.InArg.ID.endDate, null );
        pe.leaveScope();

        // Calls through impl rather than this, so a logger set through setLogger sees the call.
        SessionUsageResult returnValue = impl.Retrieve( ticket, beginDate, endDate );

        pi.enterScope( SessionsUsageServiceIds.Method.Retrieve.OutArg.Names );
        pi.insertRecord( SessionsUsageServiceIds.Method.Retrieve.OutArg.ID.returnValue, returnValue );
        pi.leaveScope();
    }
    
    void ContinueRetrieveInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException
    {
        PROTicket ticket = new PROTicket();
        String continuationToken = new String();
        pe.enterScope( SessionsUsageServiceIds.Method.ContinueRetrieve.InArg.Names );
        ticket = (PROTicket)pe.extractRecord( SessionsUsageServiceIds.Method.ContinueRetrieve.InArg.ID.ticket, null, PROTicket.class );
        continuationToken = pe.extractString( SessionsUsageServiceIds.Method.ContinueRetrieve.InArg.ID.continuationToken, null );
        pe.leaveScope();

        SessionUsageResult returnValue = impl.ContinueRetrieve( ticket, continuationToken );

        pi.enterScope( SessionsUsageServiceIds.Method.ContinueRetrieve.OutArg.Names );
        pi.insertRecord( SessionsUsageServiceIds.Method.ContinueRetrieve.OutArg.ID.returnValue, returnValue );
        pi.leaveScope();
    }
      


    /**
     * Starts as the skeleton itself; setLogger swaps in a LoggedSessionsUsageService built around
     * this object, and passing null restores the direct path.
     */
    private ISessionsUsageService impl = this;
    
    // Set a logger. The logger listens to the remote calls performed on the skeleton.
    public void setLogger( IEventLogger eventLogger )
    {
        if( eventLogger == null )
        {
            impl = this;
        }
        else
        {
            LoggedSessionsUsageService logged = new LoggedSessionsUsageService(this, eventLogger);
            impl = logged;
        }
    }

    // === ISkeletonObject
    private int m_ObjectID = 0;
    private ICore m_Core = null;

    public void deactivate()
    {
        // m_Core is null until setLocalObjectId runs, so this needs that call first.
        m_Core.deactivate( this );
    }

    public ICore getCore()
    {
        return m_Core;
    }

    // === IObject

    public int getLocalObjectId()
    {
        return m_ObjectID;
    }

    public boolean refersToSameObject( IObject skeletonObject )
    {
        return this == skeletonObject;
    }

    public void heartbeat() throws TimeOutException, UserException
    {
    }
    
    // === ISessionsUsageService
    public String getVersion() throws TimeOutException, UserException
    {
        // A fixed string literal returned to callers of getVersion.
        return "9095fabeabc69531511272d2b70a711a6f050226";
    }

    public boolean hasValidObjectID()
    {
        // Zero means no id has been assigned; setLocalObjectId stores the id and core together.
        return ( m_ObjectID != 0 );
    }

    public void setLocalObjectId( int objId, ICore core )
    {
        m_ObjectID = objId;
        m_Core = core;
    }
}
