/*
 * Declares the remote interface for reading one file's size, name, local path and byte ranges, and
 * for reporting the end of a transfer. A nested Factory builds FileRetrieverStub proxies.
 * createInstance wraps the remote object directly. create returns the stub only after a remote
 * getVersion call matches generatedVersion, and throws VersionMismatchException otherwise. A null
 * remote object yields null from both.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectFactory;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.armi.VersionMismatchException;

// AUTO GENERATED CODE
public interface IFileRetriever extends IObject
{
	void heartbeat() throws TimeOutException, UserException;

	String getVersion() throws TimeOutException, UserException;

	int GetSize() throws TimeOutException, UserException;

	String GetName() throws TimeOutException, UserException;

	String GetLocalFilePath() throws TimeOutException, UserException;

	/**
	 * FileRetrieverStub sends offset and size as two ints and returns the byte sequence from the
	 * reply.
	 */
	byte[] GetBytes(int offset, int size) throws TimeOutException, UserException;

	int TransferComplete(int status) throws TimeOutException, UserException;

	public static class Factory implements IRemoteObjectFactory
	{
		public IFileRetriever createInstance(IRemoteObject ro)
		{
			if ( ro == null )
			{
				return null;
			}
			return new FileRetrieverStub(ro);
		}

		/**
		 * Makes one remote getVersion call before returning; a UserException or TimeOutException
		 * from it is wrapped in VersionMismatchException with the cause kept.
		 */
		public IFileRetriever create(IRemoteObject ro) throws VersionMismatchException
		{
			if ( ro == null )
			{
				return null;
			}
			FileRetrieverStub stub = new FileRetrieverStub(ro);
			try
			{
				if ( stub.getVersion().equals(generatedVersion()) )
				{
					return stub;
				}
			}
			catch (UserException       ex) { throw new VersionMismatchException("IFileRetriever: unable to determine version", ex); }
			catch (TimeOutException    ex) { throw new VersionMismatchException("IFileRetriever: unable to determine version", ex); }
			throw new VersionMismatchException("IFileRetriever: version mismatch");
		}

		public String generatedVersion()
		{
			return "a6bb3298eb047b5ad970e3e2dad6205512874bf1";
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
