/*
 * Forwards every storage-service call to a remote stub that it looks up by name from a
 * remote-object provider and keeps in one shared field. Each forwarding method first uses the
 * cached stub through retrieveStub(); if that call throws ConnectionException or TimeOutException,
 * it calls resetRetrieveStub(), which discards the cached stub and looks up a fresh one, then
 * repeats the same call with the same arguments exactly once. Any other exception, and any
 * exception from the repeated call, reaches the caller unchanged. The two identity methods are the
 * exception: they swallow every failure and return a fixed value instead of retrying.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

/**
 * This singleton implementation explicitly requests the object stub from the registry and caches it 
 * until a connection or time-out exception occurs. The object stub is then requested again from the registry
 * and the operation is retried once, so the second call will succeed if the exception was caused by an object
 * that wasn't available anymore. 
 */
public class PROStorageServiceSingleton implements IPROStorageService
{
	/**
	 * Registry key handed to provider.retrieve on every lookup; it never changes, so each fresh
	 * stub is fetched under the same name.
	 */
	private final String name;
	/**
	 * Source of remote objects; it is consulted only when no stub is cached or when a reset is
	 * requested, not on every call.
	 */
	private final IRemoteObjectProvider provider;

	
	// Data Members for singleton pattern
	private IPROStorageService stub;

	/**
	 * Stores its arguments and does nothing else, so no lookup happens here; the first remote call
	 * made through this object performs the first registry retrieval.
	 */
	public PROStorageServiceSingleton( final String name, 
									   final IRemoteObjectProvider provider)
	{
		this.name = name;
		this.provider = provider;
		
	}

	/**
	 * Returns the cached stub, creating it on first use; repeated calls return the same instance
	 * until a reset replaces it.
	 */
	public IPROStorageService retrieveStub() throws InvalidUseException, TimeOutException
	{
		return retrieveStub( false);
	}
	
	/**
	 * Forces a new registry lookup even when a stub is cached; the forwarding methods call it only
	 * after the cached stub failed with a connection or time-out error.
	 */
	public IPROStorageService resetRetrieveStub() throws InvalidUseException, TimeOutException
	{
		return retrieveStub( true);
	}
	
	/**
	 * Synchronized so that checking, clearing and replacing the shared stub field happen as one
	 * step for each caller, and two threads cannot interleave a lookup with a read of a
	 * half-updated field.
	 */
	private synchronized IPROStorageService retrieveStub( boolean bReset) throws InvalidUseException, TimeOutException
	{
		if( stub == null || bReset)
		{
			// Clearing the field before the lookup means that if provider.retrieve or create
			// throws, the failed stub is not kept: the field stays null and the next plain
			// retrieveStub call tries the lookup again instead of reusing it.
			stub = null;
			// InvalidUseException or TimeOutException from the provider are not caught here or by
			// the forwarding methods, so a failed lookup during the retry is what the caller sees.
			IRemoteObject ro = provider.retrieve( name);
			// Wraps the raw remote object in the typed storage-service stub that the forwarding
			// methods call.
			stub = IPROStorageService.Factory.getInstance().create( ro);
		}
		// Example: first call finds stub null and looks it up; a second call returns that same
		// stub; after resetRetrieveStub the field holds the newly created one.
		return stub;
	}
	
	@Override
	public int getLocalObjectId()
	{
		// Unlike the methods below, there is no retry here: any exception, including a failed
		// lookup, yields 0.
		try
		{
			return retrieveStub().getLocalObjectId();
		}
		catch( Exception ex)
		{
			return 0;
		}
	}
	
	/**
	 * Compares through the current stub; any failure, including a failed lookup, makes the answer
	 * false rather than an exception.
	 */
	@Override
	public boolean refersToSameObject( IObject otherObject)
	{
		try
		{
			return retrieveStub().refersToSameObject( otherObject);
		}
		catch( Exception ex)
		{
			return false;
		}
	}

	/**
	 * Shows the retry rule every method below follows: for example, a ConnectionException from the
	 * cached stub triggers one fresh lookup and one more heartbeat; if that second heartbeat also
	 * fails, its exception propagates and no third attempt is made.
	 */
	@Override
	public void heartbeat() throws UserException, TimeOutException 
	{
		try
		{
			retrieveStub().heartbeat();
		}
		catch (ConnectionException ex) 
		{
			// The retry sits in the catch block, outside the try, so an exception it throws is not
			// caught again by the sibling handler below.
			resetRetrieveStub().heartbeat();
		} 
		catch (TimeOutException ex) 
		{
			// A time-out is handled exactly like a lost connection: the stub is replaced before
			// the single repeat.
			resetRetrieveStub().heartbeat();
		}
	}
	
