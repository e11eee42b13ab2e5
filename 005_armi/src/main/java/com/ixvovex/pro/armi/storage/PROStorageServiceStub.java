/*
 * Client-side proxy for a remote storage service. Each service method builds a fresh request from
 * the remote object it wraps, writes its arguments into that request's packet, and calls execute.
 * It then returns whatever the method's local Result handler decoded from the reply. Every call
 * follows the same order: create the request with its handler, enter the in-argument scope, insert
 * arguments by position, leave the scope, execute, then read the handler's field. Because the
 * field is read straight after execute returns, the code relies on execute having already passed
 * the reply to complete; otherwise the Java default (null, 0 or false) comes back. The only state
 * shared across calls is the remoteObject field.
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
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

/**
 * Each call creates its own Result and IRemoteRequest, so calls share only the remoteObject
 * reference and keep no per-call state on the stub.
 */
public class PROStorageServiceStub implements IPROStorageService{


 	/**
 	 * Sends no arguments and reads none. The empty enter/leave pairs on both the request and the
 	 * reply keep the same scope pattern as every other method. Failure surfaces only as the
 	 * UserException or TimeOutException declared on the method.
 	 */
 	@Override
	public void heartbeat() 
		throws UserException, TimeOutException
	{
		// Local handler class: createRequest receives it, and its complete method is the callback
		// that opens the reply's out-argument scope.
		class Result extends BaseCompletionHandler {
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.heartbeat.OutArg.Names);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		// Binding the method's Info entry and the handler r into one request makes r.complete the
		// code that decodes this particular reply.
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.heartbeat, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.heartbeat.InArg.Names);
		
		
		
		
		
		pi.leaveScope();
		
		// After execute returns, the method simply returns. There is no value to read from r.
		rr.execute();
		
