/*
 * Server-side dispatcher for the messaging service interface. invokePacket maps a numeric method
 * id to one of fifteen handlers. Each handler opens the request scope on the extractor, reads
 * positional arguments, closes that scope, calls the service through impl, and writes the result
 * into the inserter's reply scope. The class is abstract, so a subclass supplies most service
 * operations; of those, only heartbeat and getVersion have bodies here. impl starts as this and
 * setLogger can swap in a wrapper, and setLocalObjectId must run before deactivate or getCore are
 * useful.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the packet-facing skeleton and the service itself, which is why impl can default to
 * this and dispatch lands on the subclass's overrides.
 */
public abstract class PROMessagingServiceSkeleton implements ISkeletonObject, IPROMessagingService
{
    /**
     * Name lookup is delegated to the ids table; this class adds no checks or caching on top of
     * it.
     */
    public MethodInfo getMethodInfo(String methodName)
    {
        return PROMessagingServiceIds.getMethodInfo(methodName);
    }

    /**
     * The id is used directly as an array index, so it must lie within the bounds of
     * PROMessagingServiceIds.Methods, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public MethodInfo getMethodInfo(int methodId)
    {
        return PROMessagingServiceIds.Methods[methodId];
    }
    
    /**
     * One-way notifications are accepted and dropped: the extractor is never read, whatever
     * methodId is given.
     */
    public void notifyPacket(int methodId, IPacketExtractor extractor)
    {
    }
    