	/**
	 * Same single-retry pattern; the returned string is whatever the stub that finally succeeded
	 * reports.
	 */
	@Override
	public String getVersion() throws UserException, TimeOutException 
	{
		try
		{
			return retrieveStub().getVersion();
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().getVersion();
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().getVersion();
		}
	}
	
	/**
	 * The repeat passes the identical ticket, path, name and authorization list to the new stub;
	 * nothing is rebuilt between the two attempts.
	 */
	@Override
	public String CreateBucket( PROTicket ticket, 
								String[] parentBucketPath, 
								String bucketName, 
								List<PROEntityAuthorization> auth) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().CreateBucket(ticket, parentBucketPath, bucketName, auth);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().CreateBucket(ticket, parentBucketPath, bucketName, auth);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().CreateBucket(ticket, parentBucketPath, bucketName, auth);
		}
	}
	
	/**
	 * Returns the int from whichever attempt succeeded; a UserException that is not a connection
	 * or time-out error skips the retry and reaches the caller.
	 */
	@Override
	public int DeleteBucket( PROTicket ticket, 
							  String[] bucketPath) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().DeleteBucket(ticket, bucketPath);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().DeleteBucket(ticket, bucketPath);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().DeleteBucket(ticket, bucketPath);
		}
	}
	
	@Override
	public int UpdateBucket( PROTicket ticket, 
							  String[] bucketPath, 
							  List<PROEntityAuthorization> auth) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().UpdateBucket(ticket, bucketPath, auth);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().UpdateBucket(ticket, bucketPath, auth);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().UpdateBucket(ticket, bucketPath, auth);
		}
	}

	@Override
	public int RenameBucket( PROTicket ticket, 
							  String[] parentBucketPath, 
							  String oldBucketName, 
							  String newBucketName) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().RenameBucket(ticket, parentBucketPath, oldBucketName, newBucketName);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().RenameBucket(ticket, parentBucketPath, oldBucketName, newBucketName);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().RenameBucket(ticket, parentBucketPath, oldBucketName, newBucketName);
		}
	}

	/**
	 * A false result is a normal answer and is returned as is; only the two caught exception types
	 * cause the lookup and repeat.
	 */
	@Override
	public boolean ExistsBucket(PROTicket ticket, String[] bucketPath) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().ExistsBucket(ticket, bucketPath);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().ExistsBucket(ticket, bucketPath);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().ExistsBucket(ticket, bucketPath);
		}
	}
	
	/**
	 * The same retriever instance is handed to the second attempt; this wrapper neither copies nor
	 * resets it between attempts.
	 */
	@Override
	public String PutObjectVersion( PROTicket ticket, 
									String [] parentBucketPath, 
									String objectName, 
									String identifier,
									List<PROEntityAuthorization> auth, 
									IFileRetriever retriever) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().PutObjectVersion(ticket, parentBucketPath, objectName, identifier, auth, retriever);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().PutObjectVersion(ticket, parentBucketPath, objectName, identifier, auth, retriever);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().PutObjectVersion(ticket, parentBucketPath, objectName, identifier, auth, retriever);
		}
	}

	/**
	 * The returned retriever comes from the stub that answered, which after a reset is the newly
	 * looked-up one.
	 */
	@Override
	public IFileRetriever GetObjectVersion( PROTicket ticket, String id) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().GetObjectVersion(ticket, id);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().GetObjectVersion(ticket, id);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().GetObjectVersion(ticket, id);
		}
	}
	
	/**
	 * Forwards the id array unchanged to the stub, both on the first attempt and on the retry.
	 */
	@Override
	public int DeleteObjectVersion( PROTicket ticket, String[] id) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().DeleteObjectVersion(ticket, id);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().DeleteObjectVersion(ticket, id);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().DeleteObjectVersion(ticket, id);
		}
	}
	
	/**
	 * Same single-retry forwarding; the parent path and object name go unchanged to both attempts.
	 */
	@Override
	public int DeleteObjectAllVersions( PROTicket ticket, String[] parentBucketPath, String objectName) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().DeleteObjectAllVersions(ticket, parentBucketPath, objectName);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().DeleteObjectAllVersions(ticket, parentBucketPath, objectName);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().DeleteObjectAllVersions(ticket, parentBucketPath, objectName);
		}
	}
	
	@Override
	public int UpdateObject( PROTicket ticket, 
					 String[] parentBucketPath, 
					 String objectName, 
					 List<PROEntityAuthorization> auth) throws UserException, TimeOutException

	{
		try
		{
			return retrieveStub().UpdateObject(ticket, parentBucketPath, objectName, auth);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().UpdateObject(ticket, parentBucketPath, objectName, auth);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().UpdateObject(ticket, parentBucketPath, objectName, auth);
		}
	}
	
	@Override
	public int RenameObject( PROTicket ticket, String[] parentBucketPath, String oldObjName, String newObjName) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().RenameObject(ticket, parentBucketPath, oldObjName, newObjName);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().RenameObject(ticket, parentBucketPath, oldObjName, newObjName);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().RenameObject(ticket, parentBucketPath, oldObjName, newObjName);
		}
	}

	@Override
	public boolean ExistsObject(PROTicket ticket, String[] objectPath) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().ExistsObject(ticket, objectPath);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().ExistsObject(ticket, objectPath);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().ExistsObject(ticket, objectPath);
		}
	}

	/**
	 * maxKeys and offset are passed through untouched; no paging is done here, so each call covers
	 * exactly one remote request or one repeated request.
	 */
	@Override
	public String[] ListBuckets(PROTicket ticket, String[] parentBucketPath, int maxKeys, int offset) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().ListBuckets(ticket, parentBucketPath, maxKeys, offset);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().ListBuckets(ticket, parentBucketPath, maxKeys, offset);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().ListBuckets(ticket, parentBucketPath, maxKeys, offset);
		}
	}
	
	@Override
	public String[] ListObjects(PROTicket ticket, String[] parentBucketPath, int maxKeys, int offset) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().ListObjects(ticket, parentBucketPath, maxKeys, offset);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().ListObjects(ticket, parentBucketPath, maxKeys, offset);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().ListObjects(ticket, parentBucketPath, maxKeys, offset);
		}
	}
	
	@Override
	public String[] ListVersions(PROTicket ticket, String[] parentBucketPath, String objectName, int maxKeys, int offset) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().ListVersions(ticket, parentBucketPath, objectName, maxKeys, offset);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().ListVersions(ticket, parentBucketPath, objectName, maxKeys, offset);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().ListVersions(ticket, parentBucketPath, objectName, maxKeys, offset);
		}
	}
	
	/**
	 * The list of bucket names is forwarded as one array and the stub's list is returned directly,
	 * with no filtering or merging here.
	 */
	@Override
	public List<PROBucketInfo> GetBucketInfo(PROTicket ticket, String[] parentBucketPath, String[] bucketName) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().GetBucketInfo(ticket, parentBucketPath, bucketName);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().GetBucketInfo(ticket, parentBucketPath, bucketName);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().GetBucketInfo(ticket, parentBucketPath, bucketName);
		}
	}
	
	@Override
	public List<PROObjectInfo> GetObjectInfo(PROTicket ticket, String[] parentBucketPath, String[] objectName) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().GetObjectInfo(ticket, parentBucketPath, objectName);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().GetObjectInfo(ticket, parentBucketPath, objectName);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().GetObjectInfo(ticket, parentBucketPath, objectName);
		}
	}

	@Override
	public List<PROObjectVersionInfo> GetVersionInfo(PROTicket ticket, String[] id) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().GetVersionInfo(ticket, id);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().GetVersionInfo(ticket, id);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().GetVersionInfo(ticket, id);
		}
	}

	/**
	 * The continuation token is forwarded as given; this wrapper keeps no paging state, so the
	 * caller must pass the token from the previous response itself.
	 */
	@Override
	public LastObjectsVersionInfosResponse RequestLastObjectsVersionInfos( PROTicket ticket, 
			String[] parentBucketPath, 
			String continuationToken) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().RequestLastObjectsVersionInfos(ticket, parentBucketPath, continuationToken);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().RequestLastObjectsVersionInfos(ticket, parentBucketPath, continuationToken);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().RequestLastObjectsVersionInfos(ticket, parentBucketPath, continuationToken);
		}
	}

	/**
	 * Last method in the same pattern; like the others it shares the single cached stub, so a
	 * reset triggered here also replaces the stub used by every other method.
	 */
	@Override
	public BucketInfosResponse RequestBucketInfos( PROTicket ticket, 
			String[] parentBucketPath, 
			String continuationToken) throws UserException, TimeOutException
	{
		try
		{
			return retrieveStub().RequestBucketInfos(ticket, parentBucketPath, continuationToken);
		}
		catch (ConnectionException ex) 
		{
			return resetRetrieveStub().RequestBucketInfos(ticket, parentBucketPath, continuationToken);
		} 
		catch (TimeOutException ex) 
		{
			return resetRetrieveStub().RequestBucketInfos(ticket, parentBucketPath, continuationToken);
		}
	}
}
