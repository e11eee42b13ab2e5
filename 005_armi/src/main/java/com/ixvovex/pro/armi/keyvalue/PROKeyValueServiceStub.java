/*
 * Client-side proxy for the key-value service: each method serializes its arguments into a remote
 * request and turns the reply into a return value. Every method follows one sequence: build a
 * local Result completion handler, create the request from the method's Info entry, write the
 * arguments by position inside the InArg scope, then call execute. Result.complete reads the
 * OutArg scope of the reply, and the method returns the field that complete filled in. Argument
 * positions and types must stay in step with the skeleton's matching *Invoke method, which reads
 * them back by the same indexes.
 */
package com.ixvovex.pro.armi.keyvalue;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class PROKeyValueServiceStub implements IPROKeyValueService
{

	public void heartbeat() throws UserException, TimeOutException
	{
		// Heartbeat's reply carries no values; complete only opens and closes the empty OutArg
		// scope.
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PROKeyValueServiceIds.Method.heartbeat.OutArg.Names);
				pe.leaveScope();
}		
		}
		 
		Result r = new Result();
		// The handler is bound to the request when it is created; its complete method is what
		// decodes the reply.
		IRemoteRequest rr = remoteObject.createRequest(PROKeyValueServiceIds.Method.Info.heartbeat,r);

		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROKeyValueServiceIds.Method.heartbeat.InArg.Names);
		pi.leaveScope();
		// Nothing is read back, so the call returns as soon as execute does.
		rr.execute();
	}

	public String getVersion() throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			String returnValue;
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PROKeyValueServiceIds.Method.getVersion.OutArg.Names);
				returnValue = pe.extractString( 0, null);
				pe.leaveScope();
}		
		}
		 
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROKeyValueServiceIds.Method.Info.getVersion,r);

		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROKeyValueServiceIds.Method.getVersion.InArg.Names);
		pi.leaveScope();
		rr.execute();
		// returnValue is read right after execute, so this relies on complete having run by then;
		// otherwise the field's default, null, would be returned.
		return r.returnValue;
	}

	public PROTicket refresh(PROTicket ticket ) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			PROTicket returnValue;
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PROKeyValueServiceIds.Method.refresh.OutArg.Names);
				returnValue = (PROTicket)pe.extractRecord( 0, null, PROTicket.class );
				pe.leaveScope();
}		
		}
		 
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROKeyValueServiceIds.Method.Info.refresh,r);

		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROKeyValueServiceIds.Method.refresh.InArg.Names);
		// The ticket is written as a record at position 0, where refreshInvoke extracts it as a
		// PROTicket.
		pi.insertRecord( 0, ticket);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;
	}

	public ValueData get(PROTicket ticket, int projectId, String key ) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			ValueData returnValue;
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PROKeyValueServiceIds.Method.get.OutArg.Names);
				returnValue = (ValueData)pe.extractRecord( 0, null, ValueData.class );
				pe.leaveScope();
}		
		}
		 
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROKeyValueServiceIds.Method.Info.get,r);

		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROKeyValueServiceIds.Method.get.InArg.Names);
		pi.insertRecord( 0, ticket);
		// Order here is ticket, projectId, key at 0, 1, 2, the same positions getInvoke reads.
		pi.insertInt(1, projectId);
		pi.insertString(2, key);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;
	}

	public KeyEntryList find(PROTicket ticket, int projectId, String subKey, boolean isRecursive ) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			KeyEntryList returnValue;
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PROKeyValueServiceIds.Method.find.OutArg.Names);
				returnValue = (KeyEntryList)pe.extractRecord( 0, null, KeyEntryList.class );
				pe.leaveScope();
}		
		}
		 
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROKeyValueServiceIds.Method.Info.find,r);

		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROKeyValueServiceIds.Method.find.InArg.Names);
		pi.insertRecord( 0, ticket);
		pi.insertInt(1, projectId);
		pi.insertString(2, subKey);
		// isRecursive travels as a boolean at position 3, the last argument of find.
		pi.insertBool(3, isRecursive);
		pi.leaveScope();
		rr.execute();
		return r.returnValue;
	}

	public void put(PROTicket ticket, int projectId, String key, byte[] value, int currentSerialNr, String mimeType ) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PROKeyValueServiceIds.Method.put.OutArg.Names);
				pe.leaveScope();
}		
		}
		 
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROKeyValueServiceIds.Method.Info.put,r);

		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROKeyValueServiceIds.Method.put.InArg.Names);
		pi.insertRecord( 0, ticket);
		pi.insertInt(1, projectId);
		pi.insertString(2, key);
		// value goes at position 3, between key and currentSerialNr, matching putInvoke's
		// extractByteSequence(3, ...).
		pi.insertByteSequence(3, value);
		pi.insertInt(4, currentSerialNr);
		pi.insertString(5, mimeType);
		pi.leaveScope();
		rr.execute();
	}

	public void remove(PROTicket ticket, int projectId, String key ) throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler
		{
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(PROKeyValueServiceIds.Method.remove.OutArg.Names);
				pe.leaveScope();
}		
		}
		 
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(PROKeyValueServiceIds.Method.Info.remove,r);

		IPacketInserter pi = rr.getPacketInserter();

		pi.enterScope(PROKeyValueServiceIds.Method.remove.InArg.Names);
		pi.insertRecord( 0, ticket);
		pi.insertInt(1, projectId);
		pi.insertString(2, key);
		pi.leaveScope();
		rr.execute();
	}

	/**
	 * Remote endpoint that creates every request; set by the constructor and shared by all calls.
	 */
	IRemoteObject remoteObject;
	
	/**
	 * Package-private, so only code in this package can wrap a remote object in a stub.
	 */
	PROKeyValueServiceStub(IRemoteObject remoteObject)
	{
		this.remoteObject = remoteObject;
	}

	public IRemoteObject getRemoteObject() 
	{
		return remoteObject;
	}
	
	@Override
	public int getLocalObjectId() 
	{
		return remoteObject.getLocalObjectId();
	}
	
	/**
	 * Two stubs match when their remote objects refer to the same target; any argument that is not
	 * a stub, such as a skeleton, makes the cast fail and yields false.
	 */
	public boolean refersToSameObject(IObject otherObject)
	{
		try 
		{
			PROKeyValueServiceStub otherStub = (PROKeyValueServiceStub)otherObject;
			return remoteObject.refersToSame(otherStub.remoteObject);
		} 
		catch (ClassCastException castException) 
		{
			return false;	
		}
	}
	
	

}
