/*
 * Receives remote storage calls as numbered packets and routes each one to a per-method handler
 * that unpacks the arguments, calls the storage operation and packs the result into the reply.
 * Argument and result slots are read and written by position inside scopes named by the
 * PROStorageServiceIds tables. Every handler calls through the impl field rather than directly on
 * this. By default impl is this object, and setLogger can replace it with a
 * LoggedPROStorageService that wraps this object. The class is abstract: it implements only
 * heartbeat and getVersion, so a concrete subclass must supply the bucket and object operations
 * that the handlers call. It also stores the object id and ICore assigned by setLocalObjectId,
 * which deactivate and getCore depend on.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.ArrayList;
import java.util.List;

/**
 * A Skeleton object that dispatches incoming packets to an IPROStorageService implementation
 */
public abstract class PROStorageServiceSkeleton implements ISkeletonObject, IPROStorageService {
  
  
  /* (non-Javadoc)
   * @see com.ixvovex.armi.ISkeletonObject#getMethodInfo(java.lang.String)
   */
  public MethodInfo getMethodInfo( String methodName )
  {
    // Name lookup is handled entirely by the generated id table, so a name the table does not know
    // gets whatever that method returns for it.
    return PROStorageServiceIds.getMethodInfo(methodName);
  }
  
  /* (non-Javadoc)
   * @see com.ixvovex.armi.ISkeletonObject#getMethodInfo(int)
   */
  public MethodInfo getMethodInfo( int methodId )
  {
    // The id is used directly as an array index, so a negative id or one past the end of Methods
    // throws ArrayIndexOutOfBoundsException instead of returning a value.
    return PROStorageServiceIds.Methods[methodId];
  }
  
  /* (non-Javadoc)
   * @see com.ixvovex.armi.ISkeletonObject#notifyPacket(int, com.ixvovex.armi.IPacketExtractor)
   */
  public void notifyPacket( int methodId, IPacketExtractor pe )
  {
  }

  /* (non-Javadoc)
   * @see com.ixvovex.armi.ISkeletonObject#invokePacket(int, com.ixvovex.armi.IPacketExtractor, com.ixvovex.armi.IPacketInserter)
   */
  public void invokePacket( int methodId, IPacketExtractor pe, IPacketInserter pi ) throws UserException
  {
    // Handlers declare both UserException and TimeOutException. Only TimeOutException is caught
    // here, so a UserException from a handler or the implementation goes to the caller unchanged,
    // as the throws clause permits.
    try
    {
      // Each id from 0 to 21 maps to exactly one handler. Any other id matches no case and does
      // nothing, so the reply inserter is left untouched and no error is raised.
      switch (methodId)
      {
        // Id 0 is the heartbeat round trip, which reads no arguments and writes no results, but it
        // still opens and closes both scopes.
        case 0:
          this.heartbeatInvoke(pe, pi);
          break;
        case 1:
          this.getVersionInvoke(pe, pi);
          break;
        case 2:
          // For example, methodId 2 unpacks a ticket, a parent path, a bucket name and an
          // authorization list, and replies with one string.
          this.CreateBucketInvoke(pe, pi);
          break;
        case 3:
          this.DeleteBucketInvoke(pe, pi);
          break;
        case 4:
          this.UpdateBucketInvoke(pe, pi);
          break;
        case 5:
          this.RenameBucketInvoke(pe, pi);
          break;
        case 6:
          this.ExistsBucketInvoke(pe, pi);
          break;
        case 7:
          // Id 7 is the only handler that receives a remote object reference, the IFileRetriever,
          // as an argument.
          this.PutObjectVersionInvoke(pe, pi);
          break;
        case 8:
          this.GetObjectVersionInvoke(pe, pi);
          break;
        case 9:
          this.DeleteObjectVersionInvoke(pe, pi);
          break;
        case 10:
          this.DeleteObjectAllVersionsInvoke(pe, pi);
          break;
        case 11:
          this.UpdateObjectInvoke(pe, pi);
          break;
        case 12:
          this.RenameObjectInvoke(pe, pi);
          break;
        case 13:
          this.ExistsObjectInvoke(pe, pi);
          break;
        case 14:
          // Ids 14 to 16 are the paged listing calls, which take maxKeys and offset integers and
          // return string arrays.
          this.ListBucketsInvoke(pe, pi);
          break;
        case 15:
          this.ListObjectsInvoke(pe, pi);
          break;
        case 16:
          this.ListVersionsInvoke(pe, pi);
          break;
        case 17:
          this.GetBucketInfoInvoke(pe, pi);
          break;
        case 18:
          this.GetObjectInfoInvoke(pe, pi);
          break;
        case 19:
          this.GetVersionInfoInvoke(pe, pi);
          break;
        case 20:
          // Ids 20 and 21 take a continuation token and reply with a single response record, not a
          // sequence.
          this.RequestLastObjectsVersionInfosInvoke(pe, pi);
          break;
        case 21:
          this.RequestBucketInfosInvoke(pe, pi);
          break;
      }
    }
    catch (TimeOutException ex)
    {
      // The TimeOutException is wrapped in an unchecked RuntimeException, so callers of
      // invokePacket see it as a runtime failure, with the original kept as the cause.
      throw new RuntimeException(ex);
    }
  }
  
