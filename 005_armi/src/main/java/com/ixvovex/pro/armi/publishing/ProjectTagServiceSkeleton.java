/*
 * Serves the server side of the project tag service, and subclasses supply findByNameAndTag and
 * setTags. invokePacket takes a method id and decodes that method's arguments from the extractor
 * inside its InArg scope. It then calls the operation through impl and writes the result into the
 * inserter inside its OutArg scope. impl starts as this object and setLogger can swap it for a
 * logging wrapper, so each dispatched call goes through whichever is current. setLocalObjectId
 * must run before deactivate or getCore give a usable core.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public abstract class ProjectTagServiceSkeleton implements ISkeletonObject, IProjectTagService {

    public MethodInfo getMethodInfo(String methodName) {
        return ProjectTagServiceIds.getMethodInfo(methodName);
    }

    public MethodInfo getMethodInfo(int methodId) {
        // Indexes the Methods array directly, so an id outside its range throws
        // ArrayIndexOutOfBoundsException instead of returning null.
        return ProjectTagServiceIds.Methods[methodId];
    }

    public void notifyPacket(int methodId, IPacketExtractor pe) {
    }

    public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException {
        try {
            // Ids 0 to 3 select the four operations. Any other id matches no case, so nothing is
            // called and nothing is written to pi.
            switch (methodId) {
                case 0:
                    heartbeatInvoke(pe, pi);
                    break;
                case 1:
                    getVersionInvoke(pe, pi);
                    break;
                case 2:
                    findByNameAndTagInvoke(pe, pi);
                    break;
                case 3:
                    setTagsInvoke(pe, pi);
                    break;
            }
        } catch (TimeOutException ex) {
            // Timeout exception on server side, we simply wrap it in a runtime exception.
            throw new RuntimeException(ex);
        }
    }

    void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        // Opens and closes an empty argument scope, matching the empty scope the stub writes for
        // heartbeat.
        pe.enterScope(ProjectTagServiceIds.Method.heartbeat.InArg.Names);
        pe.leaveScope();

        // Calls through impl rather than this, so a logger installed by setLogger records the
        // call.
        impl.heartbeat();

        pi.enterScope(ProjectTagServiceIds.Method.heartbeat.OutArg.Names);
        pi.leaveScope();
    }

    void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        pe.enterScope(ProjectTagServiceIds.Method.getVersion.InArg.Names);
        pe.leaveScope();

        String returnValue = impl.getVersion();

        pi.enterScope(ProjectTagServiceIds.Method.getVersion.OutArg.Names);
        // Writes the result at slot 0 of the out scope, which is the slot the stub's completion
        // handler reads.
        pi.insertString(0, returnValue);
        pi.leaveScope();
    }

    void findByNameAndTagInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        // These initial values are replaced by the extracted ones before impl is called.
        PROTicket ticket = new PROTicket();
        String name = new String();
        String tag = new String();

        pe.enterScope(ProjectTagServiceIds.Method.findByNameAndTag.InArg.Names);
        // Slots 0, 1 and 2 must match the order in which the stub inserts ticket, name and tag.
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        name = pe.extractString(1, null);
        tag = pe.extractString(2, null);
        pe.leaveScope();

        List<PROProject> returnValue = impl.findByNameAndTag(ticket, name, tag);

        pi.enterScope(ProjectTagServiceIds.Method.findByNameAndTag.OutArg.Names);
        pi.insertRecordSequence(0, returnValue);
        pi.leaveScope();
    }

    void setTagsInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException {
        PROTicket ticket = new PROTicket();
        PROProject project = new PROProject();
        String[] tags = new String[0];

        pe.enterScope(ProjectTagServiceIds.Method.setTags.InArg.Names);
        ticket = (PROTicket) pe.extractRecord(0, null, PROTicket.class);
        project = (PROProject) pe.extractRecord(1, null, PROProject.class);
        // The tags come in as a string sequence at slot 2, the slot the stub uses for its tags
        // array.
        tags = pe.extractStringSequence(2, null);
        pe.leaveScope();

        PROProject returnValue = impl.setTags(ticket, project, tags);

        pi.enterScope(ProjectTagServiceIds.Method.setTags.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();
    }

    /**
     * Defaults to this object, so without a logger calls go straight to the subclass
     * implementation.
     */
    private IProjectTagService impl = this; // This is the object variable for the interface 
    /**
     * Zero means no id has been assigned yet, which hasValidObjectID reports as false.
     */
    private int m_ObjectID = 0;
    private ICore m_Core = null;

    public void setLogger(IEventLogger logger) {
        if (logger == null) {
            impl = this; // No logger, call through to actual interface 
        } else {
            // Wraps this object with the logger, and every later dispatched call goes through the
            // wrapper.
            LoggedProjectTagService loggedImpl = new LoggedProjectTagService(this, logger);
            impl = loggedImpl;
        }
    }

    public void deactivate() {
        // m_Core stays null until setLocalObjectId has run, so that call must come first.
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
    public void heartbeat() throws TimeOutException, UserException {
    }

    @Override
    public String getVersion() throws TimeOutException, UserException {
        // Returns a fixed string constant, which the stub's getVersion delivers to the caller.
        return "618a94b6e238abb2dfc0129dc394db6261c28cab";
    }

    @Override
    public boolean refersToSameObject(IObject skeletonObject) {
        // Uses reference identity, so only this exact instance counts as the same object.
        return this == skeletonObject;
    }

    public boolean hasValidObjectID() {
        return (m_ObjectID != 0);
    }

    /**
     * Sets the id and the core together. A nonzero objId makes hasValidObjectID return true.
     */
    public void setLocalObjectId(int objId, ICore core) {
        m_ObjectID = objId;
        m_Core = core;
    }

}
