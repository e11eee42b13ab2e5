/*
 * Proxies each IStorageService call to a remote object by building and executing a request on the
 * wrapped IRemoteObject. Every operation follows the same order. It declares a local Result
 * completion handler and creates a request from the method's Info id and that handler. It then
 * writes the arguments by index inside the method's InArg name scope and calls execute.
 * Result.complete reads the reply inside the OutArg scope into returnValue, which the method reads
 * right after execute, so a handler that has not run leaves the field default (null or 0). The
 * only state the methods share is remoteObject, set by the package-private constructor.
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

public class StorageServiceStub
  implements IStorageService
{
  /**
   * Package-private so refersToSameObject can compare it with the same field of another stub.
   */
  IRemoteObject remoteObject;

	public void heartbeat() throws UserException, TimeOutException {
generated_operation_11: {

	// Has no returnValue field, because heartbeat returns void. complete only opens and closes the
	// OutArg scope.
	class Result extends BaseCompletionHandler {
		
		  public void complete(IPacketExtractor pe) {
			  pe.enterScope(StorageServiceIds.Method.heartbeat.OutArg.Names);
			  
			  pe.leaveScope();
		  }
		}
	
	 Result r = new Result();
      
      // The handler is bound to the request here, before any argument is inserted, so the reply is
      // routed to this r.
      IRemoteRequest rr = remoteObject.createRequest(StorageServiceIds.Method.Info.heartbeat, r);
      
      IPacketInserter pi = rr.getPacketInserter();
      
      // Opened and closed with nothing inserted, since heartbeat takes no inputs. Each enterScope
      // must be paired with leaveScope before execute.
      pi.enterScope(StorageServiceIds.Method.heartbeat.InArg.Names);
    
      
      pi.leaveScope();
      
      // Failures surface as the declared UserException or TimeOutException. There is no result to
      // read afterwards.
      rr.execute();
}

}

	public String getVersion() throws UserException, TimeOutException {
generated_operation_13: {

	class Result extends BaseCompletionHandler {
		
		  String returnValue;
		  
		  public void complete(IPacketExtractor pe) {
			  pe.enterScope(StorageServiceIds.Method.getVersion.OutArg.Names);
			  
			  // Index 0 is the single output slot named in the OutArg names.
			  this.returnValue = pe.extractString(0, null);
		  
			  pe.leaveScope();
		  }
		}
	
	 Result r = new Result();
      
      IRemoteRequest rr = remoteObject.createRequest(StorageServiceIds.Method.Info.getVersion, r);
      
      IPacketInserter pi = rr.getPacketInserter();
      
      pi.enterScope(StorageServiceIds.Method.getVersion.InArg.Names);
    
      
      pi.leaveScope();
      
      rr.execute();
      
      // Returns whatever complete stored. If complete has not run, this is still null.
      return r.returnValue;
}

}

	public BucketInfo GetBucketInfo(final String ticket, final String[] path, final String label) throws UserException,
			TimeOutException {
generated_operation_15: {

	class Result extends BaseCompletionHandler {
		
		  BucketInfo returnValue;
		  
		  public void complete(IPacketExtractor pe) {
			  pe.enterScope(StorageServiceIds.Method.GetBucketInfo.OutArg.Names);
			  
			  // extractRecord is given BucketInfo.class so it can build the record type, and the
			  // result is cast back.
			  this.returnValue = (BucketInfo) pe.extractRecord(0, null, BucketInfo.class);
		  
			  pe.leaveScope();
		  }
		}
	
	 Result r = new Result();
      
      IRemoteRequest rr = remoteObject.createRequest(StorageServiceIds.Method.Info.GetBucketInfo, r);
      
      IPacketInserter pi = rr.getPacketInserter();
      
      pi.enterScope(StorageServiceIds.Method.GetBucketInfo.InArg.Names);
    
      // Indexes 0, 1 and 2 are positions in the InArg names. Reordering these calls without
      // matching that table would send values under the wrong names.
      pi.insertString(0, ticket);
      pi.insertStringSequence(1, path);
      pi.insertString(2, label);
      
      pi.leaveScope();
      
      rr.execute();
      
      return r.returnValue;
}

}

	public int DeleteObjectAllVersions(final String ticket, final String[] path, final String label)
			throws UserException, TimeOutException {
generated_operation_17: {

	class Result extends BaseCompletionHandler {
		
		  int returnValue;
		  
		  public void complete(IPacketExtractor pe) {
			  pe.enterScope(StorageServiceIds.Method.DeleteObjectAllVersions.OutArg.Names);
			  
			  // Because returnValue is a primitive int, a reply never delivered yields 0 rather
			  // than null.
			  this.returnValue = pe.extractInt(0, null);
		  
			  pe.leaveScope();
		  }
		}
	
	 Result r = new Result();
      
      IRemoteRequest rr = remoteObject.createRequest(StorageServiceIds.Method.Info.DeleteObjectAllVersions, r);
      
      IPacketInserter pi = rr.getPacketInserter();
      
      pi.enterScope(StorageServiceIds.Method.DeleteObjectAllVersions.InArg.Names);
    
      pi.insertString(0, ticket);
      pi.insertStringSequence(1, path);
      pi.insertString(2, label);
      
      pi.leaveScope();
      
      rr.execute();
      
      return r.returnValue;
}

}

	public ObjectInfo GetObjectInfo(final String ticket, final String[] path, final String label)
			throws UserException, TimeOutException {
generated_operation_19: {

	class Result extends BaseCompletionHandler {
		
		  ObjectInfo returnValue;
		  
		  public void complete(IPacketExtractor pe) {
			  pe.enterScope(StorageServiceIds.Method.GetObjectInfo.OutArg.Names);
			  
			  // The same pattern as GetBucketInfo, but the record class is ObjectInfo.
			  this.returnValue = (ObjectInfo) pe.extractRecord(0, null, ObjectInfo.class);
		  
			  pe.leaveScope();
		  }
		}
	
	 Result r = new Result();
      
      IRemoteRequest rr = remoteObject.createRequest(StorageServiceIds.Method.Info.GetObjectInfo, r);
      
      IPacketInserter pi = rr.getPacketInserter();
      
      pi.enterScope(StorageServiceIds.Method.GetObjectInfo.InArg.Names);
    
      pi.insertString(0, ticket);
      pi.insertStringSequence(1, path);
      pi.insertString(2, label);
      
      pi.leaveScope();
      
      rr.execute();
      
      return r.returnValue;
}

}

	public IFileRetriever GetObjectVersion(final String ticket, final String id) throws UserException,
			TimeOutException {
generated_operation_21: {

	class Result extends BaseCompletionHandler {
		
		  IFileRetriever returnValue;
		  
		  public void complete(IPacketExtractor pe) {
			  pe.enterScope(StorageServiceIds.Method.GetObjectVersion.OutArg.Names);
			  
			  // The IFileRetriever factory instance is passed so the object slot in the reply
			  // comes back as an IFileRetriever, then it is cast.
			  this.returnValue = (IFileRetriever) pe.extractObject(0, null, IFileRetriever.Factory.getInstance());
		  
			  pe.leaveScope();
		  }
		}
	
	 Result r = new Result();
      
      IRemoteRequest rr = remoteObject.createRequest(StorageServiceIds.Method.Info.GetObjectVersion, r);
      
      IPacketInserter pi = rr.getPacketInserter();
      
      pi.enterScope(StorageServiceIds.Method.GetObjectVersion.InArg.Names);
    
      pi.insertString(0, ticket);
      // This operation has two inputs. The id string takes index 1 where the other operations put
      // the path sequence.
      pi.insertString(1, id);
      
      pi.leaveScope();
      
      rr.execute();
      
      return r.returnValue;
}

}

	public String CreateBucket(final String ticket, final String[] path, final String label)
			throws UserException, TimeOutException {
generated_operation_23: {

	class Result extends BaseCompletionHandler {
		
		  String returnValue;
		  
		  public void complete(IPacketExtractor pe) {
			  pe.enterScope(StorageServiceIds.Method.CreateBucket.OutArg.Names);
			  
			  this.returnValue = pe.extractString(0, null);
		  
			  pe.leaveScope();
		  }
		}
	
	 Result r = new Result();
      
      IRemoteRequest rr = remoteObject.createRequest(StorageServiceIds.Method.Info.CreateBucket, r);
      
      IPacketInserter pi = rr.getPacketInserter();
      
      pi.enterScope(StorageServiceIds.Method.CreateBucket.InArg.Names);
    
      pi.insertString(0, ticket);
      // The path array is sent as one string sequence in a single slot, not as separate strings.
      pi.insertStringSequence(1, path);
      pi.insertString(2, label);
      
      pi.leaveScope();
      
      rr.execute();
      
      return r.returnValue;
}

}

	public String PutObjectVersion(final String ticket, final String[] path, final String label,
			final String fileName, final IFileRetriever retriever) throws UserException, TimeOutException {
generated_operation_25: {

	class Result extends BaseCompletionHandler {
		
		  String returnValue;
		  
		  public void complete(IPacketExtractor pe) {
			  pe.enterScope(StorageServiceIds.Method.PutObjectVersion.OutArg.Names);
			  
			  this.returnValue = pe.extractString(0, null);
		  
			  pe.leaveScope();
		  }
		}
	
	 Result r = new Result();
      
      IRemoteRequest rr = remoteObject.createRequest(StorageServiceIds.Method.Info.PutObjectVersion, r);
      
      IPacketInserter pi = rr.getPacketInserter();
      
      pi.enterScope(StorageServiceIds.Method.PutObjectVersion.InArg.Names);
    
      pi.insertString(0, ticket);
      pi.insertStringSequence(1, path);
      pi.insertString(2, label);
      pi.insertString(3, fileName);
      // The retriever is written as an object reference at index 4, the last of five inputs, after
      // fileName at index 3.
      pi.insertObject(4, retriever);
      
      pi.leaveScope();
      
      rr.execute();
      
      return r.returnValue;
}

}

	/**
	 * Package-private, so stubs are created within this package around an existing IRemoteObject.
	 */
	StorageServiceStub(IRemoteObject remoteObject) {
    this.remoteObject = remoteObject;
  }
  
  public IRemoteObject getRemoteObject() {
    return remoteObject;
  }

  
  /**
   * @return The local id of the underlying remote object.
   */
  public int getLocalObjectId() {
    // Delegates to the wrapped remote object, so two stubs over one remote object report the same
    // id.
    return remoteObject.getLocalObjectId();
  }
  
  /**
   * @param otherObject The other {@code IObject}.
   * @return Whether the other object is a stub for the same remote object.
   */
  public boolean refersToSameObject(IObject otherObject) {
    
    try {
      
      // Any IObject that is not a StorageServiceStub fails this cast and reaches the false branch.
      // A null argument passes the cast, and the field access then throws NullPointerException,
      // which is not caught here.
      StorageServiceStub otherStub = (StorageServiceStub) otherObject;
      
      // Equality is decided by the underlying remote objects, not by stub identity.
      return remoteObject.refersToSame(otherStub.remoteObject);
      
    }
    catch(ClassCastException castException) {
      // A different stub type is treated as referring to a different object.
      return false;
    }
    
  }
}
