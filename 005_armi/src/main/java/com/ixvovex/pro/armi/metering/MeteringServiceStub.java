/*
 * Client-side proxy that turns each IMeteringService call into a request on a remote object. For
 * heartbeat and getVersion it builds a request with a local Result completion handler, writes the
 * input scope and executes the request. The handler's complete reads the reply's output scope, and
 * getVersion returns the value complete stored. onTelemetry writes both records and sends the
 * request asynchronously without a handler, so no reply is read.
 */
package com.ixvovex.pro.armi.metering;

import com.ixvovex.armi.IRemoteObject;

public class MeteringServiceStub implements IMeteringService
{
	IRemoteObject remoteObject;

	public void heartbeat()
		throws com.ixvovex.armi.UserException
			, com.ixvovex.armi.TimeOutException
	{
		class Result extends com.ixvovex.armi.BaseCompletionHandler
		{
			public void complete(com.ixvovex.armi.IPacketExtractor pe)
			{
				pe.enterScope(MeteringServiceIds.Method.heartbeat.OutArg.Names);


				pe.leaveScope();
			}
		}

		Result r = new Result();

		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(MeteringServiceIds.Method.Info.heartbeat, r);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(MeteringServiceIds.Method.heartbeat.InArg.Names);

		pi.leaveScope();

		rr.execute();

	}

	public String getVersion()
		throws com.ixvovex.armi.UserException
			, com.ixvovex.armi.TimeOutException
	{
		class Result extends com.ixvovex.armi.BaseCompletionHandler
		{
			public Result(){}

			public String returnValue;
			public void complete(com.ixvovex.armi.IPacketExtractor pe)
			{
				pe.enterScope(MeteringServiceIds.Method.getVersion.OutArg.Names);


				returnValue = pe.extractString( MeteringServiceIds.Method.getVersion.OutArg.ID.returnValue, null);

				pe.leaveScope();
			}

		}

		Result r = new Result();

		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(MeteringServiceIds.Method.Info.getVersion, r);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(MeteringServiceIds.Method.getVersion.InArg.Names);

		pi.leaveScope();

		rr.execute();

		// Returns the field set by complete; it stays null unless complete assigned it.
		return r.returnValue;
	}

	public void onTelemetry( com.ixvovex.pro.armi.authentication.PROTicket /* [in] */ ticket, com.ixvovex.pro.armi.metering.SessionActivity /* [in] */ sessionActivity)
		throws com.ixvovex.armi.ConnectionException
	{
		// No handler is passed because onTelemetry expects no reply; the skeleton routes id 2
		// through notifyPacket rather than invokePacket.
		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(MeteringServiceIds.Method.Info.onTelemetry, null);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(MeteringServiceIds.Method.onTelemetry.InArg.Names);

		pi.insertRecord( MeteringServiceIds.Method.onTelemetry.InArg.ID.ticket, ticket );
		pi.insertRecord( MeteringServiceIds.Method.onTelemetry.InArg.ID.sessionActivity, sessionActivity );
		pi.leaveScope();

		rr.execute_async();

	}


	/**
	 * Package-private, so other code obtains stubs through IMeteringService.Factory.
	 */
	MeteringServiceStub(IRemoteObject remoteObject)
	{
		this.remoteObject = remoteObject;
	}
    
    public IRemoteObject getRemoteObject()
    {
        return this.remoteObject;
    }

	public int getLocalObjectId()
	{
		return remoteObject.getLocalObjectId();
	}

	public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject)
	{
		try
		{
			// Any object that is not a MeteringServiceStub, such as a skeleton, fails the cast and
			// yields false. Otherwise the two remote objects are compared.
			MeteringServiceStub otherStub = (MeteringServiceStub)otherObject;
			return this.remoteObject.refersToSame(otherStub.remoteObject);
		}
		catch(ClassCastException castException)
		{
			return false;
		}
	}
}