		return;
	}

	@Override
	public String getVersion() 
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			/**
			 * Left null until complete runs, so null is returned if no reply has been decoded by
			 * the time execute returns.
			 */
			String returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.getVersion.OutArg.Names);
				
				// Index 0 is the first and only out argument of this reply.
				returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.getVersion, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.getVersion.InArg.Names);
		
		
		
		
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Writes four in-arguments at positions 0 to 3: the ticket record, the parent path as a string
	 * sequence, the bucket name, and the authorization list as a record sequence. For example,
	 * CreateBucket(t, {"a","b"}, "c", auths) puts t at 0, ["a","b"] at 1, "c" at 2 and auths at 3.
	 * The string the reply holds at index 0 is returned.
	 */
	@Override
	public String CreateBucket( PROTicket ticket
				, String[] parentPath
				, String bucketName
				, List<PROEntityAuthorization> auth)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			String returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.CreateBucket.OutArg.Names);
				
				returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.CreateBucket, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.CreateBucket.InArg.Names);
		
		// The ticket always goes at index 0 in every method that takes one, so the other arguments
		// are numbered from 1.
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, parentPath);
		
		pi.insertString(2, bucketName);
		
		// A List is sent with insertRecordSequence; the String[] path above uses
		// insertStringSequence instead.
		pi.insertRecordSequence(3, auth);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Sends the ticket and the bucket path (positions 0 and 1) and returns the int at reply index
	 * 0 without interpreting it.
	 */
	@Override
	public int DeleteBucket( PROTicket ticket
				, String[] bucketPath)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			int returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.DeleteBucket.OutArg.Names);
				
				// Stays 0 if complete has not run, because that is the default for an int field.
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.DeleteBucket, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.DeleteBucket.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, bucketPath);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Same layout as DeleteBucket plus the authorization list at position 2. The reply's int is
	 * returned as received.
	 */
	@Override
	public int UpdateBucket( PROTicket ticket
				, String[] bucketPath
				, List<PROEntityAuthorization> auth)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			int returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.UpdateBucket.OutArg.Names);
				
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.UpdateBucket, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.UpdateBucket.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, bucketPath);
		
		pi.insertRecordSequence(2, auth);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * The old name goes at position 2 and the new name at 3. Swapping the two arguments would swap
	 * their roles in the request, since only the position identifies each one.
	 */
	@Override
	public int RenameBucket( PROTicket ticket
				, String[] parentPath
				, String oldBucketName
				, String newBucketName)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			int returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.RenameBucket.OutArg.Names);
				
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.RenameBucket, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.RenameBucket.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, parentPath);
		
		pi.insertString(2, oldBucketName);
		
		pi.insertString(3, newBucketName);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Sends ticket and path and returns the boolean at reply index 0, which stays false if
	 * complete has not set it.
	 */
	@Override
	public boolean ExistsBucket( PROTicket ticket
				, String[] bucketPath)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			boolean returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.ExistsBucket.OutArg.Names);
				
				returnValue = pe.extractBool(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.ExistsBucket, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.ExistsBucket.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, bucketPath);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * The largest request, with six in-arguments. The data values fill positions 0 to 4, and the
	 * retriever is written at 5 with insertObject rather than insertRecord, so it goes as an
	 * object, not a record of values. The returned string is taken from reply index 0.
	 */
	@Override
	public String PutObjectVersion( PROTicket ticket
				, String[] path
				, String label
				, String fileName
				, List<PROEntityAuthorization> auth
				, IFileRetriever retriever)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			String returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.PutObjectVersion.OutArg.Names);
				
				returnValue = pe.extractString(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.PutObjectVersion, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.PutObjectVersion.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, path);
		
		pi.insertString(2, label);
		
		pi.insertString(3, fileName);
		
		pi.insertRecordSequence(4, auth);
		
		// The retriever is the only argument in this stub sent through insertObject.
		pi.insertObject(5, retriever);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Takes a single id string at position 1 and returns an IFileRetriever decoded from the reply,
	 * not a plain value.
	 */
	@Override
	public IFileRetriever GetObjectVersion( PROTicket ticket
				, String id)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			IFileRetriever returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.GetObjectVersion.OutArg.Names);
				
				// extractObject is given the IFileRetriever factory instance, and its result is
				// cast to IFileRetriever. If the extractor returns an object of another type, the
				// cast throws ClassCastException inside complete.
				returnValue = (IFileRetriever)pe.extractObject(0, null, IFileRetriever.Factory.getInstance());
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.GetObjectVersion, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.GetObjectVersion.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertString(1, id);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Unlike GetObjectVersion, id here is a String[] and is sent as a string sequence at position
	 * 1. The int reply is returned.
	 */
	@Override
	public int DeleteObjectVersion( PROTicket ticket
				, String[] id)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			int returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.DeleteObjectVersion.OutArg.Names);
				
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.DeleteObjectVersion, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.DeleteObjectVersion.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, id);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Path at position 1 and label at 2. Returns the int from reply index 0.
	 */
	@Override
	public int DeleteObjectAllVersions( PROTicket ticket
				, String[] path
				, String label)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			int returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.DeleteObjectAllVersions.OutArg.Names);
				
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.DeleteObjectAllVersions, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.DeleteObjectAllVersions.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, path);
		
		pi.insertString(2, label);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Same order as UpdateBucket, with the label inserted at 2, which moves the authorization list
	 * to position 3.
	 */
	@Override
	public int UpdateObject( PROTicket ticket
				, String[] path
				, String label
				, List<PROEntityAuthorization> auth)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			int returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.UpdateObject.OutArg.Names);
				
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.UpdateObject, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.UpdateObject.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, path);
		
		pi.insertString(2, label);
		
		pi.insertRecordSequence(3, auth);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Old label at position 2 and new label at 3. As with RenameBucket, only the position tells
	 * the two strings apart.
	 */
	@Override
	public int RenameObject( PROTicket ticket
				, String[] path
				, String oldLabel
				, String newLabel)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			int returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.RenameObject.OutArg.Names);
				
				returnValue = pe.extractInt(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.RenameObject, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.RenameObject.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, path);
		
		pi.insertString(2, oldLabel);
		
		pi.insertString(3, newLabel);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Sends ticket and path and returns the reply's boolean, which defaults to false until
	 * complete sets it.
	 */
	@Override
	public boolean ExistsObject( PROTicket ticket
				, String[] path)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			boolean returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.ExistsObject.OutArg.Names);
				
				returnValue = pe.extractBool(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.ExistsObject, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.ExistsObject.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, path);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * maxKeys and offset are written at positions 2 and 3 exactly as given. No range check happens
	 * here, so negative or zero values reach the remote side unchanged. Returns the string
	 * sequence at reply index 0.
	 */
	@Override
	public String[] ListBuckets( PROTicket ticket
				, String[] path
				, int maxKeys
				, int offset)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			String[] returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.ListBuckets.OutArg.Names);
				
				// The sequence is returned as decoded. This code does not replace a null result
				// with an empty array.
				returnValue = pe.extractStringSequence(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.ListBuckets, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.ListBuckets.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, path);
		
		pi.insertInt(2, maxKeys);
		
		pi.insertInt(3, offset);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Same argument layout and reply type as ListBuckets. Only the method Info and the scope names
	 * differ.
	 */
	@Override
	public String[] ListObjects( PROTicket ticket
				, String[] path
				, int maxKeys
				, int offset)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			String[] returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.ListObjects.OutArg.Names);
				
				returnValue = pe.extractStringSequence(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.ListObjects, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.ListObjects.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, path);
		
		pi.insertInt(2, maxKeys);
		
		pi.insertInt(3, offset);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * The label at position 2 shifts maxKeys to 3 and offset to 4, one place later than in
	 * ListObjects.
	 */
	@Override
	public String[] ListVersions( PROTicket ticket
				, String[] path
				, String label
				, int maxKeys
				, int offset)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			String[] returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.ListVersions.OutArg.Names);
				
				returnValue = pe.extractStringSequence(0, null);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.ListVersions, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.ListVersions.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, path);
		
		pi.insertString(2, label);
		
		pi.insertInt(3, maxKeys);
		
		pi.insertInt(4, offset);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Sends path and label as two string sequences at positions 1 and 2. Returns a list of
	 * PROBucketInfo records.
	 */
	@Override
	public List<PROBucketInfo> GetBucketInfo( PROTicket ticket
				, String[] path
				, String[] label)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			List<PROBucketInfo> returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.GetBucketInfo.OutArg.Names);
				
				// The element class passed to extractRecordSequence sets the record type used for
				// each entry of the returned list.
				returnValue = pe.extractRecordSequence(0, null, PROBucketInfo.class);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.GetBucketInfo, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.GetBucketInfo.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, path);
		
		pi.insertStringSequence(2, label);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Same layout as GetBucketInfo, but the reply list holds PROObjectInfo records.
	 */
	@Override
	public List<PROObjectInfo> GetObjectInfo( PROTicket ticket
				, String[] path
				, String[] label)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			List<PROObjectInfo> returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.GetObjectInfo.OutArg.Names);
				
				// Uses PROObjectInfo.class, so each decoded element is built as that record type.
				returnValue = pe.extractRecordSequence(0, null, PROObjectInfo.class);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.GetObjectInfo, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.GetObjectInfo.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, path);
		
		pi.insertStringSequence(2, label);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Sends the id array as a string sequence at position 1 and returns a list of
	 * PROObjectVersionInfo records.
	 */
	@Override
	public List<PROObjectVersionInfo> GetVersionInfo( PROTicket ticket
				, String[] id)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			List<PROObjectVersionInfo> returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.GetVersionInfo.OutArg.Names);
				
				returnValue = pe.extractRecordSequence(0, null, PROObjectVersionInfo.class);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.GetVersionInfo, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.GetVersionInfo.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, id);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * A paged request: the continuation token is sent as a plain string at position 2. The reply
	 * is a single LastObjectsVersionInfosResponse record rather than a list.
	 */
	@Override
	public LastObjectsVersionInfosResponse RequestLastObjectsVersionInfos( PROTicket ticket
				, String[] path
				, String continuationToken)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			LastObjectsVersionInfosResponse returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.RequestLastObjectsVersionInfos.OutArg.Names);
				
				// extractRecord is given the response class, and its result is cast to that class.
				returnValue = (LastObjectsVersionInfosResponse) pe.extractRecord(0, null, LastObjectsVersionInfosResponse.class);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.RequestLastObjectsVersionInfos, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.RequestLastObjectsVersionInfos.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, path);
		
		pi.insertString(2, continuationToken);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Same shape as RequestLastObjectsVersionInfos, but the reply is decoded as a
	 * BucketInfosResponse record.
	 */
	@Override
	public BucketInfosResponse RequestBucketInfos( PROTicket ticket
				, String[] path
				, String continuationToken)
		throws UserException, TimeOutException
	{
		class Result extends BaseCompletionHandler {
			BucketInfosResponse returnValue;	
			public void complete(IPacketExtractor pe) {
				pe.enterScope(PROStorageServiceIds.Method.RequestBucketInfos.OutArg.Names);
				
				// The cast matches the class passed to extractRecord, so both must change together
				// if the reply type changes.
				returnValue = (BucketInfosResponse) pe.extractRecord(0, null, BucketInfosResponse.class);
				pe.leaveScope();
			}
		}

		Result r = new Result();
		
		IRemoteRequest rr = remoteObject.createRequest(PROStorageServiceIds.Method.Info.RequestBucketInfos, r);
		
		IPacketInserter pi = rr.getPacketInserter();
		pi.enterScope(PROStorageServiceIds.Method.RequestBucketInfos.InArg.Names);
		
		pi.insertRecord(0, ticket);
		
		pi.insertStringSequence(1, path);
		
		pi.insertString(2, continuationToken);
		
		pi.leaveScope();
		
		rr.execute();
		
		return r.returnValue;
	}

	/**
	 * Package-private, so stubs can only be created from code in this package. The wrapped remote
	 * object is stored unchanged and used by every call.
	 */
	PROStorageServiceStub(IRemoteObject remoteObject) {
		this.remoteObject = remoteObject;
	}

	/**
	 * Exposes the wrapped remote object itself.
	 */
	public IRemoteObject getRemoteObject() {
		return remoteObject;
	}
    
    /**
     * Delegates to the wrapped remote object, so two stubs over the same remote object report the
     * same id.
     */
    @Override
    public int getLocalObjectId() {
        return remoteObject.getLocalObjectId();
    }
    
    /**
     * Compares the wrapped remote objects, not the stubs. A non-stub argument fails the cast and
     * yields false. A null argument passes the cast, and reading its remoteObject then throws
     * NullPointerException, which is not caught here.
     */
    @Override
    public boolean refersToSameObject(IObject otherObject) {
        try {
            PROStorageServiceStub otherStub = (PROStorageServiceStub)otherObject;
            return this.remoteObject.refersToSame(otherStub.remoteObject);
        } catch (ClassCastException castException) {
            // an object that is not a stub of this service never refers to the same remote object
            return false;
        }    
    }

	/**
	 * Set only by the constructor, and read by every service method, getRemoteObject,
	 * getLocalObjectId and refersToSameObject.
	 */
	IRemoteObject remoteObject;
}
