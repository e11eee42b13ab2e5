/*
 * Server-side base that takes decoded packets for the solver lease service and forwards them to an
 * implementation. notifyPacket dispatches the one-way methods createSolverLease and
 * releaseSolverLease, which produce no reply. invokePacket dispatches heartbeat and getVersion,
 * whose results are written into the inserter. Each wrapper extracts arguments by slot ID inside
 * the scope named in SolverLeaseServiceIds, then calls impl, which is either this object or a
 * logging wrapper installed by setLogger. Subclasses must supply createSolverLease and
 * releaseSolverLease; heartbeat and getVersion have defaults here, and the object id and core
 * arrive through setLocalObjectId.
 */
package com.ixvovex.pro.armi.solvers;

import com.ixvovex.armi.ConnectionException;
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

public abstract class SolverLeaseServiceSkeleton implements ISkeletonObject, ISolverLeaseService
{
    /**
     * Returns null for a name that is not one of the four methods.
     */
    public MethodInfo getMethodInfo(String methodName)
    {
        return SolverLeaseServiceIds.getMethodInfo(methodName);
    }
    /**
     * Indexes the array directly, so an id outside 0 to 3, such as 4, throws
     * ArrayIndexOutOfBoundsException.
     */
    public MethodInfo getMethodInfo(int methodId)
    {
        return SolverLeaseServiceIds.Methods[methodId];
    }
    /**
     * Ids other than 2 and 3 are ignored. A ConnectionException is wrapped unchecked, because this
     * method declares no exceptions.
     */
    public void notifyPacket(int methodId, IPacketExtractor pe)
    {
        try
        {
            switch(methodId) 
            {
                case SolverLeaseServiceIds.Method.createSolverLease.ID: createSolverLeaseNotify(pe); break;
                case SolverLeaseServiceIds.Method.releaseSolverLease.ID: releaseSolverLeaseNotify(pe); break;
            }
        }
        catch (ConnectionException ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * Ids other than 0 and 1 fall through and nothing is written to pi. A TimeOutException is
     * wrapped, while a UserException from the implementation propagates to the caller.
     */
    public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException
    {
        try
        {
            switch(methodId) 
            {
                case SolverLeaseServiceIds.Method.heartbeat.ID: heartbeatInvoke(pe, pi); break;
                case SolverLeaseServiceIds.Method.getVersion.ID: getVersionInvoke(pe, pi); break;
            }
        }
        catch (TimeOutException ex)
        {
            throw new RuntimeException(ex);
        }
    }
    
    // Wrapper for function Heartbeat.
    // Callable by remote code, forwards to implementation object using
    // parameter packets.
    void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi)
            throws UserException,com.ixvovex.armi.TimeOutException
    {
        // IDL in-args / Callback [in]-args
        pe.enterScope(SolverLeaseServiceIds.Method.heartbeat.InArg.Names);
        // Nothing.
        pe.leaveScope();
        // IDL return and out-args
        impl.heartbeat();
        // The out scope is opened only after impl returns, so an exception from impl leaves the
        // inserter untouched.
        pi.enterScope(SolverLeaseServiceIds.Method.heartbeat.OutArg.Names);
        // Nothing.
        pi.leaveScope();
    }
    
    // Wrapper for function GetVersion.
    // Callable by remote code, forwards to implementation object using
    // parameter packets.
    void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
            throws UserException,com.ixvovex.armi.TimeOutException
    {
        // IDL in-args / Callback [in]-args
        pe.enterScope(SolverLeaseServiceIds.Method.getVersion.InArg.Names);
        // Nothing.
        pe.leaveScope();
        // IDL return and out-args
        String returnValue = impl.getVersion();
        pi.enterScope(SolverLeaseServiceIds.Method.getVersion.OutArg.Names);
        // Writes to slot 0, the only getVersion out-arg.
        pi.insertString(SolverLeaseServiceIds.Method.getVersion.OutArg.ID.returnValue, returnValue);
        pi.leaveScope();
    }
    
    // Wrapper for function CreateSolverLease.
    // Callable by remote code, forwards to implementation object using
    // parameter packets.
    void createSolverLeaseNotify(IPacketExtractor pe)
            throws ConnectionException
    {
        PROTicket ticket = new PROTicket();
        String dataSessionId = new String();
        LeaseOptions options = new LeaseOptions();
        ISolverLeaseEventHandler eventHandler = null;
        pe.enterScope(SolverLeaseServiceIds.Method.createSolverLease.InArg.Names);
        // Records are rebuilt as the given class and cast back; every argument is read by its ID
        // constant, so the slots match the caller's layout.
        ticket = (PROTicket)pe.extractRecord(SolverLeaseServiceIds.Method.createSolverLease.InArg.ID.ticket, null, PROTicket.class);
        dataSessionId = pe.extractString(SolverLeaseServiceIds.Method.createSolverLease.InArg.ID.dataSessionId, null);
        options = (LeaseOptions)pe.extractRecord(SolverLeaseServiceIds.Method.createSolverLease.InArg.ID.options, null, LeaseOptions.class);
        // The handler reference is turned into an ISolverLeaseEventHandler by the event handler
        // factory, so the implementation receives an object through which it can send lease events
        // back.
        eventHandler = (ISolverLeaseEventHandler)pe.extractObject(SolverLeaseServiceIds.Method.createSolverLease.InArg.ID.eventHandler, null, ISolverLeaseEventHandler.Factory.getInstance());
        // The scope is closed before impl runs, so the extractor is done with the packet before
        // any implementation code executes.
        pe.leaveScope();
        impl.createSolverLease(ticket,dataSessionId,options,eventHandler);
    }
    
    // Wrapper for function ReleaseSolverLease.
    // Callable by remote code, forwards to implementation object using
    // parameter packets.
    void releaseSolverLeaseNotify(IPacketExtractor pe)
            throws ConnectionException
    {
        PROTicket ticket = new PROTicket();
        String sessionLeaseId = new String();
        pe.enterScope(SolverLeaseServiceIds.Method.releaseSolverLease.InArg.Names);
        ticket = (PROTicket)pe.extractRecord(SolverLeaseServiceIds.Method.releaseSolverLease.InArg.ID.ticket, null, PROTicket.class);
        sessionLeaseId = pe.extractString(SolverLeaseServiceIds.Method.releaseSolverLease.InArg.ID.sessionLeaseId, null);
        pe.leaveScope();
        // releaseSolverLease takes two arguments: the ticket from slot 0 and the lease id from
        // slot 1.
        impl.releaseSolverLease(ticket,sessionLeaseId);
    }
    
    
    
    
    /**
     * A null logger restores direct dispatch to this object. Otherwise a new
     * LoggedSolverLeaseService wraps this, not the previous impl, so repeated calls replace the
     * wrapper rather than stacking wrappers.
     */
    public void setLogger(IEventLogger eventLogger)
    {
        if(eventLogger == null)
        {
            impl = this;
        }
        else
        {
            LoggedSolverLeaseService logged = new LoggedSolverLeaseService(this, eventLogger);
            impl = logged;
        }
    }
    
    /**
     * Target of every wrapper call; it starts as this object itself.
     */
    private ISolverLeaseService impl = this;
    /**
     * 0 means no id has been assigned yet, which is what hasValidObjectID tests.
     */
    private int m_ObjectID = 0;
    private ICore m_Core = null;
    /**
     * setLocalObjectId must have been called first; otherwise m_Core is null and this throws
     * NullPointerException.
     */
    public void deactivate()
    {
        m_Core.deactivate(this);
    }
    public com.ixvovex.armi.ICore getCore()
    {
        return m_Core;
    }
    public int getLocalObjectId() {return m_ObjectID;}
    public void heartbeat() throws com.ixvovex.armi.TimeOutException,com.ixvovex.armi.UserException
    {
    }
    /**
     * Default implementation returns a fixed string constant; subclasses may override it.
     */
    public String getVersion() throws com.ixvovex.armi.TimeOutException,com.ixvovex.armi.UserException
    {
        return "3704d0a98a68ba925d6e06daddb667390c954c60";
    }
    /**
     * Plain reference identity: a stub pointing at this skeleton does not count as the same object
     * here.
     */
    public boolean refersToSameObject(IObject skeletonObject)
    {
        return this == skeletonObject;
    }
    public boolean hasValidObjectID(){ return m_ObjectID != 0; }
    /**
     * Assigns the id and the owning core together, which deactivate and getCore rely on.
     */
    public void setLocalObjectId(int objId, ICore core){ m_ObjectID = objId; m_Core = core;    }
}
