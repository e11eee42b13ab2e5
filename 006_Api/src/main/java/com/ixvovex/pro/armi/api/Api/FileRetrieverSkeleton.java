/*
 * Server-side dispatch for a file retriever. invokePacket maps method ids 0 to 6 onto Invoke
 * helpers, each of which reads arguments from the extractor scope, calls impl, and packs the
 * result into the inserter scope. impl is this object or, after setLogger with a non-null logger,
 * a LoggedFileRetriever built around it. The file operations GetSize, GetName, GetLocalFilePath,
 * GetBytes and TransferComplete are left to subclasses; heartbeat and getVersion have defaults
 * here. The id and ICore stored by setLocalObjectId back deactivate, getCore and hasValidObjectID.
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

public abstract class FileRetrieverSkeleton implements ISkeletonObject, IFileRetriever
{

	public MethodInfo getMethodInfo(String methodName)
	{
		return FileRetrieverIds.getMethodInfo(methodName);
	}

	public MethodInfo getMethodInfo(int methodId)
	{
		// Indexes the Ids table directly, so an id outside its range throws
		// ArrayIndexOutOfBoundsException.
		return FileRetrieverIds.Methods[methodId];
	}

	/**
	 * Incoming notification packets are ignored for every method id.
	 */
	public void notifyPacket(int methodId, IPacketExtractor pe)
	{
	}

	public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi)
			throws UserException
	{
		try
		{
			// Ids 0 to 6 map, in order, to heartbeat, getVersion, GetSize, GetName,
			// GetLocalFilePath, GetBytes and TransferComplete. Any other id writes nothing into
			// pi.
			switch (methodId)
			{
			case 0:
				heartbeatInvoke(pe, pi);
				break;
			case 1:
				getVersionInvoke(pe, pi);
				break;
			case 2:
				GetSizeInvoke(pe, pi);
				break;
			case 3:
				GetNameInvoke(pe, pi);
				break;
			case 4:
				GetLocalFilePathInvoke(pe, pi);
				break;
			case 5:
				GetBytesInvoke(pe, pi);
				break;
			case 6:
				TransferCompleteInvoke(pe, pi);
				break;
			default:
				break;
			}
		}
		catch (TimeOutException ex)
		{
			// should never occur in the skeleton
			throw new RuntimeException(ex); 
		}
	}

	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException
	{
		// The empty argument scope is still entered and left so the packet keeps the same scope
		// framing as calls that do have arguments.
		pe.enterScope(FileRetrieverIds.Method.heartbeat.InArg.Names); 
		pe.leaveScope(); 
		impl.heartbeat(); 
		pi.enterScope(FileRetrieverIds.Method.heartbeat.OutArg.Names); 
		pi.leaveScope(); 

	}

	void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException
	{
		pe.enterScope(FileRetrieverIds.Method.getVersion.InArg.Names); 
		pe.leaveScope(); 
		String returnValue = impl.getVersion(); 
		pi.enterScope(FileRetrieverIds.Method.getVersion.OutArg.Names); 
		pi.insertString(0,returnValue);
		pi.leaveScope(); 

	}

	void GetSizeInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException
	{
		pe.enterScope(FileRetrieverIds.Method.GetSize.InArg.Names); 
		pe.leaveScope(); 
		// The size comes back as an int and is packed with insertInt at index 0 of the reply
		// scope.
		int returnValue = impl.GetSize(); 
		pi.enterScope(FileRetrieverIds.Method.GetSize.OutArg.Names); 
		pi.insertInt(0,returnValue);
		pi.leaveScope(); 

	}

	void GetNameInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException
	{
		pe.enterScope(FileRetrieverIds.Method.GetName.InArg.Names); 
		pe.leaveScope(); 
		String returnValue = impl.GetName(); 
		pi.enterScope(FileRetrieverIds.Method.GetName.OutArg.Names); 
		pi.insertString(0,returnValue);
		pi.leaveScope(); 

	}

	void GetLocalFilePathInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException
	{
		pe.enterScope(FileRetrieverIds.Method.GetLocalFilePath.InArg.Names); 
		pe.leaveScope(); 
		String returnValue = impl.GetLocalFilePath(); 
		pi.enterScope(FileRetrieverIds.Method.GetLocalFilePath.OutArg.Names); 
		pi.insertString(0,returnValue);
		pi.leaveScope(); 

	}

	void GetBytesInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException
	{
		// These defaults are overwritten by extraction. offset is read from index 0 and size from
		// index 1, so the caller must insert them in that order.
		int offset = 0;
		int size = 0;
		pe.enterScope(FileRetrieverIds.Method.GetBytes.InArg.Names); 
		offset = pe.extractInt(0,null);
		size = pe.extractInt(1,null);
		pe.leaveScope(); 
		// offset and size are forwarded unchanged with no range check here. For example, offset
		// 1024 and size 512 reach GetBytes as given, and whatever array impl returns is packed
		// whole with insertByteSequence.
		byte[] returnValue = impl.GetBytes(offset, size); 
		pi.enterScope(FileRetrieverIds.Method.GetBytes.OutArg.Names); 
		pi.insertByteSequence(0,returnValue);
		pi.leaveScope(); 

	}

	void TransferCompleteInvoke(IPacketExtractor pe, IPacketInserter pi)
			throws UserException, TimeOutException
	{
		int status = 0;
		pe.enterScope(FileRetrieverIds.Method.TransferComplete.InArg.Names); 
		// The status at index 0 is passed to TransferComplete, and its int reply goes back at
		// index 0 of the out-argument scope.
		status = pe.extractInt(0,null);
		pe.leaveScope(); 
		int returnValue = impl.TransferComplete(status); 
		pi.enterScope(FileRetrieverIds.Method.TransferComplete.OutArg.Names); 
		pi.insertInt(0,returnValue);
		pi.leaveScope(); 

	}

	/**
	 * Target of every dispatched call. It holds this object by default and is replaced by
	 * setLogger.
	 */
	private IFileRetriever impl = this;

	public void setLogger(IEventLogger eventLogger)
	{
		// A null logger restores direct dispatch and drops any earlier wrapper.
		if (null == eventLogger)
		{
			impl = this;
		}
		else
		{
			LoggedFileRetriever logged = new LoggedFileRetriever(this, eventLogger);
			impl = logged;
		}
	}

	public void deactivate()
	{
		// m_Core stays null until setLocalObjectId runs, so calling this first throws
		// NullPointerException.
		m_Core.deactivate(this);
	}

	private int m_ObjectID = 0;
	private ICore m_Core = null;
	public int getLocalObjectId()
	{
		return m_ObjectID;
	}

	public ICore getCore()
	{
		return m_Core;
	}

	public void heartbeat()
			throws TimeOutException, UserException
	{
	}

	public String getVersion()
			throws TimeOutException, UserException
	{
		// Fixed value handed back to callers of getVersion, unless a subclass overrides it.
		return "a6bb3298eb047b5ad970e3e2dad6205512874bf1";

	}


//IObject
	public boolean refersToSameObject(IObject skeletonObject)
	{
		// Compares references, so only this exact instance matches.
		return this == skeletonObject;
	}

	public boolean hasValidObjectID()
	{
		// Zero counts as unassigned, since m_ObjectID starts at 0.
		return m_ObjectID != 0;
	}

	public void setLocalObjectId(int objId, ICore core)
	{
		// The id and the core are set together. An objId of 0 keeps hasValidObjectID false even
		// though m_Core is then set.
		m_ObjectID = objId;
		m_Core = core;
	}
}
