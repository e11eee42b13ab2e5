/*
 * Serves ILaunchContainerCallback on the receiving side. Incoming packets arrive by method ID; it
 * unpacks their arguments and calls the matching method. onSuccess and onError come through
 * notifyPacket and send nothing back, while heartbeat and getVersion come through invokePacket and
 * write their results to the inserter. Calls go through impl, which is either the object itself or
 * a logging wrapper set by setLogger. A concrete subclass supplies onSuccess and onError.
 */
package com.ixvovex.pro.armi.service;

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

public abstract class LaunchContainerCallbackSkeleton implements ISkeletonObject, ILaunchContainerCallback {
    public MethodInfo getMethodInfo(String methodName) {
        return LaunchContainerCallbackIds.getMethodInfo(methodName);
    }

    /**
     * Indexes Methods directly, so an ID outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public MethodInfo getMethodInfo(int methodId) {
        return LaunchContainerCallbackIds.Methods[methodId];
    }

    /**
     * Only IDs 2 and 3 do anything here; other IDs are ignored. A ConnectionException from the
     * handler is rethrown wrapped in a RuntimeException.
     */
    public void notifyPacket(int methodId, IPacketExtractor pe) {
        try {
            switch (methodId) {
                case LaunchContainerCallbackIds.Method.onSuccess.ID:
                    onSuccessNotify(pe);
                    break;
                case LaunchContainerCallbackIds.Method.onError.ID:
                    onErrorNotify(pe);
                    break;
            }
        } catch (ConnectionException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Handles IDs 0 and 1, and writes nothing to the inserter for any other ID. A TimeOutException
     * is wrapped in a RuntimeException, while a UserException passes through.
     */
    public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi)
            throws UserException {
        try {
            switch (methodId) {
                case LaunchContainerCallbackIds.Method.heartbeat.ID:
                    heartbeatInvoke(pe, pi);
                    break;
                case LaunchContainerCallbackIds.Method.getVersion.ID:
                    getVersionInvoke(pe, pi);
                    break;
            }
        } catch (TimeOutException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The empty InArg and OutArg scopes are still opened and closed, following the same steps as
     * methods that carry arguments.
     */
    void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi)
            throws UserException, TimeOutException {
        pe.enterScope(LaunchContainerCallbackIds.Method.heartbeat.InArg.Names);
        pe.leaveScope();
        impl.heartbeat();
        pi.enterScope(LaunchContainerCallbackIds.Method.heartbeat.OutArg.Names);
        pi.leaveScope();
    }

    void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
            throws UserException, TimeOutException {
        pe.enterScope(LaunchContainerCallbackIds.Method.getVersion.InArg.Names);
        pe.leaveScope();
        String returnValue = impl.getVersion();
        pi.enterScope(LaunchContainerCallbackIds.Method.getVersion.OutArg.Names);
        pi.insertString(LaunchContainerCallbackIds.Method.getVersion.OutArg.ID.returnValue, returnValue);
        pi.leaveScope();
    }

    /**
     * The empty starting strings are overwritten by the extracted values, read in InArg ID order,
     * and the scope is closed before impl is called.
     */
    void onSuccessNotify(IPacketExtractor pe) throws ConnectionException {
        String serviceId = new String();
        String listenUri = new String();
        pe.enterScope(LaunchContainerCallbackIds.Method.onSuccess.InArg.Names);
        serviceId =
                pe.extractString(
                        LaunchContainerCallbackIds.Method.onSuccess.InArg.ID.serviceId,
                        null);
        listenUri =
                pe.extractString(
                        LaunchContainerCallbackIds.Method.onSuccess.InArg.ID.listenUri,
                        null);
        pe.leaveScope();
        impl.onSuccess(serviceId, listenUri);
    }

    void onErrorNotify(IPacketExtractor pe) throws ConnectionException {
        String serviceId = new String();
        int errorCode = 0;
        String errorMessage = new String();
        pe.enterScope(LaunchContainerCallbackIds.Method.onError.InArg.Names);
        serviceId =
                pe.extractString(
                        LaunchContainerCallbackIds.Method.onError.InArg.ID.serviceId,
                        null);
        errorCode =
                pe.extractInt(
                        LaunchContainerCallbackIds.Method.onError.InArg.ID.errorCode,
                        null);
        errorMessage =
                pe.extractString(
                        LaunchContainerCallbackIds.Method.onError.InArg.ID.errorMessage,
                        null);
        pe.leaveScope();
        impl.onError(serviceId, errorCode, errorMessage);
    }

    /**
     * Starts as this, so calls go to the subclass's own methods until setLogger installs a
     * wrapper.
     */
    private ILaunchContainerCallback impl = this;

    /**
     * Zero means no id has been assigned yet, which is what hasValidObjectID tests.
     */
    private int m_ObjectID = 0;

    private ICore m_Core = null;

    /**
     * A null logger restores direct dispatch. Otherwise a LoggedLaunchContainerCallback wraps this
     * object and becomes the target of every unpacked call.
     */
    public void setLogger(IEventLogger eventLogger) {
        if (eventLogger == null) {
            impl = this;
        } else {
            LoggedLaunchContainerCallback logged =
                    new LoggedLaunchContainerCallback(this, eventLogger);
            impl = logged;
        }
    }

    /**
     * m_Core starts null, so setLocalObjectId must have supplied a core before this is called.
     */
    public void deactivate() {
        m_Core.deactivate(this);
    }

    public com.ixvovex.armi.ICore getCore() {
        return m_Core;
    }

    public int getLocalObjectId() {
        return m_ObjectID;
    }

    // heartbeat message
    public void heartbeat() throws TimeOutException, com.ixvovex.armi.UserException {
    }

    /**
     * Must equal ILaunchContainerCallback.Factory.generatedVersion, because Factory.create rejects
     * a remote object whose version differs.
     */
    public String getVersion() throws TimeOutException, com.ixvovex.armi.UserException {
        return "257ad61851517485394c544981c2431ffa1f6c1b";
    }

    /**
     * Compares by identity, so only this exact skeleton instance matches.
     */
    public boolean refersToSameObject(IObject skeletonObject) {
        return this == skeletonObject;
    }

    public boolean hasValidObjectID() {
        return m_ObjectID != 0;
    }

    /**
     * Stores the id and the core together; deactivate and getCore depend on the core given here.
     */
    public void setLocalObjectId(int objId, ICore core) {
        m_ObjectID = objId;
        m_Core = core;
    }

}