  /**
   * heartbeatInvoke function 
   */
  void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    // Each handler follows the same order: enter the input scope, read every argument by position,
    // leave the scope, call impl, then enter the output scope, write results and leave it. The
    // index used for each argument must match its position in the Names table for that method.
    pe.enterScope(PROStorageServiceIds.Method.heartbeat.InArg.Names);
    // no in arguments for heartbeat
    pe.leaveScope();

    // The call goes through impl, so when a logger is set the heartbeat passes through the logging
    // wrapper before it reaches this object.
    impl.heartbeat();

    // The output scope is opened and closed even though it holds no values, so the reply keeps the
    // same scope structure as methods that return data.
    pi.enterScope(PROStorageServiceIds.Method.heartbeat.OutArg.Names);
    // no out arguments for heartbeat
    pi.leaveScope();
  }
  
  /**
   * getVersionInvoke function 
   */
  void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    pe.enterScope(PROStorageServiceIds.Method.getVersion.InArg.Names);
    // no in arguments for getVersion
    pe.leaveScope();

    // With no logger set, impl is this object, so the call reaches the getVersion defined near the
    // end of this class.
    String returnValue = impl.getVersion();

    pi.enterScope(PROStorageServiceIds.Method.getVersion.OutArg.Names);
    // The single return value goes in output slot 0, the only out argument for this method.
    pi.insertString(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * CreateBucketInvoke function 
   */
  void CreateBucketInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] parentPath = new String[]{};
    String bucketName = new String();
    List<PROEntityAuthorization> auth = new ArrayList<PROEntityAuthorization>();

    // The four inputs are read in slot order 0 to 3: ticket record, parent path strings, bucket
    // name, and a list of authorization records decoded as PROEntityAuthorization.
    pe.enterScope(PROStorageServiceIds.Method.CreateBucket.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    parentPath = pe.extractStringSequence(1, null);
    bucketName = pe.extractString(2, null);
    auth = pe.extractRecordSequence(3, null, PROEntityAuthorization.class);
    pe.leaveScope();

    // The decoded values are passed to the implementation in the same order they were read, and
    // the returned string is sent back unchanged.
    String returnValue = impl.CreateBucket(ticket, parentPath, bucketName, auth);

    pi.enterScope(PROStorageServiceIds.Method.CreateBucket.OutArg.Names);
    pi.insertString(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * DeleteBucketInvoke function 
   */
  void DeleteBucketInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] bucketPath = new String[]{};

    pe.enterScope(PROStorageServiceIds.Method.DeleteBucket.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    // Slot 1 is the full bucket path as a string sequence, unlike CreateBucket, which splits it
    // into a parent path and a separate name.
    bucketPath = pe.extractStringSequence(1, null);
    pe.leaveScope();

    int returnValue = impl.DeleteBucket(ticket, bucketPath);

    pi.enterScope(PROStorageServiceIds.Method.DeleteBucket.OutArg.Names);
    // Mutating bucket operations reply with an int status or count produced by the implementation.
    // No value is checked or altered here.
    pi.insertInt(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * UpdateBucketInvoke function 
   */
  void UpdateBucketInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] bucketPath = new String[]{};
    List<PROEntityAuthorization> auth = new ArrayList<PROEntityAuthorization>();

    pe.enterScope(PROStorageServiceIds.Method.UpdateBucket.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    bucketPath = pe.extractStringSequence(1, null);
    // Slot 2 carries the new authorization list. The handler does not filter or merge it; it
    // passes the list straight to the implementation.
    auth = pe.extractRecordSequence(2, null, PROEntityAuthorization.class);
    pe.leaveScope();

    int returnValue = impl.UpdateBucket(ticket, bucketPath, auth);

    pi.enterScope(PROStorageServiceIds.Method.UpdateBucket.OutArg.Names);
    pi.insertInt(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * RenameBucketInvoke function 
   */
  void RenameBucketInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] parentPath = new String[]{};
    String oldBucketName = new String();
    String newBucketName = new String();

    pe.enterScope(PROStorageServiceIds.Method.RenameBucket.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    // The parent path is read once and applies to both names, so renaming only changes the last
    // segment within the same parent.
    parentPath = pe.extractStringSequence(1, null);
    oldBucketName = pe.extractString(2, null);
    newBucketName = pe.extractString(3, null);
    pe.leaveScope();

    int returnValue = impl.RenameBucket(ticket, parentPath, oldBucketName, newBucketName);

    pi.enterScope(PROStorageServiceIds.Method.RenameBucket.OutArg.Names);
    pi.insertInt(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * ExistsBucketInvoke function 
   */
  void ExistsBucketInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] bucketPath = new String[]{};

    pe.enterScope(PROStorageServiceIds.Method.ExistsBucket.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    bucketPath = pe.extractStringSequence(1, null);
    pe.leaveScope();

    boolean returnValue = impl.ExistsBucket(ticket, bucketPath);

    pi.enterScope(PROStorageServiceIds.Method.ExistsBucket.OutArg.Names);
    // Existence checks reply with a boolean in slot 0 rather than an int.
    pi.insertBool(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * PutObjectVersionInvoke function 
   */
  void PutObjectVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] path = new String[]{};
    String label = new String();
    String fileName = new String();
    List<PROEntityAuthorization> auth = new ArrayList<PROEntityAuthorization>();
    IFileRetriever retriever = null;

    pe.enterScope(PROStorageServiceIds.Method.PutObjectVersion.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    path = pe.extractStringSequence(1, null);
    label = pe.extractString(2, null);
    fileName = pe.extractString(3, null);
    auth = pe.extractRecordSequence(4, null, PROEntityAuthorization.class);
    // The retriever arrives as a remote object reference, decoded with the IFileRetriever factory
    // and then cast, so the implementation can pull the file content through it. This makes six
    // input slots, 0 to 5.
    retriever = (com.ixvovex.pro.armi.storage.IFileRetriever) pe.extractObject(5, null, com.ixvovex.pro.armi.storage.IFileRetriever.Factory.getInstance());
    pe.leaveScope();

    // The returned string goes back to the caller as-is. Its content comes from the
    // implementation.
    String returnValue = impl.PutObjectVersion(ticket, path, label, fileName, auth, retriever);

    pi.enterScope(PROStorageServiceIds.Method.PutObjectVersion.OutArg.Names);
    pi.insertString(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * GetObjectVersionInvoke function 
   */
  void GetObjectVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String id = new String();

    pe.enterScope(PROStorageServiceIds.Method.GetObjectVersion.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    // The version is addressed by a single id string, not by a path and label.
    id = pe.extractString(1, null);
    pe.leaveScope();

    IFileRetriever returnValue = impl.GetObjectVersion(ticket, id);

    pi.enterScope(PROStorageServiceIds.Method.GetObjectVersion.OutArg.Names);
    // The result is inserted as an object reference rather than a record, so the caller receives a
    // remote IFileRetriever to read the content from.
    pi.insertObject(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * DeleteObjectVersionInvoke function 
   */
  void DeleteObjectVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] id = new String[]{};

    pe.enterScope(PROStorageServiceIds.Method.DeleteObjectVersion.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    // Despite the singular name, the id arrives as a string sequence, and the whole array is
    // passed on as read.
    id = pe.extractStringSequence(1, null);
    pe.leaveScope();

    int returnValue = impl.DeleteObjectVersion(ticket, id);

    pi.enterScope(PROStorageServiceIds.Method.DeleteObjectVersion.OutArg.Names);
    pi.insertInt(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * DeleteObjectAllVersionsInvoke function 
   */
  void DeleteObjectAllVersionsInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] path = new String[]{};
    String label = new String();

    pe.enterScope(PROStorageServiceIds.Method.DeleteObjectAllVersions.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    path = pe.extractStringSequence(1, null);
    // Path plus label identify the object whose versions are all removed by the implementation.
    label = pe.extractString(2, null);
    pe.leaveScope();

    int returnValue = impl.DeleteObjectAllVersions(ticket, path, label);

    pi.enterScope(PROStorageServiceIds.Method.DeleteObjectAllVersions.OutArg.Names);
    pi.insertInt(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * UpdateObjectInvoke function 
   */
  void UpdateObjectInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] path = new String[]{};
    String label = new String();
    List<PROEntityAuthorization> auth = new ArrayList<PROEntityAuthorization>();

    pe.enterScope(PROStorageServiceIds.Method.UpdateObject.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    path = pe.extractStringSequence(1, null);
    label = pe.extractString(2, null);
    // As in UpdateBucket, the authorization list is decoded as PROEntityAuthorization records and
    // forwarded without changes.
    auth = pe.extractRecordSequence(3, null, PROEntityAuthorization.class);
    pe.leaveScope();

    int returnValue = impl.UpdateObject(ticket, path, label, auth);

    pi.enterScope(PROStorageServiceIds.Method.UpdateObject.OutArg.Names);
    pi.insertInt(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * RenameObjectInvoke function 
   */
  void RenameObjectInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] path = new String[]{};
    String oldLabel = new String();
    String newLabel = new String();

    pe.enterScope(PROStorageServiceIds.Method.RenameObject.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    path = pe.extractStringSequence(1, null);
    // Old and new labels occupy slots 2 and 3. Swapping these indices would silently rename in the
    // opposite direction.
    oldLabel = pe.extractString(2, null);
    newLabel = pe.extractString(3, null);
    pe.leaveScope();

    int returnValue = impl.RenameObject(ticket, path, oldLabel, newLabel);

    pi.enterScope(PROStorageServiceIds.Method.RenameObject.OutArg.Names);
    pi.insertInt(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * ExistsObjectInvoke function 
   */
  void ExistsObjectInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] path = new String[]{};

    pe.enterScope(PROStorageServiceIds.Method.ExistsObject.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    path = pe.extractStringSequence(1, null);
    pe.leaveScope();

    // The whole path, read as one string sequence, identifies the object. No separate label is
    // read for this check.
    boolean returnValue = impl.ExistsObject(ticket, path);

    pi.enterScope(PROStorageServiceIds.Method.ExistsObject.OutArg.Names);
    pi.insertBool(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * ListBucketsInvoke function 
   */
  void ListBucketsInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] path = new String[]{};
    int maxKeys = 0;
    int offset = 0;

    pe.enterScope(PROStorageServiceIds.Method.ListBuckets.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    path = pe.extractStringSequence(1, null);
    // maxKeys and offset are forwarded without range checks, so zero, negative or very large
    // values reach the implementation exactly as sent.
    maxKeys = pe.extractInt(2, null);
    offset = pe.extractInt(3, null);
    pe.leaveScope();

    String[] returnValue = impl.ListBuckets(ticket, path, maxKeys, offset);

    pi.enterScope(PROStorageServiceIds.Method.ListBuckets.OutArg.Names);
    // The listing result is written as a string sequence in slot 0.
    pi.insertStringSequence(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * ListObjectsInvoke function 
   */
  void ListObjectsInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] path = new String[]{};
    int maxKeys = 0;
    int offset = 0;

    pe.enterScope(PROStorageServiceIds.Method.ListObjects.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    path = pe.extractStringSequence(1, null);
    maxKeys = pe.extractInt(2, null);
    offset = pe.extractInt(3, null);
    pe.leaveScope();

    String[] returnValue = impl.ListObjects(ticket, path, maxKeys, offset);

    pi.enterScope(PROStorageServiceIds.Method.ListObjects.OutArg.Names);
    pi.insertStringSequence(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * ListVersionsInvoke function 
   */
  void ListVersionsInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] path = new String[]{};
    String label = new String();
    int maxKeys = 0;
    int offset = 0;

    pe.enterScope(PROStorageServiceIds.Method.ListVersions.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    path = pe.extractStringSequence(1, null);
    // Listing versions adds a label in slot 2, which shifts maxKeys and offset to slots 3 and 4
    // compared with the other list calls.
    label = pe.extractString(2, null);
    maxKeys = pe.extractInt(3, null);
    offset = pe.extractInt(4, null);
    pe.leaveScope();

    String[] returnValue = impl.ListVersions(ticket, path, label, maxKeys, offset);

    pi.enterScope(PROStorageServiceIds.Method.ListVersions.OutArg.Names);
    pi.insertStringSequence(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * GetBucketInfoInvoke function 
   */
  void GetBucketInfoInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] path = new String[]{};
    String[] label = new String[]{};

    pe.enterScope(PROStorageServiceIds.Method.GetBucketInfo.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    path = pe.extractStringSequence(1, null);
    // The label here is a string sequence, not a single string, so one call can ask about several
    // names under the path.
    label = pe.extractStringSequence(2, null);
    pe.leaveScope();

    List<PROBucketInfo> returnValue = impl.GetBucketInfo(ticket, path, label);

    pi.enterScope(PROStorageServiceIds.Method.GetBucketInfo.OutArg.Names);
    // The list of PROBucketInfo records is written as one record sequence in slot 0.
    pi.insertRecordSequence(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * GetObjectInfoInvoke function 
   */
  void GetObjectInfoInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] path = new String[]{};
    String[] label = new String[]{};

    pe.enterScope(PROStorageServiceIds.Method.GetObjectInfo.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    path = pe.extractStringSequence(1, null);
    // The same slot layout as GetBucketInfo: path in slot 1 and a label sequence in slot 2.
    label = pe.extractStringSequence(2, null);
    pe.leaveScope();

    List<PROObjectInfo> returnValue = impl.GetObjectInfo(ticket, path, label);

    pi.enterScope(PROStorageServiceIds.Method.GetObjectInfo.OutArg.Names);
    pi.insertRecordSequence(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * GetVersionInfoInvoke function 
   */
  void GetVersionInfoInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] id = new String[]{};

    pe.enterScope(PROStorageServiceIds.Method.GetVersionInfo.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    // The id sequence is passed as a whole, and the implementation returns one list of version
    // info records for it.
    id = pe.extractStringSequence(1, null);
    pe.leaveScope();

    List<PROObjectVersionInfo> returnValue = impl.GetVersionInfo(ticket, id);

    pi.enterScope(PROStorageServiceIds.Method.GetVersionInfo.OutArg.Names);
    pi.insertRecordSequence(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * RequestLastObjectsVersionInfosInvoke function 
   */
  void RequestLastObjectsVersionInfosInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] path = new String[]{};
    String continuationToken = new String();

    pe.enterScope(PROStorageServiceIds.Method.RequestLastObjectsVersionInfos.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    path = pe.extractStringSequence(1, null);
    // The continuation token is passed through opaquely. Its meaning and its value on a first
    // request are decided by the implementation.
    continuationToken = pe.extractString(2, null);
    pe.leaveScope();

    LastObjectsVersionInfosResponse returnValue = impl.RequestLastObjectsVersionInfos(ticket, path, continuationToken);

    pi.enterScope(PROStorageServiceIds.Method.RequestLastObjectsVersionInfos.OutArg.Names);
    // A single response record is written, not a sequence. Any continuation data travels inside
    // that record.
    pi.insertRecord(0, returnValue);
    pi.leaveScope();
  }
  
  /**
   * RequestBucketInfosInvoke function 
   */
  void RequestBucketInfosInvoke(IPacketExtractor pe, IPacketInserter pi)
  throws UserException,TimeOutException
  {
    PROTicket ticket = new com.ixvovex.pro.armi.authentication.PROTicket();
    String[] path = new String[]{};
    String continuationToken = new String();

    pe.enterScope(PROStorageServiceIds.Method.RequestBucketInfos.InArg.Names);
    ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
    path = pe.extractStringSequence(1, null);
    // This uses the same input layout as RequestLastObjectsVersionInfos: ticket, path and
    // continuation token in slots 0 to 2.
    continuationToken = pe.extractString(2, null);
    pe.leaveScope();

    BucketInfosResponse returnValue = impl.RequestBucketInfos(ticket, path, continuationToken);

    pi.enterScope(PROStorageServiceIds.Method.RequestBucketInfos.OutArg.Names);
    // The BucketInfosResponse record is written in slot 0 as the only output.
    pi.insertRecord(0, returnValue);
    pi.leaveScope();
  }
  

  //
  // IObject implementation
  //
  private com.ixvovex.pro.armi.storage.IPROStorageService impl = this;
  /**
   * Zero means no id has been assigned yet, which is exactly what hasValidObjectID tests.
   */
  private int m_ObjectID = 0;
  /**
   * This stays null until setLocalObjectId supplies the core, and deactivate dereferences it.
   */
  private ICore m_Core = null;
  
  
  /**
   * @param eventLogger the eventlogger for this IObject
   */
  public void setLogger( IEventLogger eventLogger )
  {
    // A null logger restores direct dispatch, so handlers call this object with no wrapper.
    if (eventLogger == null)
      impl = this;
    else
    {
      // The wrapper always wraps this, not the current impl, so calling setLogger again replaces
      // the previous wrapper instead of stacking a second one around it.
      com.ixvovex.pro.armi.storage.LoggedPROStorageService logged = new com.ixvovex.pro.armi.storage.LoggedPROStorageService( this,eventLogger);
      impl = logged;
    }
  }

  /* (non-Javadoc)
   * @see com.ixvovex.armi.IObject#deactivate()
   */
  public void deactivate()
  {
    // This must not run before setLocalObjectId, because m_Core is still null then and the call
    // would throw NullPointerException.
    m_Core.deactivate(this);
  }

  /* (non-Javadoc)
   * @see com.ixvovex.armi.IObject#getCore()
   */
  public ICore getCore()
  {
    // This returns whatever core setLocalObjectId stored last, or null if it was never called.
    return m_Core;
  }

  /* (non-Javadoc)
   * @see com.ixvovex.armi.IObject#getLocalObjectId()
   */
  @Override
  public int getLocalObjectId()
  {
    // This returns 0 until setLocalObjectId assigns an id.
    return m_ObjectID;
  }

   /* (non-Javadoc)
   * @see com.ixvovex.pro.armi.storage.IPROStorageService#heartbeat()
   */
  @Override
  public void heartbeat() throws TimeOutException, UserException
  {
    // The heartbeat does nothing, so the caller gets back an empty reply once the packet has been
    // dispatched and answered.
    ;
  }
  

  /* (non-Javadoc)
   * @see com.ixvovex.pro.armi.storage.IPROStorageService#getVersion()
   */
  @Override
  public String getVersion() throws TimeOutException, UserException
  {
        
    // getVersion always returns this fixed string constant, whatever the state of the object.
    return "cf6f088f5bfb4fc05a1c9b1d990501bc55be5ddc";
    
  }
  

  /* (non-Javadoc)
   * @see com.ixvovex.armi.IObject#refersToSameObject(com.ixvovex.armi.IObject)
   */
  @Override
  public boolean refersToSameObject( IObject skeletonObject )
  {
    // This is a reference identity comparison, so only this exact instance matches. A different
    // instance with equal state does not.
    return (this == skeletonObject);
  }

  public boolean hasValidObjectID()
  {
    // Any non-zero value counts as valid, including negative ids. No other range is checked.
    return m_ObjectID != 0;
  }

  public void setLocalObjectId(int objId, ICore core)
  {
    // The id and core are set together, so after this call getLocalObjectId, getCore and
    // deactivate all see the same assignment.
    m_ObjectID = objId;
    m_Core = core;
  }
  

}
