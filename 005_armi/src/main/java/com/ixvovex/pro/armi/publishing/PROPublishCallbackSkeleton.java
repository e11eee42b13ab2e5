/*
 * Receives decoded calls for the publish callback on the serving side and hands them to an
 * implementation: notifyPacket routes one-way calls (ids 2 to 4), and invokePacket routes calls
 * that need a reply (ids 0 and 1). Each handler opens the method's in-argument scope on the
 * extractor, reads the arguments by slot, closes the scope and calls impl. For calls with a reply
 * it then writes the results into the out-argument scope. impl starts as this, and setLogger can
 * swap in a logging wrapper around it. The runtime gives the object its id and core through
 * setLocalObjectId, which must happen before deactivate can be used.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

/**
 * Skeleton implementation of <code>PROPublishCallback</code>
 * Delegates all the incoming remote method calls to the implementation
 */
public abstract class PROPublishCallbackSkeleton implements ISkeletonObject, IPROPublishCallback 
{
	public MethodInfo getMethodInfo(String methodName) {
		return PROPublishCallbackIds.getMethodInfo(methodName);
	}

	public MethodInfo getMethodInfo(int methodId) {
		// methodId indexes the array directly, so it must be a valid index; any other value throws
		// ArrayIndexOutOfBoundsException.
		return PROPublishCallbackIds.Methods[methodId];
	}

	public void notifyPacket(int methodId, IPacketExtractor pe) {
		try {
			// An id not listed falls through the switch and nothing happens; ConnectionException
			// is a checked exception, so it is rethrown unchecked to fit the signature.
			switch(methodId)
			{
				case 2: // onProgress
					onProgressNotify(pe);
					break;
				case 3: // onError
					onErrorNotify(pe);
					break;
				case 4: // onComplete
					onCompleteNotify(pe);
					break;
			}
		} catch (ConnectionException ex) {
			throw new RuntimeException(ex);
		}
	}

	public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException {
		try {
			switch (methodId)
			{
				case 0: // heartbeat
					heartbeatInvoke(pe, pi);
					break;
				case 1: // getVersion
					getVersionInvoke(pe, pi);
					break;
			}
		} catch (TimeOutException ex) {
			throw new RuntimeException(ex);
		}
	}

	void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException 
	{
		pe.enterScope(PROPublishCallbackIds.Method.heartbeat.InArg.Names);
		pe.leaveScope();

		impl.heartbeat();

		pi.enterScope(PROPublishCallbackIds.Method.heartbeat.OutArg.Names);
		pi.leaveScope();
	}

	void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException 
	{
		pe.enterScope(PROPublishCallbackIds.Method.getVersion.InArg.Names);
		pe.leaveScope();

		String returnValue = impl.getVersion();

		pi.enterScope(PROPublishCallbackIds.Method.getVersion.OutArg.Names);
		pi.insertString(0, returnValue);
		pi.leaveScope();
	}

	void onProgressNotify(IPacketExtractor pe) throws ConnectionException 
	{
		var message = new String();

		pe.enterScope(PROPublishCallbackIds.Method.onProgress.InArg.Names);
		// Slot 0 holds the message, which is the slot PROPublishCallbackStub.onProgress writes it
		// to.
		message = pe.extractString(0, null);
		pe.leaveScope();

		impl.onProgress(message);
	}

	void onErrorNotify(IPacketExtractor pe) throws ConnectionException 
	{
		var message = new String();

		pe.enterScope(PROPublishCallbackIds.Method.onError.InArg.Names);
		message = pe.extractString(0, null);
		pe.leaveScope();

		impl.onError(message);
	}

	void onCompleteNotify(IPacketExtractor pe) throws ConnectionException 
	{
		var message = new String();
		var proPublishingInfo = new PROPublishingInfo();

		pe.enterScope(PROPublishCallbackIds.Method.onComplete.InArg.Names);
		message = pe.extractString(0, null);
		// Slot 1 is a record; the class argument tells the extractor which type to build, and the
		// result is cast back to that type.
		proPublishingInfo = (PROPublishingInfo)pe.extractRecord(1, null, PROPublishingInfo.class);
		pe.leaveScope();

		impl.onComplete(message, proPublishingInfo);
	}


	//
	// Management of remote object
	//

	private IPROPublishCallback impl = this;
	/**
	 * Zero means no id has been assigned yet, and hasValidObjectID reports that as invalid.
	 */
	private int m_ObjectID = 0;
	private ICore m_Core = null;

	public void setLogger(IEventLogger eventLogger) {
		if ( eventLogger == null ) {
			impl = this;
		} else {
			// The wrapper receives this, so calls routed through impl still reach this object's
			// methods, by way of the logger; passing null restores direct dispatch.
			LoggedPROPublishCallback logged = new LoggedPROPublishCallback(this, eventLogger);
			impl = logged;
		}
	}

	public void deactivate() {
		// m_Core stays null until setLocalObjectId runs, so calling this earlier throws
		// NullPointerException.
		m_Core.deactivate(this);
	}

	 public ICore getCore() { return m_Core; }

	//
	// --- Implementation of interface IObject ---
	//

	public int getLocalObjectId() 
	{
		return m_ObjectID;
	}

	public void heartbeat() throws TimeOutException, UserException 
	{
	}
	public String getVersion() throws TimeOutException, UserException 
	{
		return "19e3161659e1c23e4e4e8e660660b2d4613d4f7d";
	}

	public boolean refersToSameObject(IObject skeletonObject) 
	{
		return this == skeletonObject;
	}

	//
	// --- Implementation of interface ISkeletonObject ---
	//

	public boolean hasValidObjectID() 
	{
		return (m_ObjectID != 0);
	}

	public void setLocalObjectId(int objId, ICore core) 
	{
		this.m_ObjectID = objId;
		this.m_Core = core;
	}
}
