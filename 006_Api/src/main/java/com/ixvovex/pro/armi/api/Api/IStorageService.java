/*
 * Declares the remote storage interface for bucket and object metadata, deleting all versions of
 * an object, creating buckets and reading or writing object versions. A nested Factory builds
 * StorageServiceStub proxies. createInstance wraps the remote object without a call, while create
 * returns the stub only after the remote getVersion matches generatedVersion, throwing
 * VersionMismatchException otherwise. A null remote object yields null.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

// AUTO GENERATED CODE
public interface IStorageService extends IObject
{
	void heartbeat() throws TimeOutException, UserException;

	String getVersion() throws TimeOutException, UserException;

	BucketInfo GetBucketInfo(String userToken, String[] filter, String currentVersion) throws TimeOutException, UserException;

	int DeleteObjectAllVersions(String userToken, String[] tags, String objectName) throws TimeOutException, UserException;

	ObjectInfo GetObjectInfo(String userToken, String[] filter, String currentVersion) throws TimeOutException, UserException;

	/**
	 * Returns an IFileRetriever, whose stub fetches size, name, path and byte ranges through
	 * further remote calls.
	 */
	IFileRetriever GetObjectVersion(String userToken, String versionToken) throws TimeOutException, UserException;

	String CreateBucket(String userToken, String[] tags, String bucketId) throws TimeOutException, UserException;

	/**
	 * Takes the content as an IFileRetriever rather than a byte array, together with tags, bucket
	 * and target name, and returns a string.
	 */
	String PutObjectVersion(String userToken, String[] tags, String bucketId, String targetObject, IFileRetriever data) throws TimeOutException, UserException;

	public static class Factory implements IRemoteObjectFactory
	{
		public IStorageService createInstance(IRemoteObject ro)
		{
			if ( ro == null )
			{
				return null;
			}
			return new StorageServiceStub(ro);
		}

		public IStorageService create(IRemoteObject ro) throws VersionMismatchException
		{
			if ( ro == null )
			{
				return null;
			}
			StorageServiceStub stub = new StorageServiceStub(ro);
			try
			{
				if ( stub.getVersion().equals(generatedVersion()) )
				{
					return stub;
				}
			}
			catch (UserException       ex) { throw new VersionMismatchException("IStorageService: unable to determine version", ex); }
			catch (TimeOutException    ex) { throw new VersionMismatchException("IStorageService: unable to determine version", ex); }
			// Reached only when getVersion answered with a string different from generatedVersion.
			throw new VersionMismatchException("IStorageService: version mismatch");
		}

		public String generatedVersion()
		{
			return "281ccf255ff538b35c9f493deb8a5f8f9fd0d81f";
		}

		public static Factory getInstance()
		{
			if (instance == null) { instance = new Factory(); }
			return instance;
		}

		private static Factory instance = null;

	}
}
// AUTO GENERATED CODE END
