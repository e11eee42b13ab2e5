/*
 * Wraps another IPROStorageService so that each storage call except the two identity queries is
 * recorded as one log event while the real work is passed through unchanged. A logged method first
 * opens an event named after itself, attaches each argument tagged as INPUT, then calls the
 * wrapped service with the same arguments in the same order. On a normal return the result is
 * attached as OUTPUT and handed back. On a UserException, TimeOutException or RuntimeException the
 * exception is attached as an error and rethrown as the same object. Either way the event is
 * finished in a finally block, so the logger sees a start and a finish for each call that gets
 * past the argument-logging step.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.ILogEvent;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;

/**
 * Decorator over IPROStorageService: callers can use it wherever the plain service is expected,
 * and the only added behaviour is logging through the shared IEventLogger.
 */
public class LoggedPROStorageService implements IPROStorageService{

/**
 * Service that does the real work; set only by the constructor and never replaced here. If it is
 * null, each logged method still opens an event, then records the NullPointerException as an
 * error, rethrows it and finishes the event.
 */
IPROStorageService actualPROStorageService;
/**
 * Source of the log events; one event is started per logged call. If it is null, a logged method
 * throws NullPointerException from startEvent before the wrapped service is reached.
 */
IEventLogger logger;

/**
 * Stores both references as given, with no null check or copy; the same logger may be shared with
 * other wrappers.
 */
public LoggedPROStorageService(IPROStorageService actualPROStorageService, IEventLogger logger){
	this.actualPROStorageService = actualPROStorageService;
	this.logger = logger;
}

/**
 * Passed straight through with no event, so identity queries never show up in the log.
 */
public int getLocalObjectId() {
	return actualPROStorageService.getLocalObjectId();
}

/**
 * The comparison is done entirely by the wrapped service against otherObject, with no event
 * started.
 */
public boolean refersToSameObject(IObject otherObject) {
	return actualPROStorageService.refersToSameObject(otherObject);
}

/**
 * Only the outcome is logged, because the call has no arguments and no result: an event with no
 * entries means success, an error entry means failure.
 */
public void heartbeat() throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("heartbeat");
	try {
		actualPROStorageService.heartbeat( );
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		// Runs on success and on each rethrown exception, so the event is closed exactly once
		// whatever the wrapped call does.
		ev.finish();
	}
}

public String getVersion() throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("getVersion");
	try {
		String returnValue = actualPROStorageService.getVersion( );
		// The OUTPUT entry is added only after the wrapped call returns, so a failing call leaves
		// an event with an error and no returnValue.
		ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}

/**
 * Example trace: with parentPath {"a","b"} and bucketName "c", the event "CreateBucket" gets four
 * INPUT entries (ticket, parentPath, bucketName, auth). If the wrapped service returns a string,
 * it is added as OUTPUT "returnValue". If it throws a UserException, the event gets that error, is
 * finished, and the exception reaches the caller.
 */
public String CreateBucket(PROTicket ticket ,String[] parentPath,String bucketName,java.util.List<PROEntityAuthorization> auth) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("CreateBucket");
	// Inputs are attached before the try block, so they are on the event even when the wrapped
	// call fails, which keeps the failing arguments visible next to the error.
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"parentPath", parentPath );
	ev.addString(ILogEvent.Direction.INPUT,"bucketName", bucketName );
	// The authorization list is logged as a sequence of records, one per PROEntityAuthorization
	// element.
	ev.addRecordSequence(ILogEvent.Direction.INPUT,"auth", auth );
	try {
		String returnValue = actualPROStorageService.CreateBucket(  ticket, parentPath, bucketName, auth);
		ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}

/**
 * The int result from the wrapped service is logged with addInt and returned unchanged; this
 * wrapper gives no meaning to its value.
 */
