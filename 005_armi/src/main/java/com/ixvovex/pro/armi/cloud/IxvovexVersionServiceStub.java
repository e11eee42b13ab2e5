/*
 * Client-side proxy for IIxvovexVersionService. Each method declares a local Result completion
 * handler, asks the remote object for a request keyed by the method's Info entry, writes the
 * arguments into the request's input scope, and calls execute. Result.complete opens the output
 * scope and stores any returned value in its returnValue field, which the method returns after
 * execute. Argument positions and scope names must match what IxvovexVersionServiceSkeleton reads
 * and writes for the same method.
 */
package com.ixvovex.pro.armi.cloud;

import com.ixvovex.pro.armi.authentication.PROTicket;

public class IxvovexVersionServiceStub implements IIxvovexVersionService
{
	public void heartbeat() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		// There is no output to read, so complete just opens and closes the empty output scope the
		// skeleton writes.
		class Result extends com.ixvovex.armi.BaseCompletionHandler
		{
			public void complete(com.ixvovex.armi.IPacketExtractor pe)
			{
				pe.enterScope(IxvovexVersionServiceIds.Method.heartbeat.OutArg.Names);
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(IxvovexVersionServiceIds.Method.Info.heartbeat, r);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(IxvovexVersionServiceIds.Method.heartbeat.InArg.Names);
		pi.leaveScope();
		// Nothing here catches what execute throws, so failures reach the caller directly.
		rr.execute();
	}
	
	public java.lang.String getVersion() throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		class Result extends com.ixvovex.armi.BaseCompletionHandler
		{
			/**
			 * Stays null unless complete runs and assigns it, and the method returns this field as
			 * it is.
			 */
			java.lang.String returnValue;
			public void complete(com.ixvovex.armi.IPacketExtractor pe)
			{
				pe.enterScope(IxvovexVersionServiceIds.Method.getVersion.OutArg.Names);
				returnValue = pe.extractString( 0, null);
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(IxvovexVersionServiceIds.Method.Info.getVersion, r);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(IxvovexVersionServiceIds.Method.getVersion.InArg.Names);
		pi.leaveScope();
		rr.execute();
		// Returns the value the handler stored; Factory.create compares this string with
		// generatedVersion.
		return r.returnValue;
	}
	
	public java.util.List<IxvovexVersion> GetIxvovexVersions(PROTicket ticket) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		class Result extends com.ixvovex.armi.BaseCompletionHandler
		{
			java.util.List<IxvovexVersion> returnValue;
			public void complete(com.ixvovex.armi.IPacketExtractor pe)
			{
				pe.enterScope(IxvovexVersionServiceIds.Method.GetIxvovexVersions.OutArg.Names);
				// Extracts a sequence of IxvovexVersion records from position 0, mirroring the
				// skeleton's insertRecordSequence.
				returnValue = pe.extractRecordSequence( 0, null, IxvovexVersion.class);
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(IxvovexVersionServiceIds.Method.Info.GetIxvovexVersions, r);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(IxvovexVersionServiceIds.Method.GetIxvovexVersions.InArg.Names);
		// The ticket is sent as a record at position 0 and is the only input for this call.
		pi.insertRecord(0, ticket);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;
	}
	
	public IxvovexVersion GetIxvovexVersion(PROTicket ticket, java.lang.String ixvovexVersionID) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		class Result extends com.ixvovex.armi.BaseCompletionHandler
		{
			IxvovexVersion returnValue;
			public void complete(com.ixvovex.armi.IPacketExtractor pe)
			{
				pe.enterScope(IxvovexVersionServiceIds.Method.GetIxvovexVersion.OutArg.Names);
				// Reads one IxvovexVersion record at position 0 and casts it to the declared
				// return type.
				returnValue = (IxvovexVersion)pe.extractRecord( 0, null, IxvovexVersion.class);
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(IxvovexVersionServiceIds.Method.Info.GetIxvovexVersion, r);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
		
		pi.enterScope(IxvovexVersionServiceIds.Method.GetIxvovexVersion.InArg.Names);
		pi.insertRecord(0, ticket);
		// Order and positions must match the skeleton: ticket at 0, ixvovexVersionID at 1.
		pi.insertString(1, ixvovexVersionID);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;
	}
	
	public void ActivateIxvovexVersion(PROTicket ticket, java.lang.String ixvovexVersionID) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		class Result extends com.ixvovex.armi.BaseCompletionHandler
		{
			public void complete(com.ixvovex.armi.IPacketExtractor pe)
			{
				pe.enterScope(IxvovexVersionServiceIds.Method.ActivateIxvovexVersion.OutArg.Names);
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(IxvovexVersionServiceIds.Method.Info.ActivateIxvovexVersion, r);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
		
		// Uses the same two-argument layout as GetIxvovexVersion, with the ticket record at 0 and
		// the version id string at 1, and returns no result.
		pi.enterScope(IxvovexVersionServiceIds.Method.ActivateIxvovexVersion.InArg.Names);
		pi.insertRecord(0, ticket);
		pi.insertString(1, ixvovexVersionID);
		pi.leaveScope();
		rr.execute();
	}
	
	public void DeactivateIxvovexVersion(PROTicket ticket, java.lang.String ixvovexVersionID) throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException
	{
		class Result extends com.ixvovex.armi.BaseCompletionHandler
		{
			public void complete(com.ixvovex.armi.IPacketExtractor pe)
			{
				pe.enterScope(IxvovexVersionServiceIds.Method.DeactivateIxvovexVersion.OutArg.Names);
				pe.leaveScope();
			}
		}
		
		Result r = new Result();
		com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(IxvovexVersionServiceIds.Method.Info.DeactivateIxvovexVersion, r);
		com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
		
		// Mirrors ActivateIxvovexVersion apart from the Info entry and scope names, which tell the
		// two operations apart.
		pi.enterScope(IxvovexVersionServiceIds.Method.DeactivateIxvovexVersion.InArg.Names);
		pi.insertRecord(0, ticket);
		pi.insertString(1, ixvovexVersionID);
		pi.leaveScope();
		rr.execute();
	}
	
	/**
	 * Package-private; instances are built through IIxvovexVersionService.Factory.
	 */
	IxvovexVersionServiceStub(com.ixvovex.armi.IRemoteObject remoteObject)
	{
		this.remoteObject = remoteObject; 
	}
	
	/**
	 * Returns the same IRemoteObject the Factory passed to the constructor.
	 */
	public com.ixvovex.armi.IRemoteObject getRemoteObject()
	{
		return remoteObject;
	}
	
	public int getLocalObjectId()
	{
		// The local object id comes from the remote object, not from the stub itself.
		return remoteObject.getLocalObjectId();
	}
	
	public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject)
	{
		try 
		{
			// A non-stub argument fails the cast and yields false. For two stubs, the answer is
			// whatever remoteObject.refersToSame reports for the two underlying objects.
			IxvovexVersionServiceStub otherStub = (IxvovexVersionServiceStub)otherObject;
			return remoteObject.refersToSame(otherStub.remoteObject);
		}
		catch (ClassCastException castException)
		{
			return false;
		}
	}
    
	/**
	 * Package-private and set only in the constructor; every call goes through it.
	 */
	com.ixvovex.armi.IRemoteObject remoteObject;
}