    /**
     * UserException raised by a handler or the service passes straight through to the caller. An
     * id outside 0 to 14 matches no case, so nothing is read or written and the method returns
     * normally with an empty reply.
     */
    public void invokePacket(int methodId, IPacketExtractor extractor, IPacketInserter inserter) throws UserException
    {
        try
        {
            // Each case number must match the method id the client sends for that operation,
            // because the handler chosen here fixes how the argument positions are read.
            switch (methodId)
            {
                case 0:
                    {
                        heartbeatInvoke(extractor, inserter);
                        break;
                    }
                case 1:
                    {
                        getVersionInvoke(extractor, inserter);
                        break;
                    }
                case 2:
                    {
                        CreateQueueInvoke(extractor, inserter);
                        break;
                    }
                case 3:
                    {
                        GetQueueInfoInvoke(extractor, inserter);
                        break;
                    }
                case 4:
                    {
                        TerminateQueueInvoke(extractor, inserter);
                        break;
                    }
                case 5:
                    {
                        GetQueueAuthorizationInvoke(extractor, inserter);
                        break;
                    }
                case 6:
                    {
                        UpdateQueueAuthorizationInvoke(extractor, inserter);
                        break;
                    }
                case 7:
                    {
                        CreateConnectionInvoke(extractor, inserter);
                        break;
                    }
                case 8:
                    {
                        TerminateConnectionInvoke(extractor, inserter);
                        break;
                    }
                case 9:
                    {
                        AddQueueToConnectionInvoke(extractor, inserter);
                        break;
                    }
                case 10:
                    {
                        RemoveQueueFromConnectionInvoke(extractor, inserter);
                        break;
                    }
                case 11:
                    {
                        MarkAsReadInvoke(extractor, inserter);
                        break;
                    }
                case 12:
                    {
                        MarkAsUnreadInvoke(extractor, inserter);
                        break;
                    }
                case 13:
                    {
                        RetrieveUnreadMessageListInvoke(extractor, inserter);
                        break;
                    }
                case 14:
                    {
                        ClearMessageDatabaseInvoke(extractor, inserter);
                        break;
                    }
            }
        }

        catch (TimeOutException ex)
        {
            // invokePacket does not declare TimeOutException, so it is rethrown as an unchecked
            // RuntimeException with the original exception as its cause.
            throw new RuntimeException(ex);
        }
    }
    /**
     * There are no arguments and no results, but both scopes are still entered and left, keeping
     * the same enter/leave pairing every handler follows.
     */
    void heartbeatInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "heartbeat":[],
                "result":[]
        }
        */
        extractor.enterScope(PROMessagingServiceIds.Method.heartbeat.InArg.Names);
        extractor.leaveScope();
        // Calls go through impl rather than this, so a wrapper installed by setLogger sees the
        // call too.
        impl.heartbeat();
        inserter.enterScope(PROMessagingServiceIds.Method.heartbeat.OutArg.Names);
        inserter.leaveScope();
    }

    void getVersionInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "getVersion":[],
                "result":["string"]
        }
        */
        extractor.enterScope(PROMessagingServiceIds.Method.getVersion.InArg.Names);
        extractor.leaveScope();
        String returnValue = impl.getVersion();
        inserter.enterScope(PROMessagingServiceIds.Method.getVersion.OutArg.Names);
        // The single string result goes to position 0 of the reply, the only slot listed for
        // getVersion.
        inserter.insertString(0, returnValue);
        inserter.leaveScope();
    }

    /**
     * Arguments are read by position: index 0 is the ticket record and index 1 is the list of
     * authorization records, matching the order in the packet layout above.
     */
    void CreateQueueInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "CreateQueue":["ixvovex/pro/armi/authentication/PROTicket","ixvovex/pro/armi/authentication/PROEntityAuthorization*"],
                "result":["ixvovex/pro/armi/messaging/QueueInfo"]
        }
        */
        PROTicket ticket = new PROTicket();
        List<PROEntityAuthorization> auth = new ArrayList<>();
        extractor.enterScope(PROMessagingServiceIds.Method.CreateQueue.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        auth = extractor.extractRecordSequence(1, null, PROEntityAuthorization.class);
        extractor.leaveScope();
        // The service runs only after leaveScope, so a failure in the service happens before
        // anything is written to the reply scope.
        QueueInfo returnValue = impl.CreateQueue(ticket, auth);
        inserter.enterScope(PROMessagingServiceIds.Method.CreateQueue.OutArg.Names);
        inserter.insertRecord(0, returnValue);
        inserter.leaveScope();
    }

    void GetQueueInfoInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "GetQueueInfo":["ixvovex/pro/armi/authentication/PROTicket","string"],
                "result":["ixvovex/pro/armi/messaging/QueueInfo"]
        }
        */
        PROTicket ticket = new PROTicket();
        String queueId = new String();
        extractor.enterScope(PROMessagingServiceIds.Method.GetQueueInfo.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        // The queue id is read from position 1, right after the ticket at position 0.
        queueId = extractor.extractString(1, null);
        extractor.leaveScope();
        QueueInfo returnValue = impl.GetQueueInfo(ticket, queueId);
        inserter.enterScope(PROMessagingServiceIds.Method.GetQueueInfo.OutArg.Names);
        inserter.insertRecord(0, returnValue);
        inserter.leaveScope();
    }

    void TerminateQueueInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "TerminateQueue":["ixvovex/pro/armi/authentication/PROTicket","string"],
                "result":["int"]
        }
        */
        PROTicket ticket = new PROTicket();
        String queueId = new String();
        extractor.enterScope(PROMessagingServiceIds.Method.TerminateQueue.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        queueId = extractor.extractString(1, null);
        extractor.leaveScope();
        // The int outcome from the service goes back unchanged at reply position 0; this class
        // gives its values no meaning.
        int returnValue = impl.TerminateQueue(ticket, queueId);
        inserter.enterScope(PROMessagingServiceIds.Method.TerminateQueue.OutArg.Names);
        inserter.insertInt(0, returnValue);
        inserter.leaveScope();
    }

    void GetQueueAuthorizationInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "GetQueueAuthorization":["ixvovex/pro/armi/authentication/PROTicket","string"],
                "result":["ixvovex/pro/armi/authentication/PROEntityAuthorization*"]
        }
        */
        PROTicket ticket = new PROTicket();
        String queueId = new String();
        extractor.enterScope(PROMessagingServiceIds.Method.GetQueueAuthorization.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        queueId = extractor.extractString(1, null);
        extractor.leaveScope();
        List<PROEntityAuthorization> returnValue = impl.GetQueueAuthorization(ticket, queueId);
        inserter.enterScope(PROMessagingServiceIds.Method.GetQueueAuthorization.OutArg.Names);
        // The authorization list is written as a record sequence, the same shape CreateQueue and
        // UpdateQueueAuthorization read at their list positions.
        inserter.insertRecordSequence(0, returnValue);
        inserter.leaveScope();
    }

    void UpdateQueueAuthorizationInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "UpdateQueueAuthorization":["ixvovex/pro/armi/authentication/PROTicket","string","ixvovex/pro/armi/authentication/PROEntityAuthorization*"],
                "result":["int"]
        }
        */
        PROTicket ticket = new PROTicket();
        String queueId = new String();
        List<PROEntityAuthorization> auth = new ArrayList<>();
        extractor.enterScope(PROMessagingServiceIds.Method.UpdateQueueAuthorization.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        queueId = extractor.extractString(1, null);
        // The third argument, at index 2, is the replacement authorization list, read the same way
        // CreateQueue reads its index 1.
        auth = extractor.extractRecordSequence(2, null, PROEntityAuthorization.class);
        extractor.leaveScope();
        int returnValue = impl.UpdateQueueAuthorization(ticket, queueId, auth);
        inserter.enterScope(PROMessagingServiceIds.Method.UpdateQueueAuthorization.OutArg.Names);
        inserter.insertInt(0, returnValue);
        inserter.leaveScope();
    }

    void CreateConnectionInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "CreateConnection":["ixvovex/pro/armi/authentication/PROTicket","objref"],
                "result":["ixvovex/pro/armi/messaging/PROConnectionInfo"]
        }
        */
        PROTicket ticket = new PROTicket();
        IMessageListenerService listener = null;
        extractor.enterScope(PROMessagingServiceIds.Method.CreateConnection.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        // The objref argument becomes a live IMessageListenerService through the listener
        // interface's factory. The service therefore receives an object, not an identifier string.
        listener = (IMessageListenerService)extractor.extractObject(1, null, IMessageListenerService.Factory.getInstance());
        extractor.leaveScope();
        // The returned connection info is sent back as a single record at position 0.
        PROConnectionInfo returnValue = impl.CreateConnection(ticket, listener);
        inserter.enterScope(PROMessagingServiceIds.Method.CreateConnection.OutArg.Names);
        inserter.insertRecord(0, returnValue);
        inserter.leaveScope();
    }

    void TerminateConnectionInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "TerminateConnection":["ixvovex/pro/armi/authentication/PROTicket","string"],
                "result":["int"]
        }
        */
        PROTicket ticket = new PROTicket();
        String connectionId = new String();
        extractor.enterScope(PROMessagingServiceIds.Method.TerminateConnection.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        // The connection id sits at index 1; this method does not touch any queue id.
        connectionId = extractor.extractString(1, null);
        extractor.leaveScope();
        int returnValue = impl.TerminateConnection(ticket, connectionId);
        inserter.enterScope(PROMessagingServiceIds.Method.TerminateConnection.OutArg.Names);
        inserter.insertInt(0, returnValue);
        inserter.leaveScope();
    }

    void AddQueueToConnectionInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "AddQueueToConnection":["ixvovex/pro/armi/authentication/PROTicket","string","string"],
                "result":["int"]
        }
        */
        PROTicket ticket = new PROTicket();
        String queueId = new String();
        String connectionId = new String();
        extractor.enterScope(PROMessagingServiceIds.Method.AddQueueToConnection.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        queueId = extractor.extractString(1, null);
        // Both ids are strings, so the position alone tells them apart: index 1 is the queue and
        // index 2 is the connection. Swapping the indices would not fail, it would silently
        // exchange the two values.
        connectionId = extractor.extractString(2, null);
        extractor.leaveScope();
        int returnValue = impl.AddQueueToConnection(ticket, queueId, connectionId);
        inserter.enterScope(PROMessagingServiceIds.Method.AddQueueToConnection.OutArg.Names);
        inserter.insertInt(0, returnValue);
        inserter.leaveScope();
    }

    void RemoveQueueFromConnectionInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "RemoveQueueFromConnection":["ixvovex/pro/armi/authentication/PROTicket","string","string"],
                "result":["int"]
        }
        */
        PROTicket ticket = new PROTicket();
        String queueId = new String();
        String connectionId = new String();
        extractor.enterScope(PROMessagingServiceIds.Method.RemoveQueueFromConnection.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        queueId = extractor.extractString(1, null);
        // Uses the same positions as AddQueueToConnection: queue at 1, connection at 2.
        connectionId = extractor.extractString(2, null);
        extractor.leaveScope();
        int returnValue = impl.RemoveQueueFromConnection(ticket, queueId, connectionId);
        inserter.enterScope(PROMessagingServiceIds.Method.RemoveQueueFromConnection.OutArg.Names);
        inserter.insertInt(0, returnValue);
        inserter.leaveScope();
    }

    void MarkAsReadInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "MarkAsRead":["ixvovex/pro/armi/authentication/PROTicket","string*"],
                "result":["int"]
        }
        */
        PROTicket ticket = new PROTicket();
        String[] msgList = new String[0];
        extractor.enterScope(PROMessagingServiceIds.Method.MarkAsRead.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        // The string* argument arrives as a String array; a list with no items yields whatever the
        // extractor returns for an empty sequence.
        msgList = extractor.extractStringSequence(1, null);
        extractor.leaveScope();
        int returnValue = impl.MarkAsRead(ticket, msgList);
        inserter.enterScope(PROMessagingServiceIds.Method.MarkAsRead.OutArg.Names);
        inserter.insertInt(0, returnValue);
        inserter.leaveScope();
    }

    void MarkAsUnreadInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "MarkAsUnread":["ixvovex/pro/armi/authentication/PROTicket","string*"],
                "result":["int"]
        }
        */
        PROTicket ticket = new PROTicket();
        String[] msgList = new String[0];
        extractor.enterScope(PROMessagingServiceIds.Method.MarkAsUnread.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        msgList = extractor.extractStringSequence(1, null);
        extractor.leaveScope();
        // Mirrors MarkAsRead exactly, apart from the service method called and the ids-table entry
        // used for scope names.
        int returnValue = impl.MarkAsUnread(ticket, msgList);
        inserter.enterScope(PROMessagingServiceIds.Method.MarkAsUnread.OutArg.Names);
        inserter.insertInt(0, returnValue);
        inserter.leaveScope();
    }

    void RetrieveUnreadMessageListInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "RetrieveUnreadMessageList":["ixvovex/pro/armi/authentication/PROTicket","string"],
                "result":["ixvovex/pro/armi/messaging/PROMessageInfo*"]
        }
        */
        PROTicket ticket = new PROTicket();
        String queueId = new String();
        extractor.enterScope(PROMessagingServiceIds.Method.RetrieveUnreadMessageList.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        queueId = extractor.extractString(1, null);
        extractor.leaveScope();
        // The unread messages go back as a record sequence at position 0, so the client receives
        // the list in the order the service returned it.
        List<PROMessageInfo> returnValue = impl.RetrieveUnreadMessageList(ticket, queueId);
        inserter.enterScope(PROMessagingServiceIds.Method.RetrieveUnreadMessageList.OutArg.Names);
        inserter.insertRecordSequence(0, returnValue);
        inserter.leaveScope();
    }

    void ClearMessageDatabaseInvoke(IPacketExtractor extractor, IPacketInserter inserter) throws UserException, TimeOutException
    {
        /* packet from client
        Packet/
        {
                "ClearMessageDatabase":["ixvovex/pro/armi/authentication/PROTicket","string*","int"],
                "result":["int"]
        }
        */
        PROTicket ticket = new PROTicket();
        String[] queueList = new String[0];
        int throwIfNonExisting = 0;
        extractor.enterScope(PROMessagingServiceIds.Method.ClearMessageDatabase.InArg.Names);
        ticket = (PROTicket)extractor.extractRecord(0, null, PROTicket.class);
        queueList = extractor.extractStringSequence(1, null);
        // The flag travels as an int rather than a boolean and is passed to the service unchanged,
        // so any non-zero handling is up to the implementation.
        throwIfNonExisting = extractor.extractInt(2, null);
        extractor.leaveScope();
        int returnValue = impl.ClearMessageDatabase(ticket, queueList, throwIfNonExisting);
        inserter.enterScope(PROMessagingServiceIds.Method.ClearMessageDatabase.OutArg.Names);
        inserter.insertInt(0, returnValue);
        inserter.leaveScope();
    }

    /**
     * The target of every dispatched call. It is this by default, or the wrapper built by
     * setLogger.
     */
    private IPROMessagingService impl = this;
    /**
     * Zero means no local id has been assigned yet, which is exactly what hasValidObjectID tests.
     */
    private int m_ObjectID = 0;
    /**
     * Stays null until setLocalObjectId runs, so deactivate needs that call first.
     */
    private ICore m_Core = null;
    // IObject implementation 
    @Override
    public boolean refersToSameObject(IObject skeletonObject)
    {
        // Identity comparison only: two distinct skeleton instances never match, even if they wrap
        // the same service.
        return this == skeletonObject;
    }
    
    //  ISkeletonObject implementation
    public boolean hasValidObjectID()
    {
        // A registered object id is expected to be non-zero; an id of 0 cannot be told apart from
        // no id at all.
        return m_ObjectID != 0;
    }
    public void setLocalObjectId(int objId, ICore core)
    {
        // The id and the core are set together, so getCore and getLocalObjectId always reflect the
        // same registration.
        m_ObjectID = objId;
        m_Core = core;
    }
    public void setLogger(IEventLogger eventLogger)
    {
        // A null logger restores direct dispatch to this skeleton and drops any wrapper set
        // earlier.
        if (eventLogger == null)
        {
            impl = this;
        }
        else
        {
            // The wrapper always wraps this, not the current impl, so calling setLogger repeatedly
            // replaces the wrapper instead of stacking wrappers.
            LoggedPROMessagingService logged = new LoggedPROMessagingService(this, eventLogger);
            impl = logged;
        }
    }
    public void deactivate()
    {
        // Hands this skeleton to the core it was registered with. If setLocalObjectId has not run,
        // m_Core is null and this throws a NullPointerException.
        m_Core.deactivate(this);
    }
    public ICore getCore()
    {
        // Returns null before setLocalObjectId has been called.
        return m_Core;
    }
    @Override
    public int getLocalObjectId()
    {
        // Returns 0 until an id is assigned.
        return m_ObjectID;
    }
    
    // com.ixvovex.pro.armi.messaging.IPROMessagingService implementation 
    @Override
    public void heartbeat() throws TimeOutException, UserException
    {
    }
    /**
     * The reported version is a constant compiled into this class, so getVersionInvoke always
     * sends back the same string unless a subclass overrides this method.
     */
    @Override
    public String getVersion() throws TimeOutException, UserException
    {
        return "6b56dd880b964b43431d83373d661f9d77b26d81";
    }
    
}