public int DeleteBucket(PROTicket ticket ,String[] bucketPath) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("DeleteBucket");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"bucketPath", bucketPath );
	try {
		int returnValue = actualPROStorageService.DeleteBucket(  ticket, bucketPath);
		// Logged as OUTPUT before returning, so the value in the log and the value the caller
		// receives are the same variable.
		ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * Same logging order as CreateBucket: ticket, path and then auth, each as INPUT before the
 * delegate runs.
 */
public int UpdateBucket(PROTicket ticket ,String[] bucketPath,java.util.List<PROEntityAuthorization> auth) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("UpdateBucket");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"bucketPath", bucketPath );
	ev.addRecordSequence(ILogEvent.Direction.INPUT,"auth", auth );
	try {
		int returnValue = actualPROStorageService.UpdateBucket(  ticket, bucketPath, auth);
		ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * Both the old and the new name are logged, so one event holds the full rename request even if the
 * wrapped call throws.
 */
public int RenameBucket(PROTicket ticket ,String[] parentPath,String oldBucketName,String newBucketName) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("RenameBucket");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"parentPath", parentPath );
	ev.addString(ILogEvent.Direction.INPUT,"oldBucketName", oldBucketName );
	ev.addString(ILogEvent.Direction.INPUT,"newBucketName", newBucketName );
	try {
		int returnValue = actualPROStorageService.RenameBucket(  ticket, parentPath, oldBucketName, newBucketName);
		ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * The boolean answer is logged with addBool, so a false result still leaves an OUTPUT entry; it
 * can be told apart from a failure, which has an error entry instead.
 */
public boolean ExistsBucket(PROTicket ticket ,String[] bucketPath) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("ExistsBucket");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"bucketPath", bucketPath );
	try {
		boolean returnValue = actualPROStorageService.ExistsBucket(  ticket, bucketPath);
		ev.addBool(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * Six arguments are logged before delegating. The retriever is logged with addObject, so the event
 * holds whatever that call records for the object, not the file content it retrieves.
 */
public String PutObjectVersion(PROTicket ticket ,String[] path,String label,String fileName,java.util.List<PROEntityAuthorization> auth,IFileRetriever retriever) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("PutObjectVersion");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"path", path );
	ev.addString(ILogEvent.Direction.INPUT,"label", label );
	ev.addString(ILogEvent.Direction.INPUT,"fileName", fileName );
	ev.addRecordSequence(ILogEvent.Direction.INPUT,"auth", auth );
	ev.addObject(ILogEvent.Direction.INPUT,"retriever", retriever );
	try {
		// Arguments are forwarded in declaration order; a change to the parameter list must be
		// mirrored both here and in the INPUT entries above.
		String returnValue = actualPROStorageService.PutObjectVersion(  ticket, path, label, fileName, auth, retriever);
		ev.addString(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * Mirror of PutObjectVersion: a single id goes in and an IFileRetriever comes out, and that
 * retriever is logged as OUTPUT with addObject.
 */
public IFileRetriever GetObjectVersion(PROTicket ticket ,String id) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("GetObjectVersion");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addString(ILogEvent.Direction.INPUT,"id", id );
	try {
		IFileRetriever returnValue = actualPROStorageService.GetObjectVersion(  ticket, id);
		ev.addObject(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * Here id is an array and is logged as a string sequence, unlike GetObjectVersion, which takes a
 * single id string.
 */
public int DeleteObjectVersion(PROTicket ticket ,String[] id) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("DeleteObjectVersion");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"id", id );
	try {
		int returnValue = actualPROStorageService.DeleteObjectVersion(  ticket, id);
		ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * The path and the label identify the object whose versions are removed; the count or status int
 * from the delegate is logged and returned unchanged.
 */
public int DeleteObjectAllVersions(PROTicket ticket ,String[] path,String label) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("DeleteObjectAllVersions");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"path", path );
	ev.addString(ILogEvent.Direction.INPUT,"label", label );
	try {
		int returnValue = actualPROStorageService.DeleteObjectAllVersions(  ticket, path, label);
		ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * Only the authorization list is sent besides the location, and it is logged as a record sequence
 * like the other auth parameters.
 */
public int UpdateObject(PROTicket ticket ,String[] path,String label,java.util.List<PROEntityAuthorization> auth) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("UpdateObject");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"path", path );
	ev.addString(ILogEvent.Direction.INPUT,"label", label );
	ev.addRecordSequence(ILogEvent.Direction.INPUT,"auth", auth );
	try {
		int returnValue = actualPROStorageService.UpdateObject(  ticket, path, label, auth);
		ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * Logs path, oldLabel and newLabel as INPUT, in the same pattern as RenameBucket.
 */
public int RenameObject(PROTicket ticket ,String[] path,String oldLabel,String newLabel) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("RenameObject");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"path", path );
	ev.addString(ILogEvent.Direction.INPUT,"oldLabel", oldLabel );
	ev.addString(ILogEvent.Direction.INPUT,"newLabel", newLabel );
	try {
		int returnValue = actualPROStorageService.RenameObject(  ticket, path, oldLabel, newLabel);
		ev.addInt(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * The boolean result is logged as OUTPUT, as in ExistsBucket.
 */
public boolean ExistsObject(PROTicket ticket ,String[] path) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("ExistsObject");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"path", path );
	try {
		boolean returnValue = actualPROStorageService.ExistsObject(  ticket, path);
		ev.addBool(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * maxKeys and offset are logged as plain ints and passed on unchanged; any limits or paging rules
 * are applied by the wrapped service, not here.
 */
public String[] ListBuckets(PROTicket ticket ,String[] path,int maxKeys,int offset) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("ListBuckets");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"path", path );
	ev.addInt(ILogEvent.Direction.INPUT,"maxKeys", maxKeys );
	ev.addInt(ILogEvent.Direction.INPUT,"offset", offset );
	try {
		String[] returnValue = actualPROStorageService.ListBuckets(  ticket, path, maxKeys, offset);
		// The returned array is logged as a string sequence; this wrapper does not check its
		// length against maxKeys.
		ev.addStringSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * Same paging pair as ListBuckets, logged and forwarded as given.
 */
public String[] ListObjects(PROTicket ticket ,String[] path,int maxKeys,int offset) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("ListObjects");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"path", path );
	ev.addInt(ILogEvent.Direction.INPUT,"maxKeys", maxKeys );
	ev.addInt(ILogEvent.Direction.INPUT,"offset", offset );
	try {
		String[] returnValue = actualPROStorageService.ListObjects(  ticket, path, maxKeys, offset);
		ev.addStringSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
    
/**
 * Adds the label to the path so one object's versions are listed; the paging ints are logged after
 * it, matching the parameter order.
 */
public String[] ListVersions(PROTicket ticket ,String[] path,String label,int maxKeys,int offset) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("ListVersions");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"path", path );
	ev.addString(ILogEvent.Direction.INPUT,"label", label );
	ev.addInt(ILogEvent.Direction.INPUT,"maxKeys", maxKeys );
	ev.addInt(ILogEvent.Direction.INPUT,"offset", offset );
	try {
		String[] returnValue = actualPROStorageService.ListVersions(  ticket, path, label, maxKeys, offset);
		ev.addStringSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}

/**
 * Both path and label are arrays here and are logged as string sequences; the returned list is
 * logged as a record sequence, one record per PROBucketInfo.
 */
public java.util.List<PROBucketInfo> GetBucketInfo(PROTicket ticket ,String[] path,String[] label) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("GetBucketInfo");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"path", path );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"label", label );
	try {
		java.util.List<PROBucketInfo> returnValue = actualPROStorageService.GetBucketInfo(  ticket, path, label);
		ev.addRecordSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}
 
/**
 * Same shape as GetBucketInfo, with PROObjectInfo records in the returned list.
 */
public java.util.List<PROObjectInfo> GetObjectInfo(PROTicket ticket ,String[] path,String[] label) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("GetObjectInfo");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"path", path );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"label", label );
	try {
		java.util.List<PROObjectInfo> returnValue = actualPROStorageService.GetObjectInfo(  ticket, path, label);
		ev.addRecordSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}

/**
 * Takes an id array and logs the PROObjectVersionInfo list the delegate returns as a record
 * sequence.
 */
public java.util.List<PROObjectVersionInfo> GetVersionInfo(PROTicket ticket ,String[] id) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("GetVersionInfo");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"id", id );
	try {
		java.util.List<PROObjectVersionInfo> returnValue = actualPROStorageService.GetVersionInfo(  ticket, id);
		ev.addRecordSequence(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}

/**
 * The continuationToken is logged as a plain string and forwarded unchanged; the single response
 * object is logged with addRecord rather than as a sequence.
 */
public LastObjectsVersionInfosResponse RequestLastObjectsVersionInfos(PROTicket ticket ,String[] path,String continuationToken) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("RequestLastObjectsVersionInfos");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"path", path );
	ev.addString(ILogEvent.Direction.INPUT,"continuationToken", continuationToken );
	try {
		LastObjectsVersionInfosResponse returnValue = actualPROStorageService.RequestLastObjectsVersionInfos(  ticket, path, continuationToken);
		// The whole response is logged as one OUTPUT record, including any token it carries for
		// the next request.
		ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}

/**
 * Same token-driven pattern as RequestLastObjectsVersionInfos, returning a BucketInfosResponse
 * that is logged as one record.
 */
public BucketInfosResponse RequestBucketInfos(PROTicket ticket ,String[] path,String continuationToken) throws UserException, TimeOutException{
	ILogEvent ev = logger.startEvent("RequestBucketInfos");
	ev.addRecord(ILogEvent.Direction.INPUT,"ticket", ticket );
	ev.addStringSequence(ILogEvent.Direction.INPUT,"path", path );
	ev.addString(ILogEvent.Direction.INPUT,"continuationToken", continuationToken );
	try {
		BucketInfosResponse returnValue = actualPROStorageService.RequestBucketInfos(  ticket, path, continuationToken);
		// Logged before return, so a response that reaches the caller always appears in the
		// finished event.
		ev.addRecord(ILogEvent.Direction.OUTPUT, "returnValue", returnValue);
		return returnValue;
	} catch (UserException ex) {
		ev.addError( ex );
		throw ex;
	} catch (TimeOutException ex) {
		ev.addError( ex );
		throw ex;
	} catch (RuntimeException ex) {
		ev.addError( ex );
		throw ex;
	} finally {
		ev.finish();
	}
}

}
