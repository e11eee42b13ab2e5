/*
 * Server-side base for a file retriever. invokePacket dispatches an incoming method id to a
 * per-method helper, which reads the input scope, calls impl and writes the result into the output
 * scope. impl is this object unless setLogger swaps in a LoggedFileRetriever wrapping it, so every
 * call arriving by packet can pass through the logger. heartbeat and getVersion are answered here,
 * while the file operations are left to a concrete subclass. The object id and core are assigned
 * together by setLocalObjectId, which must run before deactivate.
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

public abstract class FileRetrieverSkeleton
  implements ISkeletonObject, IFileRetriever
{
	public MethodInfo getMethodInfo(String methodName) {
		return FileRetrieverIds.getMethodInfo(methodName);
	}
	
	public MethodInfo getMethodInfo(int methodId) {
		// Relies on ids matching array positions; an id outside 0 to 5 throws
		// ArrayIndexOutOfBoundsException.
		return FileRetrieverIds.Methods[methodId];
	}
	
	public void notifyPacket(int methodId, IPacketExtractor pe) {
	}
  
	public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi)
		throws UserException 
	{
		try {
			// A method id that matches no case reads nothing and writes nothing.
			switch (methodId) {
				case FileRetrieverIds.Method.heartbeat.ID: {
					heartbeatInvoke(pe, pi);
					break;
				}
				case FileRetrieverIds.Method.getVersion.ID: {
					getVersionInvoke(pe, pi);
					break;
				}
				case FileRetrieverIds.Method.GetSize.ID: {
					GetSizeInvoke(pe, pi);
					break;
				}
				case FileRetrieverIds.Method.GetName.ID: {
					GetNameInvoke(pe, pi);
					break;
				}
				case FileRetrieverIds.Method.NextBytes.ID: {
					NextBytesInvoke(pe, pi);
					break;
				}
				case FileRetrieverIds.Method.Close.ID: {
					CloseInvoke(pe, pi);
					break;
				}
			}
		}
		catch (TimeOutException ex)
		{
			// invokePacket may only throw UserException, so a timeout from the implementation is
			// rethrown unchecked.
			throw new RuntimeException(ex);
		}
	}
	
	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException 
	{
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
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}
	
	void GetSizeInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException 
	{
		pe.enterScope(FileRetrieverIds.Method.GetSize.InArg.Names);
		pe.leaveScope();
		long returnValue = impl.GetSize();
		pi.enterScope(FileRetrieverIds.Method.GetSize.OutArg.Names);
		pi.insertLong(0, returnValue);
		pi.leaveScope();
	}
	
	void GetNameInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException 
	{
		pe.enterScope(FileRetrieverIds.Method.GetName.InArg.Names);
		pe.leaveScope();
		String returnValue = impl.GetName();
		pi.enterScope(FileRetrieverIds.Method.GetName.OutArg.Names);
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}
	
	void NextBytesInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException 
	{
		pe.enterScope(FileRetrieverIds.Method.NextBytes.InArg.Names);
		pe.leaveScope();
		byte[] returnValue = impl.NextBytes();
		pi.enterScope(FileRetrieverIds.Method.NextBytes.OutArg.Names);
		pi.insertByteSequence(0, returnValue);
		pi.leaveScope();
	}
	
	void CloseInvoke(IPacketExtractor pe, IPacketInserter pi)
		throws UserException, TimeOutException 
	{
		pe.enterScope(FileRetrieverIds.Method.Close.InArg.Names);
		pe.leaveScope();
		impl.Close();
		pi.enterScope(FileRetrieverIds.Method.Close.OutArg.Names);
		pi.leaveScope();
	}
 
	/**
	 * Starts as this object; setLogger can replace it, and every helper above calls through it
	 * rather than through this directly.
	 */
	private IFileRetriever impl = this;

	public void setLogger(IEventLogger eventLogger) {
		if (eventLogger == null) {
			// Passing null removes logging by pointing back at this object.
			impl = this;
		}
		else {
			LoggedFileRetriever logged = new LoggedFileRetriever(this, eventLogger);
			impl = logged;
		}
	}

	/**
	 * Zero means no id has been assigned yet, which is what hasValidObjectID tests.
	 */
	private int m_ObjectID = 0;

	private ICore m_Core = null;

	public void deactivate() {
		// m_Core stays null until setLocalObjectId runs, so calling this earlier throws
		// NullPointerException.
		m_Core.deactivate(this);
	}
	
	public ICore getCore() {
		return m_Core;
	}

	@Override
	public int getLocalObjectId() {
		return m_ObjectID;
	}
	
	@Override
	public void heartbeat()
		throws TimeOutException, UserException
	{
		// Do nothing, a ping is enough
	}
	
	@Override
	public String getVersion()
		throws TimeOutException, UserException
	{
		// A fixed string literal, returned unchanged to every getVersion caller.
		return "f14c997b4e5a9cfd3da1fa3957a8f5e345cd18d6";
	}
	
	@Override
	public boolean refersToSameObject(IObject skeletonObject) {
		// Identity comparison: only this exact instance counts, not another skeleton or a stub.
		return this == skeletonObject;
	}
	
	public boolean hasValidObjectID() {
		return m_ObjectID != 0;
	}
	
	public void setLocalObjectId(int objId, ICore core) {
		m_ObjectID = objId;
		m_Core = core;
	}
}
