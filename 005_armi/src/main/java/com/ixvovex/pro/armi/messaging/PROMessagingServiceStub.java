/*
 * Client-side proxy for a remote messaging service. Every public operation builds a request on the
 * single remote object held in remoteObject, writes its arguments by position into a named scope,
 * executes the request, and returns what a per-method completion handler read back from the reply.
 * Each method keeps the same order: create the request with its handler, get the packet inserter,
 * enter the in-argument scope, insert arguments, leave the scope, then execute. The handler's
 * complete method reads the reply symmetrically: it enters the out-argument scope, extracts by
 * index, then leaves. The identity methods at the end delegate to the same remote object.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class PROMessagingServiceStub implements IPROMessagingService
{
    
    /**
     * The remote endpoint every request is created on; the constructor is the only place in this
     * class that assigns it, so all calls of one stub go to the same object.
     */
    IRemoteObject remoteObject;

    public void heartbeat() throws UserException, TimeOutException 
    {
        // Each method declares its own local Result class so the handler knows exactly which
        // out-argument layout and result type belong to that call.
        class Result extends BaseCompletionHandler 
        {
            public void complete(IPacketExtractor pe) 
            {
                // Heartbeat has nothing to read, but the out-argument scope is still entered and
                // left so the extractor's scope nesting stays balanced.
                pe.enterScope(PROMessagingServiceIds.Method.heartbeat.OutArg.Names);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        // The handler is registered when the request is created, before any argument is written,
        // so the reply can be routed to it.
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.heartbeat, r);
        IPacketInserter pi = rr.getPacketInserter();
        // An empty in-argument scope is still opened and closed, matching the pattern every other
        // method uses.
        pi.enterScope(PROMessagingServiceIds.Method.heartbeat.InArg.Names);
        pi.leaveScope();
        // Nothing is returned, so the only visible outcome of a heartbeat is whether execute
        // returns normally or throws.
        rr.execute();
        
    }

    public String getVersion() throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            String returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.getVersion.OutArg.Names);
                // Index 0 is the first out-argument in the getVersion out-argument scope; the
                // string read there becomes the method's result.
                returnValue = pe.extractString(0, null);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.getVersion, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.getVersion.InArg.Names);
        pi.leaveScope();
        rr.execute();
        // The value set by complete is read only after execute; if complete never ran, the field
        // keeps its Java default of null.
        return r.returnValue;
    }

    public QueueInfo CreateQueue(PROTicket ticket, List<PROEntityAuthorization> auth) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            QueueInfo returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.CreateQueue.OutArg.Names);
                // extractRecord takes the class literal naming the record type to read and returns
                // a general type, so the result is cast to QueueInfo.
                returnValue = (QueueInfo)pe.extractRecord(0, null, QueueInfo.class);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.CreateQueue, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.CreateQueue.InArg.Names);
        // Arguments are positional: the index given to each insert must match the order the
        // in-argument scope and the receiving side expect. The ticket sits at index 0 in every
        // method that takes one.
        pi.insertRecord(0, ticket);
        // A list of authorization records goes in as one sequence argument instead of one insert
        // per element.
        pi.insertRecordSequence(1, auth);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    public QueueInfo GetQueueInfo(PROTicket ticket, String queueId) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            QueueInfo returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.GetQueueInfo.OutArg.Names);
                returnValue = (QueueInfo)pe.extractRecord(0, null, QueueInfo.class);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.GetQueueInfo, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.GetQueueInfo.InArg.Names);
        pi.insertRecord(0, ticket);
        // The queue id is a plain string at index 1, after the ticket.
        pi.insertString(1, queueId);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    public int TerminateQueue(PROTicket ticket, String queueId) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            int returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.TerminateQueue.OutArg.Names);
                // The int result is passed back unchanged; this stub attaches no meaning to its
                // value.
                returnValue = pe.extractInt(0, null);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.TerminateQueue, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.TerminateQueue.InArg.Names);
        pi.insertRecord(0, ticket);
        pi.insertString(1, queueId);
        pi.leaveScope();
        rr.execute();
        // If complete never ran, this returns the int default of 0.
        return r.returnValue;
    }

    public List<PROEntityAuthorization> GetQueueAuthorization(PROTicket ticket, String queueId) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            List<PROEntityAuthorization> returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.GetQueueAuthorization.OutArg.Names);
                // Unlike extractRecord, extractRecordSequence is generic over the element class,
                // so the list needs no cast.
                returnValue = pe.extractRecordSequence(0, null, PROEntityAuthorization.class);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.GetQueueAuthorization, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.GetQueueAuthorization.InArg.Names);
        pi.insertRecord(0, ticket);
        pi.insertString(1, queueId);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    public int UpdateQueueAuthorization(PROTicket ticket, String queueId, List<PROEntityAuthorization> auth) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            int returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.UpdateQueueAuthorization.OutArg.Names);
                returnValue = pe.extractInt(0, null);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.UpdateQueueAuthorization, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.UpdateQueueAuthorization.InArg.Names);
        pi.insertRecord(0, ticket);
        pi.insertString(1, queueId);
        pi.insertRecordSequence(2, auth);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    public PROConnectionInfo CreateConnection(PROTicket ticket, IMessageListenerService listener) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            PROConnectionInfo returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.CreateConnection.OutArg.Names);
                returnValue = (PROConnectionInfo)pe.extractRecord(0, null, PROConnectionInfo.class);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.CreateConnection, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.CreateConnection.InArg.Names);
        pi.insertRecord(0, ticket);
        // The listener is written with insertObject rather than insertRecord, so it travels as an
        // object reference and not as a record copied field by field.
        pi.insertObject(1, listener);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    public int TerminateConnection(PROTicket ticket, String connectionId) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            int returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.TerminateConnection.OutArg.Names);
                returnValue = pe.extractInt(0, null);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.TerminateConnection, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.TerminateConnection.InArg.Names);
        pi.insertRecord(0, ticket);
        pi.insertString(1, connectionId);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    public int AddQueueToConnection(PROTicket ticket, String queueId, String connectionId) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            int returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.AddQueueToConnection.OutArg.Names);
                returnValue = pe.extractInt(0, null);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.AddQueueToConnection, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.AddQueueToConnection.InArg.Names);
        pi.insertRecord(0, ticket);
        pi.insertString(1, queueId);
        // queueId and connectionId are both Strings, so swapping indices 1 and 2 would still
        // compile but would send the two ids in each other's positions.
        pi.insertString(2, connectionId);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    public int RemoveQueueFromConnection(PROTicket ticket, String queueId, String connectionId) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            int returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.RemoveQueueFromConnection.OutArg.Names);
                returnValue = pe.extractInt(0, null);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.RemoveQueueFromConnection, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.RemoveQueueFromConnection.InArg.Names);
        pi.insertRecord(0, ticket);
        pi.insertString(1, queueId);
        // The order here is the same as in AddQueueToConnection: queue id at 1, connection id at
        // 2.
        pi.insertString(2, connectionId);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    public int MarkAsRead(PROTicket ticket, String[] msgList) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            int returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.MarkAsRead.OutArg.Names);
                returnValue = pe.extractInt(0, null);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.MarkAsRead, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.MarkAsRead.InArg.Names);
        pi.insertRecord(0, ticket);
        // The message ids go over as a single string sequence argument.
        pi.insertStringSequence(1, msgList);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    public int MarkAsUnread(PROTicket ticket, String[] msgList) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            int returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.MarkAsUnread.OutArg.Names);
                returnValue = pe.extractInt(0, null);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.MarkAsUnread, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.MarkAsUnread.InArg.Names);
        pi.insertRecord(0, ticket);
        pi.insertStringSequence(1, msgList);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    public List<PROMessageInfo> RetrieveUnreadMessageList(PROTicket ticket, String queueId) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            List<PROMessageInfo> returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.RetrieveUnreadMessageList.OutArg.Names);
                // The reply carries a sequence of message-info records, returned as the list for
                // this queue.
                returnValue = pe.extractRecordSequence(0, null, PROMessageInfo.class);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.RetrieveUnreadMessageList, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.RetrieveUnreadMessageList.InArg.Names);
        pi.insertRecord(0, ticket);
        pi.insertString(1, queueId);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    public int ClearMessageDatabase(PROTicket ticket, String[] queueList, int throwIfNonExisting) throws UserException, TimeOutException 
    {
        class Result extends BaseCompletionHandler 
        {
            int returnValue;
            
            public void complete(IPacketExtractor pe) 
            {
                pe.enterScope(PROMessagingServiceIds.Method.ClearMessageDatabase.OutArg.Names);
                returnValue = pe.extractInt(0, null);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(PROMessagingServiceIds.Method.Info.ClearMessageDatabase, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(PROMessagingServiceIds.Method.ClearMessageDatabase.InArg.Names);
        pi.insertRecord(0, ticket);
        pi.insertStringSequence(1, queueList);
        // The flag is sent as an int, not a boolean; the stub passes the caller's value through
        // unchanged.
        pi.insertInt(2, throwIfNonExisting);
        pi.leaveScope();
        rr.execute();
        return r.returnValue;
    }

    /* Client side */

     PROMessagingServiceStub(IRemoteObject remoteObject) 
    {
        // The constructor is package-private, so stubs can only be created from code in this
        // package around a given remote object.
        this.remoteObject = remoteObject;
    }

    /* Base methods of IObject */

    public IRemoteObject getRemoteObject()
    {
        return remoteObject;
    }

    public int getLocalObjectId()
    {
        // The local id is not stored in the stub; it is delegated on each call to the wrapped
        // remote object.
        return remoteObject.getLocalObjectId();
    }

    public boolean refersToSameObject(IObject otherObject)
    {
        try
        {
            // Only another stub of this type can be compared; its wrapped remote object is
            // compared with this one's.
            PROMessagingServiceStub otherStub = (PROMessagingServiceStub)otherObject;
            return remoteObject.refersToSame(otherStub.remoteObject);
        }
        catch (ClassCastException castException)
        {
            // Any IObject that is not a PROMessagingServiceStub makes the cast fail and is
            // reported as not the same object.
            return false;
        }
    }
}
