/*
 * Server-side dispatcher for a storage service: invokePacket maps a numeric method id to a handler
 * that reads positional arguments from the incoming packet, calls the service through impl, and
 * writes the result into the reply packet. impl starts as this object, and setLogger can swap it
 * for a LoggedStorageService that wraps this, so each dispatched call then goes through the
 * logging wrapper. heartbeat and getVersion are implemented here, while the class stays abstract
 * for the other IStorageService methods. setLocalObjectId records the object id and core that
 * getLocalObjectId, hasValidObjectID and deactivate later read.
 */
package com.ixvovex.pro.armi.api.Api;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

public abstract class StorageServiceSkeleton implements ISkeletonObject, IStorageService
{
	/**
	 * Name lookup is delegated to StorageServiceIds; the int overload indexes the Methods array
	 * directly, so an id outside its bounds throws ArrayIndexOutOfBoundsException.
	 */
	public MethodInfo getMethodInfo(String methodName){ return StorageServiceIds.getMethodInfo(methodName); } 
	public MethodInfo getMethodInfo(int methodId){ return StorageServiceIds.Methods[methodId]; } 
	/**
	 * notifyPacket is a no-op here; only invokePacket dispatches to the handlers.
	 */
	public void notifyPacket(int methodId, IPacketExtractor pe){} 
	public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi)
		throws UserException
	{
		try 
		{		
			// Ids 0 to 7 map to the handlers below in order; any other id matches no case, so
			// nothing is read and nothing is written to the reply.
			switch(methodId)
			{
			
				case 0: 
					heartbeatInvoke(pe, pi); break;
				case 1: 
					getVersionInvoke(pe, pi); break;
				case 2: 
					GetBucketInfoInvoke(pe, pi); break;
				case 3: 
					DeleteObjectAllVersionsInvoke(pe, pi); break;
				case 4: 
					GetObjectInfoInvoke(pe, pi); break;
				case 5: 
					GetObjectVersionInvoke(pe, pi); break;
				case 6: 
					CreateBucketInvoke(pe, pi); break;
				case 7: 
					PutObjectVersionInvoke(pe, pi); break;
			}
		}
		catch(TimeOutException ex)
		{
			// invokePacket declares only UserException, so a TimeOutException from a handler is
			// rethrown wrapped in an unchecked RuntimeException.
			throw new RuntimeException(ex);
		}
	}

	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException
	{
		// heartbeat takes and returns nothing, but both the input and output scopes are still
		// opened and closed around the call.
		pe.enterScope(StorageServiceIds.Method.heartbeat.InArg.Names);
		
		pe.leaveScope();

		impl.heartbeat();
		
		pi.enterScope(StorageServiceIds.Method.heartbeat.OutArg.Names);
		
		pi.leaveScope();
	}
	void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException
	{
		pe.enterScope(StorageServiceIds.Method.getVersion.InArg.Names);
		
		pe.leaveScope();

		String returnValue;
		returnValue = impl.getVersion();
		
		pi.enterScope(StorageServiceIds.Method.getVersion.OutArg.Names);
		
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}
	void GetBucketInfoInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException
	{
		String ticket = new String();
		String[] path = new String[0];
		String label = new String();
		// Arguments are read by position: ticket at 0, the path sequence at 1, label at 2;
		// DeleteObjectAllVersions, GetObjectInfo and CreateBucket read the same three-argument
		// layout.
		pe.enterScope(StorageServiceIds.Method.GetBucketInfo.InArg.Names);
		
		ticket = pe.extractString(0, null);
		path = pe.extractStringSequence(1, null);
		label = pe.extractString(2, null);
		pe.leaveScope();

		BucketInfo returnValue;
		returnValue = impl.GetBucketInfo(ticket,
			path,
			label
		);
		
		pi.enterScope(StorageServiceIds.Method.GetBucketInfo.OutArg.Names);
		
		// The BucketInfo result goes back as a record at position 0 of the output scope.
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}
	void DeleteObjectAllVersionsInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException
	{
		String ticket = new String();
		String[] path = new String[0];
		String label = new String();
		pe.enterScope(StorageServiceIds.Method.DeleteObjectAllVersions.InArg.Names);
		
		ticket = pe.extractString(0, null);
		path = pe.extractStringSequence(1, null);
		label = pe.extractString(2, null);
		pe.leaveScope();

		int returnValue;
		returnValue = impl.DeleteObjectAllVersions(ticket,
			path,
			label
		);
		
		pi.enterScope(StorageServiceIds.Method.DeleteObjectAllVersions.OutArg.Names);
		
		pi.insertInt(0, returnValue);
		pi.leaveScope();
	}
	void GetObjectInfoInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException
	{
		String ticket = new String();
		String[] path = new String[0];
		String label = new String();
		pe.enterScope(StorageServiceIds.Method.GetObjectInfo.InArg.Names);
		
		ticket = pe.extractString(0, null);
		path = pe.extractStringSequence(1, null);
		label = pe.extractString(2, null);
		pe.leaveScope();

		ObjectInfo returnValue;
		returnValue = impl.GetObjectInfo(ticket,
			path,
			label
		);
		
		pi.enterScope(StorageServiceIds.Method.GetObjectInfo.OutArg.Names);
		
		pi.insertRecord(0, returnValue);
		pi.leaveScope();
	}
	void GetObjectVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException
	{
		String ticket = new String();
		String id = new String();
		pe.enterScope(StorageServiceIds.Method.GetObjectVersion.InArg.Names);
		
		ticket = pe.extractString(0, null);
		id = pe.extractString(1, null);
		pe.leaveScope();

		IFileRetriever returnValue;
		returnValue = impl.GetObjectVersion(ticket,
			id
		);
		
		pi.enterScope(StorageServiceIds.Method.GetObjectVersion.OutArg.Names);
		
		// The returned IFileRetriever is written with insertObject rather than as a record.
		pi.insertObject(0, returnValue);
		pi.leaveScope();
	}
	void CreateBucketInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException
	{
		String ticket = new String();
		String[] path = new String[0];
		String label = new String();
		pe.enterScope(StorageServiceIds.Method.CreateBucket.InArg.Names);
		
		ticket = pe.extractString(0, null);
		path = pe.extractStringSequence(1, null);
		label = pe.extractString(2, null);
		pe.leaveScope();

		String returnValue;
		returnValue = impl.CreateBucket(ticket,
			path,
			label
		);
		
		pi.enterScope(StorageServiceIds.Method.CreateBucket.OutArg.Names);
		
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}
	void PutObjectVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException
	{
		String ticket = new String();
		String[] path = new String[0];
		String label = new String();
		String fileName = new String();
		IFileRetriever retriever = null;
		pe.enterScope(StorageServiceIds.Method.PutObjectVersion.InArg.Names);
		
		ticket = pe.extractString(0, null);
		path = pe.extractStringSequence(1, null);
		label = pe.extractString(2, null);
		fileName = pe.extractString(3, null);
		// The retriever at position 4 is an object, extracted with the IFileRetriever factory and
		// cast back to that interface.
		retriever = (IFileRetriever)pe.extractObject(4, null, IFileRetriever.Factory.getInstance());
		pe.leaveScope();

		String returnValue;
		returnValue = impl.PutObjectVersion(ticket,
			path,
			label,
			fileName,
			retriever
		);
		
		pi.enterScope(StorageServiceIds.Method.PutObjectVersion.OutArg.Names);
		
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}

	/**
	 * Target of every dispatched call; it defaults to this object, so without a logger the
	 * handlers call the subclass's methods directly.
	 */
	private IStorageService impl = this;

	public void setLogger(IEventLogger eventLogger)
	{
		// A null logger restores direct dispatch; any other logger wraps this object itself, so a
		// second call replaces the earlier wrapper instead of stacking on it.
		if (eventLogger==null)
		{ 
			impl = this; 
		} 
		else 
		{
			LoggedStorageService logged = new LoggedStorageService(this, eventLogger);
			impl = logged; 
		} 
	} 

	/**
	 * Zero means no id has been assigned, which is what hasValidObjectID tests.
	 */
	private int m_ObjectID = 0;
	private ICore m_Core = null;

	public void deactivate()
	{
		// m_Core is only set by setLocalObjectId, so calling deactivate before that throws
		// NullPointerException.
		m_Core.deactivate(this);
	}

	public com.ixvovex.armi.ICore getCore()
	{
		return m_Core;
	}

	public int getLocalObjectId()
	{
		return m_ObjectID;
	}

	/**
	 * Default heartbeat does nothing, so a remote heartbeat just gets an empty reply.
	 */
	public void heartbeat()
		throws TimeOutException, UserException  
	{
	}
	public String getVersion()
		throws TimeOutException, UserException  
	{
		// Fixed string that getVersionInvoke sends back to remote callers unchanged.
		return "281ccf255ff538b35c9f493deb8a5f8f9fd0d81f"; 
	}

	public boolean refersToSameObject(IObject skeletonObject)
	{
		// Plain identity: a skeleton matches only itself, unlike the stubs, which compare remote
		// objects.
		return this == skeletonObject;
	}

	public boolean hasValidObjectID()
	{
		return (m_ObjectID != 0);
	}

	/**
	 * Sets id and core together; passing an id of 0 leaves hasValidObjectID false.
	 */
	public void setLocalObjectId(int objId, ICore core)
	{
		m_ObjectID = objId;
		m_Core = core;
	}
}
