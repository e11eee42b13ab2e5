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

/**
 * Server-side dispatcher for ISolverLeaseEventHandler. It turns incoming packets into calls on
 * impl. Subclasses supply the five event methods, while heartbeat and getVersion are answered
 * here.
 */
public abstract class SolverLeaseEventHandlerSkeleton implements ISkeletonObject, ISolverLeaseEventHandler
{
    public MethodInfo getMethodInfo(String methodName)
    {
        return SolverLeaseEventHandlerIds.getMethodInfo(methodName);
    }
    public MethodInfo getMethodInfo(int methodId)
    {
        // methodId is used directly as an index into the Methods table, so an id outside it throws
        // ArrayIndexOutOfBoundsException.
        return SolverLeaseEventHandlerIds.Methods[methodId];
    }
    public void notifyPacket(int methodId, IPacketExtractor pe)
    {
        try
        {
            // One-way events get no reply packet. The literal ids 2 to 6 must match the positions
            // of these methods in SolverLeaseEventHandlerIds.Methods, and an unknown id falls
            // through and is ignored.
            switch(methodId) 
            {
                case 2: onAcquiredNotify(pe); break;
                case 3: onAcquireTimedOutNotify(pe); break;
                case 4: onTerminatedNotify(pe); break;
                case 5: onExpiredNotify(pe); break;
                case 6: onErrorNotify(pe); break;
            }
        }
        catch (ConnectionException ex)
        {
            // notifyPacket declares no checked exceptions, so connection failures leave it as
            // unchecked exceptions.
            throw new RuntimeException(ex);
        }
    }
    
    public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException
    {
        try
        {
            // Only ids 0 and 1 write a reply into pi. Any other id leaves pi untouched.
            switch(methodId) 
            {
                case 0: heartbeatInvoke(pe, pi); break;
                case 1: getVersionInvoke(pe, pi); break;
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
        pe.enterScope(SolverLeaseEventHandlerIds.Method.heartbeat.InArg.Names);
        // Nothing.
        pe.leaveScope();
        // IDL return and out-args
        impl.heartbeat();
        // The implementation runs before the output scope opens, so a UserException from it leaves
        // nothing written to pi.
        pi.enterScope(SolverLeaseEventHandlerIds.Method.heartbeat.OutArg.Names);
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
        pe.enterScope(SolverLeaseEventHandlerIds.Method.getVersion.InArg.Names);
        // Nothing.
        pe.leaveScope();
        // IDL return and out-args
        String returnValue = impl.getVersion();
        pi.enterScope(SolverLeaseEventHandlerIds.Method.getVersion.OutArg.Names);
        // Slot 0 is the single returnValue out-arg.
        pi.insertString(0, returnValue);
        pi.leaveScope();
    }
    
    // Wrapper for function OnAcquired.
    // Callable by remote code, forwards to implementation object using
    // parameter packets.
    void onAcquiredNotify(IPacketExtractor pe)
            throws ConnectionException
    {
        String sessionLeaseId = new String();
        // The scope is closed before the handler runs, so the whole packet has been read even if
        // the handler throws.
        pe.enterScope(SolverLeaseEventHandlerIds.Method.onAcquired.InArg.Names);
        sessionLeaseId = pe.extractString(0, null);
        pe.leaveScope();
        impl.onAcquired(sessionLeaseId);
    }
    
    // Wrapper for function OnAcquireTimedOut.
    // Callable by remote code, forwards to implementation object using
    // parameter packets.
    void onAcquireTimedOutNotify(IPacketExtractor pe)
            throws ConnectionException
    {
        pe.enterScope(SolverLeaseEventHandlerIds.Method.onAcquireTimedOut.InArg.Names);
        pe.leaveScope();
        impl.onAcquireTimedOut();
    }
    
    // Wrapper for function OnTerminated.
    // Callable by remote code, forwards to implementation object using
    // parameter packets.
    void onTerminatedNotify(IPacketExtractor pe)
            throws ConnectionException
    {
        pe.enterScope(SolverLeaseEventHandlerIds.Method.onTerminated.InArg.Names);
        pe.leaveScope();
        impl.onTerminated();
    }
    
    // Wrapper for function OnExpired.
    // Callable by remote code, forwards to implementation object using
    // parameter packets.
    void onExpiredNotify(IPacketExtractor pe)
            throws ConnectionException
    {
        pe.enterScope(SolverLeaseEventHandlerIds.Method.onExpired.InArg.Names);
        pe.leaveScope();
        impl.onExpired();
    }
    
    // Wrapper for function OnError.
    // Callable by remote code, forwards to implementation object using
    // parameter packets.
    void onErrorNotify(IPacketExtractor pe)
            throws ConnectionException
    {
        String msg = new String();
        pe.enterScope(SolverLeaseEventHandlerIds.Method.onError.InArg.Names);
        msg = pe.extractString(0, null);
        pe.leaveScope();
        impl.onError(msg);
    }
    
    
    
    
    public void setLogger(IEventLogger eventLogger)
    {
        if(eventLogger == null)
        {
            // A null logger restores direct dispatch to this object.
            impl = this;
        }
        else
        {
            // With a logger, every incoming call is routed through a LoggedSolverLeaseEventHandler
            // that wraps this object.
            LoggedSolverLeaseEventHandler logged = new LoggedSolverLeaseEventHandler(this, eventLogger);
            impl = logged;
        }
    }
    
    private ISolverLeaseEventHandler impl = this;
    private int m_ObjectID = 0;
    private ICore m_Core = null;
    public void deactivate()
    {
        // m_Core stays null until setLocalObjectId has run, so calling this earlier throws
        // NullPointerException.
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
    public String getVersion() throws com.ixvovex.armi.TimeOutException,com.ixvovex.armi.UserException
    {
        // Fixed identifier reported to remote callers through getVersionInvoke.
        return "247cb3d88e766d93bade6c0e81ad718e8789e154";
    }
    public boolean refersToSameObject(IObject skeletonObject)
    {
        return this == skeletonObject;
    }
    /**
     * Zero is the value set at construction, before setLocalObjectId assigns an id.
     */
    public boolean hasValidObjectID(){ return m_ObjectID != 0; }
    public void setLocalObjectId(int objId, ICore core){ m_ObjectID = objId; m_Core = core;    }
}
