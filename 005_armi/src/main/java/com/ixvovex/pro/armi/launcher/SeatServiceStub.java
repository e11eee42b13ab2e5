/*
 * Acts as the client-side proxy for the seat service, turning each interface call into a request
 * on an IRemoteObject. Each method defines a local completion handler and creates a request from
 * the method's MethodInfo. It then writes the arguments into the InArg scope, executes the
 * request, and returns what the handler's complete method read from the OutArg scope. The scope
 * names and slot positions come from SeatServiceIds and must match what the skeleton reads and
 * writes.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class SeatServiceStub implements ISeatService
{
	IRemoteObject remoteObject;
	
	public void heartbeat( ) throws UserException, TimeOutException
    {
        // heartbeat has no result, so this handler only opens and closes the empty output scope.
        class Result extends BaseCompletionHandler
		{
			public Result()
			{
				super();
			}

			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(SeatServiceIds.Method.heartbeat.OutArg.Names);
				pe.leaveScope();
			}

		};

		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(SeatServiceIds.Method.Info.heartbeat,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(SeatServiceIds.Method.heartbeat.InArg.Names);
		pi.leaveScope();
		rr.execute();
     }

    public String getVersion( ) throws UserException, TimeOutException
    {
        class Result extends BaseCompletionHandler
		{
			String returnValue;

			public Result()
			{
				super();
			}

			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(SeatServiceIds.Method.getVersion.OutArg.Names);
				returnValue = pe.extractString( 0, null);
				pe.leaveScope();
			}

		};

		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(SeatServiceIds.Method.Info.getVersion,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(SeatServiceIds.Method.getVersion.InArg.Names);
		pi.leaveScope();
		rr.execute();
		// This returns what complete stored in r. If complete has not run by this point, the field
		// still holds null.
		return r.returnValue;
     }

    public List<SeatEntry> AllSeats( PROTicket ticket) throws UserException, TimeOutException
    {
        class Result extends BaseCompletionHandler
		{
			List<SeatEntry> returnValue;

			public Result()
			{
				super();
			}

			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(SeatServiceIds.Method.AllSeats.OutArg.Names);
				// The cast is unchecked: the extractor is told the element class is SeatEntry, but
				// the list's generic type is not verified at runtime.
				returnValue = (java.util.List<SeatEntry>)pe.extractRecordSequence( 0, null, SeatEntry.class);
				pe.leaveScope();
			}

		};

		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(SeatServiceIds.Method.Info.AllSeats,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(SeatServiceIds.Method.AllSeats.InArg.Names);
		// The ticket goes into slot 0, which is the position the skeleton extracts it from.
		pi.insertRecord( 0, ticket);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;
     }

    public int SeatsCapacity( PROTicket ticket) throws UserException, TimeOutException
    {
        class Result extends BaseCompletionHandler
		{
			int returnValue;

			public Result()
			{
				super();
			}

			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(SeatServiceIds.Method.SeatsCapacity.OutArg.Names);
				returnValue = pe.extractInt( 0, null);
				pe.leaveScope();
			}

		};

		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(SeatServiceIds.Method.Info.SeatsCapacity,r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(SeatServiceIds.Method.SeatsCapacity.InArg.Names);
		pi.insertRecord( 0, ticket);
		pi.leaveScope();
		rr.execute();
		// An int field defaults to 0, so if complete never ran this returns a capacity of 0.
		return r.returnValue;
     }

    
	/**
	 * The constructor is package-private, so only code in this package can wrap a remote object
	 * directly.
	 */
	SeatServiceStub(IRemoteObject remoteObject)
	{
		this.remoteObject = remoteObject;
	}

    public IRemoteObject getRemoteObject()
    {
        return remoteObject;
    }

    public int getLocalObjectId()
    {
        return remoteObject.getLocalObjectId();    
    }

    public boolean refersToSameObject(IObject otherObject)
    {
        try
        {
            // Any IObject that is not a SeatServiceStub makes the cast fail, and the catch turns
            // that into false. Two stubs match when their remote objects refer to the same target.
            SeatServiceStub otherStub =  (SeatServiceStub)otherObject;
            return remoteObject.refersToSame( otherStub.remoteObject);
        }
        catch (ClassCastException castException)
        {
                // not a SeatServiceStub
            return false;
        }
    }
}
