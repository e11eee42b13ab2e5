/*
 * Serves incoming calls for the domain authentication interface. invokePacket maps a numeric
 * method id to a helper that reads the in-arguments from the request packet, calls the
 * implementation through the impl field and writes the out-arguments into the reply packet. impl
 * starts as this object, and setLogger can swap in a logging wrapper around it, so every
 * dispatched call goes through whichever target is currently set. The object id and core stay
 * unset until setLocalObjectId is called, and deactivate depends on that core. heartbeat and
 * getVersion have fixed default bodies here, while NegotiateDomainTicket must come from a concrete
 * subclass.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public abstract class PRODomainAuthenticationServiceSkeleton implements ISkeletonObject, IPRODomainAuthenticationService {

    public MethodInfo getMethodInfo(String methodName) {
        return PRODomainAuthenticationServiceIds.getMethodInfo(methodName);
    }

    public MethodInfo getMethodInfo(int methodId) {
        // Indexes the Methods array directly, so an id outside its bounds throws
        // ArrayIndexOutOfBoundsException instead of returning null.
        return PRODomainAuthenticationServiceIds.Methods[methodId];
    }
    
    /**
     * Ignores every notification packet; none of this interface's methods is handled through this
     * path.
     */
    public void notifyPacket(int methodId, IPacketExtractor pe) {
    }

    public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws com.ixvovex.armi.UserException {
        try {
            // Ids 0, 1 and 2 select heartbeat, getVersion and NegotiateDomainTicket; any other id
            // matches no case and returns without writing anything to the reply packet.
            switch (methodId) {
            
            case 0:
                heartbeatInvoke(pe, pi);
                break;
            
            case 1:
                getVersionInvoke(pe, pi);
                break;
            
            case 2:
                NegotiateDomainTicketInvoke(pe, pi);
                break;
            
            }
        } catch (TimeOutException ex) {
            // TimeOutException is checked but not declared by this method, so it is rethrown
            // wrapped in an unchecked RuntimeException, while UserException passes through
            // unchanged.
            throw new RuntimeException(ex);
        }
    }
    
    
    void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        // heartbeat has no in- or out-arguments, but the empty scopes are still entered and left
        // on both packets, just as the stub does for the same method.
        pe.enterScope(PRODomainAuthenticationServiceIds.Method.heartbeat.InArg.Names);
        
        pe.leaveScope();

        impl.heartbeat();
        
        pi.enterScope(PRODomainAuthenticationServiceIds.Method.heartbeat.OutArg.Names);
        
        pi.leaveScope();
        
    }
    
    void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        pe.enterScope(PRODomainAuthenticationServiceIds.Method.getVersion.InArg.Names);
        
        pe.leaveScope();

        String returnValue = impl.getVersion();
        
        pi.enterScope(PRODomainAuthenticationServiceIds.Method.getVersion.OutArg.Names);
        
        // The version string is the only out-argument, at index 0.
        pi.insertString(0, returnValue);
        
        pi.leaveScope();
        
    }
    
    void NegotiateDomainTicketInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        // Both initial values are placeholders: dnsName is replaced by extractString, and data is
        // filled as the extraction target.
        String dnsName = new String();
        DomainNegotationData data = new DomainNegotationData();
        pe.enterScope(PRODomainAuthenticationServiceIds.Method.NegotiateDomainTicket.InArg.Names);
        
        dnsName = pe.extractString(0, null);
        
        // Argument order matters: index 0 is the DNS name and index 1 the negotiation record, the
        // same order in which the stub inserts them.
        pe.extractRecord(1, data, DomainNegotationData.class);
        
        pe.leaveScope();

        // data is an in/out argument: the same object passed to the implementation is written back
        // as out-argument 0, so changes the implementation makes to it reach the caller, followed
        // by the int result at index 1.
        int returnValue = impl.NegotiateDomainTicket(dnsName, data);
        
        pi.enterScope(PRODomainAuthenticationServiceIds.Method.NegotiateDomainTicket.OutArg.Names);
        
        pi.insertRecord(0, data);
        
        pi.insertInt(1, returnValue);
        
        pi.leaveScope();
        
    }
    

    /**
     * Target of every dispatched call; it equals this unless setLogger has installed a wrapper,
     * and passing a null logger restores direct calls.
     */
    private IPRODomainAuthenticationService impl = this;
    /**
     * Zero means no id has been assigned yet, which is what hasValidObjectID tests.
     */
    private int m_ObjectID = 0;
    private ICore m_Core = null;

    public void setLogger(IEventLogger eventLogger) {
        if (eventLogger == null) {
            this.impl = this;
        }
        else {
            LoggedPRODomainAuthenticationService logged = new LoggedPRODomainAuthenticationService(this, eventLogger);
            this.impl = logged;
        }
    }
        
    public void deactivate() {
        // m_Core stays null until setLocalObjectId runs, so calling this before then throws
        // NullPointerException.
        m_Core.deactivate(this);
    }

    public ICore getCore() {
        return this.m_Core;
    }

    public int getLocalObjectId() {
        return this.m_ObjectID;
    }

    public void heartbeat() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException {
    }

    public String getVersion() throws com.ixvovex.armi.TimeOutException, com.ixvovex.armi.UserException {
        // Fixed string returned by the default getVersion and sent as the getVersion reply unless
        // a subclass overrides it.
        return "aaae64b4e7ba691d727ced25ef01e3b8b9b99ba9";
    }

    public boolean refersToSameObject(IObject skeletonObject) {
        // Identity comparison: only this exact instance counts as the same object.
        return this == skeletonObject;
    }

    public boolean hasValidObjectID() {
        return this.m_ObjectID != 0;
    }

    public void setLocalObjectId(int objId, ICore core) {
        this.m_ObjectID = objId;
        this.m_Core = core;
    }

}
