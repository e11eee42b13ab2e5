package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

/**
 * Wrapper class to provide conveniently robust access to an {@link IFileRetriever}.
 */
public class FileRetrieverSingleton implements IFileRetriever {
	/** Well-known remote name to use */
	private final String name;
	/** Remote object provider to handle (re-)connection */
	private final IRemoteObjectProvider provider;
	/** Proxy object, reset upon connection failures */
	private IFileRetriever stub;
	
	/** 
	 * Initialize the singleton wrapper.
	 * @param name The well-known name to retrieve
	 * @param provider The method to obtain said remote object.
	 */
	public FileRetrieverSingleton(String name, IRemoteObjectProvider provider) {
		this.name = name;
		this.provider = provider;
	}
	
	/**
	 * Return a proxy object, established if not already available.
	 * @return The IFileRetriever presented by the remote object
	 */
	public IFileRetriever retrieveStub() throws InvalidUseException, TimeOutException {
		return retrieveStub(false);
	}
	
	/**
	 * Invalidate the existing proxy to provoke (re-)establishment.
	 * @return The IFileRetriever presented by the remote object
	 */
	public IFileRetriever resetRetrieveStub() throws InvalidUseException, TimeOutException {
		return retrieveStub(true);
	}
	
	/**
	 * Synchronized, so concurrent callers share one stub and only one reconnect runs at a time.
	 */
	private synchronized IFileRetriever retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException {
		if(stub == null || bReset) {
			// Cleared first so that if retrieve or create throws, the next call tries again
			// instead of reusing the discarded proxy.
			stub = null;
			IRemoteObject ro = provider.retrieve(name);
			stub = IFileRetriever.Factory.getInstance().create(ro);
		}
		return stub;
	}
	
	@Override
	public int getLocalObjectId() {
		// Any failure, including a failed connect, gives 0, the value FileRetrieverSkeleton treats
		// as no valid id.
		try { return retrieveStub().getLocalObjectId(); } catch(Exception ex) { return 0; }
	}
	
	@Override
	public boolean refersToSameObject(IObject otherObject) {
		// A failure to connect gives false instead of an exception.
		try { return retrieveStub().refersToSameObject(otherObject); } catch(Exception ex) { return false; }
	}
	
	@Override
	public void heartbeat() throws UserException, TimeOutException {
		// A connection or timeout failure reconnects and repeats the call exactly once; a second
		// failure propagates to the caller. Other exceptions pass through without a retry.
		try { retrieveStub().heartbeat(); }
		catch (ConnectionException ex)
		{ resetRetrieveStub().heartbeat(); }
		catch (TimeOutException ex)
		{	resetRetrieveStub().heartbeat(); }
	}
	
	@Override
	public String getVersion() throws UserException, TimeOutException {
		try { return retrieveStub().getVersion(); }
		catch (ConnectionException ex)
		{ return resetRetrieveStub().getVersion(); }
		catch (TimeOutException ex)
		{	return resetRetrieveStub().getVersion(); }
	}
	
	@Override
	public long GetSize() throws UserException, TimeOutException {
		try { return retrieveStub().GetSize(); }
		catch (ConnectionException ex)
		{ return resetRetrieveStub().GetSize(); }
		catch (TimeOutException ex)
		{	return resetRetrieveStub().GetSize(); }
	}
	
	@Override
	public String GetName() throws UserException, TimeOutException {
		try { return retrieveStub().GetName(); }
		catch (ConnectionException ex)
		{ return resetRetrieveStub().GetName(); }
		catch (TimeOutException ex)
		{	return resetRetrieveStub().GetName(); }
	}
	
	@Override
	public byte[] NextBytes() throws UserException, TimeOutException {
		// A retry issues a second NextBytes call on the new proxy.
		try { return retrieveStub().NextBytes(); }
		catch (ConnectionException ex)
		{ return resetRetrieveStub().NextBytes(); }
		catch (TimeOutException ex)
		{	return resetRetrieveStub().NextBytes(); }
	}
	
	@Override
	public void Close() throws UserException, TimeOutException {
		try { retrieveStub().Close(); }
		catch (ConnectionException ex)
		{ resetRetrieveStub().Close(); }
		catch (TimeOutException ex)
		{	resetRetrieveStub().Close(); }
	}
}
