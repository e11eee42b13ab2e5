/*
 * Resolves the publishing service by name from an IRemoteObjectProvider, caches the stub built
 * from it, and forwards each call to that stub. retrieveStub reuses the cached stub, while
 * resetRetrieveStub discards it and resolves again; both go through one synchronized method, so
 * the cache is replaced under a lock. heartbeat and getVersion retry once on a fresh stub after a
 * ConnectionException or TimeOutException, and PublishProject retries only after a
 * ConnectionException.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteObjectProvider;
import com.ixvovex.armi.InvalidUseException;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.server.KeyValuePair;
import com.ixvovex.pro.armi.storage.IFileRetriever;

import java.util.List;

public class PROPublishingServiceV2Singleton implements IPROPublishingServiceV2{

	private final String name;
	private final IRemoteObjectProvider provider;
	 
	/**
	 * Null until first use and written only inside the synchronized retrieveStub(boolean).
	 */
	private IPROPublishingServiceV2 stub;
	
	public PROPublishingServiceV2Singleton(String name, IRemoteObjectProvider provider) {
		super();
		this.name = name;
		this.provider = provider;
	}
	
	public IPROPublishingServiceV2 retrieveStub() throws InvalidUseException, TimeOutException{
		return retrieveStub(false);
	}
	
	public IPROPublishingServiceV2 resetRetrieveStub() throws InvalidUseException, TimeOutException{
		return retrieveStub(true);
	}
	
	/**
	 * stub is cleared before resolving, so if provider.retrieve or create throws, the old stub is
	 * not kept and the next call resolves again.
	 */
	private synchronized IPROPublishingServiceV2 retrieveStub(boolean bReset) throws InvalidUseException, TimeOutException{
		if (stub == null || bReset){
			stub = null;
			IRemoteObject ro = provider.retrieve(name);
			stub = IPROPublishingServiceV2.Factory.getInstance().create(ro);
		}
		return stub;
	}
	
	
	/**
	 * Reports 0 when no stub can be obtained, because any exception is caught here.
	 */
	public int getLocalObjectId() {
		try {
			return retrieveStub().getLocalObjectId();
		} catch (Exception ex){
			return 0;
		}
	}

	/**
	 * Returns false when no stub can be obtained.
	 */
	public boolean refersToSameObject(IObject otherObject) { 
		try {
			return retrieveStub().refersToSameObject(otherObject);
		} catch (Exception ex){
			return false;
		}
	}


	public void heartbeat() throws UserException, TimeOutException {
		try {
			retrieveStub().heartbeat();  
		} catch (ConnectionException ex){
			// The retry runs on a newly resolved stub; an exception from this second attempt
			// leaves the catch block and reaches the caller.
			resetRetrieveStub().heartbeat();
		} catch (TimeOutException ex){
			resetRetrieveStub().heartbeat();
		}
	}


	public String getVersion() throws UserException, TimeOutException {
		try {
			return retrieveStub().getVersion();  
		} catch (ConnectionException ex){ 
			return resetRetrieveStub().getVersion();  
		} catch (TimeOutException ex){
			return resetRetrieveStub().getVersion();
		}
	}
	
	/**
	 * sessionType arrives as a String and is passed to the stub unchanged, after categoryId and
	 * before progressCallback.
	 */
	public void PublishProject(PROTicket ticket, PROProject project, String description, IFileRetriever retriever, String ixvovexVersionId, List<KeyValuePair> attributes, PublishAction action, String categoryId, String sessionType, IPROPublishCallback progressCallback) throws ConnectionException { 
		try {
			retrieveStub().PublishProject (ticket, project, description, retriever, ixvovexVersionId, attributes, action,  categoryId,  sessionType,  progressCallback);
		} catch (ConnectionException conEx) {
			try {
				resetRetrieveStub().PublishProject (ticket, project, description, retriever, ixvovexVersionId, attributes, action,  categoryId,  sessionType,  progressCallback);
			} catch (TimeOutException e2){     
			}
		} catch(TimeOutException e){ 
		}	
	}
}
