/*
 * Client-side proxy for IFileRetriever that turns each interface call into a remote request on one
 * IRemoteObject. Every call follows the same steps: it builds a local Result handler, pairs it
 * with the method's Info entry through createRequest, writes arguments by position inside the
 * method's InArg name scope, then calls execute. The handler's complete method reads the reply
 * inside the OutArg scope and stores it, and the calling method returns that stored value once
 * execute returns. The remoteObject field, set in the constructor, is the only state.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

// AUTO GENERATED CODE
// ------------------------------------------------------------------------------------

public class FileRetrieverStub implements IFileRetriever
{
	public void heartbeat() throws UserException, TimeOutException 
	{
		// Handler for the reply; complete receives the reply extractor and here only opens and
		// closes the output scope, because heartbeat returns nothing.
		class Result extends BaseCompletionHandler 
		{
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(FileRetrieverIds.Method.heartbeat.OutArg.Names);
				pe.leaveScope();
			}
		}
				
		Result r = new Result();
		
		// The request is bound to the handler here, so the Result instance must exist before
		// createRequest is called.
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.heartbeat, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		// The input scope is opened and closed even with no arguments, keeping the same layout as
		// methods that take parameters.
		pi.enterScope(FileRetrieverIds.Method.heartbeat.InArg.Names);
		pi.leaveScope();
		
		// Nothing here catches exceptions, so whatever execute throws reaches the caller
		// unchanged.
		rr.execute();
	}

	/**
	 * IFileRetriever.Factory.create calls this and compares the string it returns with
	 * generatedVersion to decide whether to hand out the stub.
	 */
	public String getVersion() throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler 
		{
			String returnValue;		
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(FileRetrieverIds.Method.getVersion.OutArg.Names);
				// The single return value sits at position 0 of the output scope.
				this.returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		}
				
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.getVersion, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(FileRetrieverIds.Method.getVersion.InArg.Names);
		pi.leaveScope();
		
		rr.execute();
		
		// Read after execute returns; if complete has not stored anything by then, the field still
		// holds its Java default of null.
		return r.returnValue;
	}

	public int GetSize() throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler 
		{
			int returnValue;		
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(FileRetrieverIds.Method.GetSize.OutArg.Names);
				this.returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}
				
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.GetSize, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(FileRetrieverIds.Method.GetSize.InArg.Names);
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	public String GetName() throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler 
		{
			String returnValue;		
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(FileRetrieverIds.Method.GetName.OutArg.Names);
				this.returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		}
				
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.GetName, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(FileRetrieverIds.Method.GetName.InArg.Names);
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	public String GetLocalFilePath() throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler 
		{
			String returnValue;		
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(FileRetrieverIds.Method.GetLocalFilePath.OutArg.Names);
				this.returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		}
				
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.GetLocalFilePath, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(FileRetrieverIds.Method.GetLocalFilePath.InArg.Names);
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Reads a byte range from the remote side; offset and size travel as two ints and the reply is
	 * a byte sequence.
	 */
	public byte[] GetBytes(int offset, int size) throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler 
		{
			byte[] returnValue;		
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(FileRetrieverIds.Method.GetBytes.OutArg.Names);
				this.returnValue = pe.extractByteSequence(0, null);
				pe.leaveScope();
			}
		}
				
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.GetBytes, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(FileRetrieverIds.Method.GetBytes.InArg.Names);
		// Positions matter: offset goes at 0 and size at 1, so swapping these lines would swap
		// their meaning on the receiving side.
		pi.insertInt(0, offset);
		pi.insertInt(1, size);
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	public int TransferComplete(int status) throws UserException, TimeOutException 
	{
		class Result extends BaseCompletionHandler 
		{
			int returnValue;		
			public void complete(IPacketExtractor pe)
			{
				pe.enterScope(FileRetrieverIds.Method.TransferComplete.OutArg.Names);
				this.returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}
				
		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.TransferComplete, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(FileRetrieverIds.Method.TransferComplete.InArg.Names);
		// The status code is the only argument, at position 0; the int answer comes back at
		// position 0 of the output scope, or stays 0 if never stored.
		pi.insertInt(0, status);
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	// ----------------------------------------------------
	//	Everything below concerns the object-instance, no
	//  exceptions, no user errors.
	// ----------------------------------------------------

	FileRetrieverStub(IRemoteObject remoteObject)
	{
		// Package-private, so code outside this package gets stubs through IFileRetriever.Factory.
		this.remoteObject = remoteObject;
	}
	
	public IRemoteObject getRemoteObject()
	{
		return remoteObject;
	}
	
	public int getLocalObjectId()
	{
		return this.remoteObject.getLocalObjectId();
	}

	/**
	 * Two stubs match when IRemoteObject.refersToSame says their remote objects point to the same
	 * target.
	 */
	public boolean refersToSameObject(IObject otherObject)
	{
		try
		{
			FileRetrieverStub otherStub = (FileRetrieverStub) otherObject;
			return remoteObject.refersToSame(otherStub.remoteObject);
		}
		catch( ClassCastException castException )
		{
			// An IObject of any other class fails the cast and is reported as not the same object.
			return false;
		}
	}

	/**
	 * Set once in the constructor and read by every remote call and identity check above.
	 */
	IRemoteObject remoteObject;	
}
// ------------------------------------------------------------------------------------
// AUTO GENERATED CODE END
