/*
 * Client-side proxy that turns each IFileRetriever call into a request on the wrapped
 * IRemoteObject. Every method follows the same steps. It declares a local completion handler that
 * reads the reply's output scope into a field, creates a request tied to that handler, and writes
 * an empty input scope. It then executes the request and returns whatever the handler stored. None
 * of the six methods sends arguments, and the only state is the remoteObject reference set by the
 * constructor.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public class FileRetrieverStub implements IFileRetriever {
	
	@Override
    public void heartbeat() throws UserException, TimeOutException{
		// Reply handler for heartbeat; its output scope carries no fields, so it only enters and
		// leaves it so the extractor's scope nesting stays balanced.
		class Result extends BaseCompletionHandler {
			public void complete(IPacketExtractor pe) {
				pe.enterScope(FileRetrieverIds.Method.heartbeat.OutArg.Names);pe.leaveScope();				
			}
		};
		Result r = new Result();
		// The Info constant selects the remote method, and r is bound here so the reply is routed
		// to its complete method.
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.heartbeat, r);
		IPacketInserter pi = rr.getPacketInserter();
		// No input arguments, but the scope is still opened and closed so the request has the same
		// shape as methods that do send fields.
		pi.enterScope(FileRetrieverIds.Method.heartbeat.InArg.Names);pi.leaveScope();		
		rr.execute();
    }

	@Override
    public String getVersion() throws UserException, TimeOutException{
		class Result extends BaseCompletionHandler {
			String returnValue;
			public void complete(IPacketExtractor pe) {
				pe.enterScope(FileRetrieverIds.Method.getVersion.OutArg.Names);
				// Reads field 0 of the output scope, the single return slot, into the handler's
				// field.
				returnValue = pe.extractString(0, null);
				pe.leaveScope();				
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.getVersion, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(FileRetrieverIds.Method.getVersion.InArg.Names);pi.leaveScope();		
		rr.execute();
		// Returns what complete stored; if complete did not run, this is the field's default of
		// null.
		return r.returnValue;
    }

	@Override
    public long GetSize() throws UserException, TimeOutException{
		class Result extends BaseCompletionHandler {
			long returnValue;
			public void complete(IPacketExtractor pe) {
				pe.enterScope(FileRetrieverIds.Method.GetSize.OutArg.Names);
				// Same pattern as getVersion, but the slot is read as a long, so an unset result
				// reads as 0.
				returnValue = pe.extractLong(0, null);
				pe.leaveScope();				
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.GetSize, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(FileRetrieverIds.Method.GetSize.InArg.Names);pi.leaveScope();		
		rr.execute();
		return r.returnValue;
    }

	@Override
    public String GetName() throws UserException, TimeOutException{
		class Result extends BaseCompletionHandler {
			String returnValue;
			public void complete(IPacketExtractor pe) {
				pe.enterScope(FileRetrieverIds.Method.GetName.OutArg.Names);
				returnValue = pe.extractString(0, null);
				pe.leaveScope();				
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.GetName, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(FileRetrieverIds.Method.GetName.InArg.Names);pi.leaveScope();		
		rr.execute();
		return r.returnValue;
    }

	@Override
    public byte[] NextBytes() throws UserException, TimeOutException{
		class Result extends BaseCompletionHandler {
			byte[] returnValue;
			public void complete(IPacketExtractor pe) {
				pe.enterScope(FileRetrieverIds.Method.NextBytes.OutArg.Names);
				// The chunk arrives as a byte sequence in slot 0; an unset result stays null.
				returnValue = pe.extractByteSequence(0, null);
				pe.leaveScope();				
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.NextBytes, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(FileRetrieverIds.Method.NextBytes.InArg.Names);pi.leaveScope();		
		rr.execute();
		return r.returnValue;
    }

	@Override
    public void Close() throws UserException, TimeOutException{
		class Result extends BaseCompletionHandler {
			public void complete(IPacketExtractor pe) {
				// Like heartbeat, Close has an empty output scope and yields no value.
				pe.enterScope(FileRetrieverIds.Method.Close.OutArg.Names);pe.leaveScope();				
			}
		};
		Result r = new Result();
		IRemoteRequest rr = remoteObject.createRequest(FileRetrieverIds.Method.Info.Close, r);
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(FileRetrieverIds.Method.Close.InArg.Names);pi.leaveScope();		
		rr.execute();
    }
    
	
	/**
	 * Package-private, so outside code obtains stubs through IFileRetriever.Factory rather than
	 * constructing them directly.
	 */
	FileRetrieverStub(IRemoteObject remoteObject) {
		this.remoteObject = remoteObject;
	}

public IRemoteObject getRemoteObject() {
	return remoteObject;
}

public int getLocalObjectId() {
	return remoteObject.getLocalObjectId();
}

/**
 * Any object that is not a FileRetrieverStub, including a LoggedFileRetriever wrapping one, yields
 * false; otherwise identity is decided by the two remote references.
 */
public boolean refersToSameObject(IObject otherObject) {
	FileRetrieverStub otherStub;
	try {
		otherStub = (FileRetrieverStub) otherObject;
	} catch (ClassCastException castException) {
		return false;
	}
	return remoteObject.refersToSame(otherStub.remoteObject);
}

/**
 * Set once by the constructor; every call above goes through it.
 */
IRemoteObject remoteObject;

}
