/*
 * Client-side proxy that turns each service method call into a remote request on a wrapped
 * IRemoteObject. Each method defines a local Result handler whose complete reads the reply inside
 * the method's OutArg scope. It then creates a request with the method's MethodInfo and that
 * handler, writes the arguments inside the InArg scope, executes it and returns what the handler
 * stored. Identity questions are answered by the wrapped remote object.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class SessionsUsageServiceStub implements ISessionsUsageService
{
    //   === ISessionsUsageService =================================================================================
    
    public void heartbeat( ) throws UserException, TimeOutException
    {
        // heartbeat's handler only enters and leaves the empty OutArg scope; nothing is returned.
        class Result extends BaseCompletionHandler
        {
            
            public void complete(IPacketExtractor pe)
            {
                pe.enterScope(SessionsUsageServiceIds.Method.heartbeat.OutArg.Names);
                pe.leaveScope();
            }
        }

        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest( SessionsUsageServiceIds.Method.Info.heartbeat, r );

        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope( SessionsUsageServiceIds.Method.heartbeat.InArg.Names );

        pi.leaveScope();

        // send request packet to other side
        rr.execute();
    }
    
    public String getVersion( ) throws UserException, TimeOutException
    {
        class Result extends BaseCompletionHandler
        {
            /**
             * Stays null unless complete runs before getVersion reads it after execute.
             */
            String returnValue;
            public void complete(IPacketExtractor pe)
            {
                pe.enterScope(SessionsUsageServiceIds.Method.getVersion.OutArg.Names);
                returnValue = pe.extractString(SessionsUsageServiceIds.Method.getVersion.OutArg.ID.returnValue, null);
                pe.leaveScope();
            }
        }

        Result r = new Result();
        // The MethodInfo passed here carries id 1, the same number the skeleton's invokePacket
        // switches on for getVersion.
        IRemoteRequest rr = remoteObject.createRequest( SessionsUsageServiceIds.Method.Info.getVersion, r );

        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope( SessionsUsageServiceIds.Method.getVersion.InArg.Names );

        pi.leaveScope();

        // send request packet to other side
        rr.execute();

        return r.returnValue;
    }
    
    public SessionUsageResult Retrieve( PROTicket ticket, long beginDate, long endDate ) throws UserException, TimeOutException
    {
        class Result extends BaseCompletionHandler
        {
            SessionUsageResult returnValue;
            public void complete(IPacketExtractor pe)
            {
                pe.enterScope(SessionsUsageServiceIds.Method.Retrieve.OutArg.Names);
                // The reply is extracted as a SessionUsageResult record under OutArg id 0,
                // matching what the skeleton inserts.
                returnValue = (SessionUsageResult) pe.extractRecord(SessionsUsageServiceIds.Method.Retrieve.OutArg.ID.returnValue, null, SessionUsageResult.class );
                pe.leaveScope();
            }
        }

        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest( SessionsUsageServiceIds.Method.Info.Retrieve, r );

        IPacketInserter pi = rr.getPacketInserter();
        // Arguments are written in InArg id order (ticket, beginDate, endDate), which
        // RetrieveInvoke in the skeleton reads back in the same order.
        pi.enterScope( SessionsUsageServiceIds.Method.Retrieve.InArg.Names );
        pi.insertRecord( SessionsUsageServiceIds.Method.Retrieve.InArg.ID.ticket, ticket );
        pi.insertLong( SessionsUsageServiceIds.Method.Retrieve.InArg.ID.beginDate, beginDate );
        pi.insertLong( SessionsUsageServiceIds.Method.Retrieve.InArg.ID.endDate, endDate );
        pi.leaveScope();

        // send request packet to other side
        rr.execute();

        return r.returnValue;
    }
    
    public SessionUsageResult ContinueRetrieve( PROTicket ticket, String continuationToken ) throws UserException, TimeOutException
    {
        class Result extends BaseCompletionHandler
        {
            SessionUsageResult returnValue;
            public void complete(IPacketExtractor pe)
            {
                pe.enterScope(SessionsUsageServiceIds.Method.ContinueRetrieve.OutArg.Names);
                returnValue = (SessionUsageResult) pe.extractRecord(SessionsUsageServiceIds.Method.ContinueRetrieve.OutArg.ID.returnValue, null, SessionUsageResult.class );
                pe.leaveScope();
            }
        }

        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest( SessionsUsageServiceIds.Method.Info.ContinueRetrieve, r );

        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope( SessionsUsageServiceIds.Method.ContinueRetrieve.InArg.Names );
        pi.insertRecord( SessionsUsageServiceIds.Method.ContinueRetrieve.InArg.ID.ticket, ticket );
        // The continuation token from an earlier SessionUsageResult is sent as a plain string at
        // id 1.
        pi.insertString( SessionsUsageServiceIds.Method.ContinueRetrieve.InArg.ID.continuationToken, continuationToken );
        pi.leaveScope();

        // send request packet to other side
        rr.execute();

        return r.returnValue;
    }
    
    // === IObject
    public int getLocalObjectId()
    {
        // Delegates to the wrapped remote object; this stub keeps no id of its own.
        return remoteObject.getLocalObjectId();
    }

    public boolean refersToSameObject(IObject otherObject)
    {
        try
        {
            // Only another SessionsUsageServiceStub can match: any other IObject fails the cast
            // and yields false, while two stubs compare their wrapped remote objects.
            SessionsUsageServiceStub otherStub = (SessionsUsageServiceStub) otherObject;
            return remoteObject.refersToSame(otherStub.remoteObject);
        }
        catch (ClassCastException castException)
        {
            return false;
        }
    }

    /**
     * Package-private, so stubs are made from inside this package, with the remote object they
     * will send requests through.
     */
    SessionsUsageServiceStub(IRemoteObject remoteObject)
    {
        this.remoteObject = remoteObject;
    }

    /**
     * Exposes the wrapped remote object, the same one every request here is created on.
     */
    public IRemoteObject getRemoteObject(){
        return this.remoteObject;
    } 

    // === Private ===
    IRemoteObject remoteObject;
}
