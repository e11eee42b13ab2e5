// Stand-in for the missing remote-invocation core com.ixvovex.armi, written from its callers.
package com.ixvovex.armi;

/** A local object that peers can call; the core dispatches calls to it by method id. */
public interface ISkeletonObject extends IObject {
    MethodInfo getMethodInfo(String methodName);

    MethodInfo getMethodInfo(int methodId);

    void notifyPacket(int methodId, IPacketExtractor pe);

    void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException;

    void setLogger(IEventLogger eventLogger);

    void deactivate();

    ICore getCore();

    boolean hasValidObjectID();

    void setLocalObjectId(int objectId, ICore core);
}
