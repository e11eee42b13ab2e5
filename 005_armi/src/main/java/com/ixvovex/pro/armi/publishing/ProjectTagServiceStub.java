/*
 * Acts as the client-side proxy for the project tag service over a remote object. Each method
 * defines a local completion handler, creates a request for the method's info with that handler,
 * and writes the arguments in slot order inside the InArg scope. It then executes the request and
 * returns the value the handler extracted from the OutArg scope. The handler must exist before the
 * request is created, and the arguments must be inserted before execute. The result is read after
 * execute, so a handler whose complete never ran leaves the returned field at null.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

import java.util.List;

public class ProjectTagServiceStub implements IProjectTagService {
    /**
     * Set only by the package-private constructor and shared by every call on this stub.
     */
    IRemoteObject remoteObject;

    @Override
    public void heartbeat() throws  UserException, TimeOutException {
        // A local class per method lets each handler hold a result field of that method's own
        // return type.
        class Result extends BaseCompletionHandler {
            public void complete(IPacketExtractor pe) {
                pe.enterScope(ProjectTagServiceIds.Method.heartbeat.OutArg.Names);
                pe.leaveScope();
            }
        }

        Result r = new Result();
        // The method info tells the remote side which operation to run, and r receives the reply
        // packet.
        IRemoteRequest rr = remoteObject.createRequest(ProjectTagServiceIds.Method.Info.heartbeat, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(ProjectTagServiceIds.Method.heartbeat.InArg.Names);
        pi.leaveScope();
        rr.execute();
    }

    @Override
    public String getVersion() throws UserException, TimeOutException {
        class Result extends BaseCompletionHandler {
            String returnValue;

            public void complete(IPacketExtractor pe) {
                pe.enterScope(ProjectTagServiceIds.Method.getVersion.OutArg.Names);
                // Reads slot 0, the slot the skeleton writes getVersion's result into.
                this.returnValue = pe.extractString(0, null);
                pe.leaveScope();
            }
        }

        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(ProjectTagServiceIds.Method.Info.getVersion, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(ProjectTagServiceIds.Method.getVersion.InArg.Names);
        pi.leaveScope();
        rr.execute();

        return r.returnValue;
    }

    @Override
    public List<PROProject> findByNameAndTag(PROTicket ticket, String name, String tag) throws UserException, TimeOutException {
        class Result extends BaseCompletionHandler {
            List<PROProject> returnValue;

            public void complete(IPacketExtractor pe) {
                pe.enterScope(ProjectTagServiceIds.Method.findByNameAndTag.OutArg.Names);
                // Decodes the reply into a list of PROProject records. The skeleton fills it from
                // impl.findByNameAndTag.
                this.returnValue = pe.extractRecordSequence(0, null, PROProject.class);
                pe.leaveScope();
            }
        }

        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(ProjectTagServiceIds.Method.Info.findByNameAndTag, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(ProjectTagServiceIds.Method.findByNameAndTag.InArg.Names);
        // Slots 0 to 2 must line up with the skeleton's extractRecord and extractString calls for
        // ticket, name and tag.
        pi.insertRecord(0, ticket);
        pi.insertString(1, name);
        pi.insertString(2, tag);
        pi.leaveScope();
        rr.execute();

        return r.returnValue;
    }

    @Override
    public PROProject setTags(PROTicket ticket, PROProject project, String[] tags) throws UserException, TimeOutException {
        class Result extends BaseCompletionHandler {
            PROProject returnValue;

            public void complete(IPacketExtractor pe) {
                pe.enterScope(ProjectTagServiceIds.Method.setTags.OutArg.Names);
                this.returnValue = (PROProject) pe.extractRecord(0, null, PROProject.class);
                pe.leaveScope();
            }
        }

        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(ProjectTagServiceIds.Method.Info.setTags, r);
        IPacketInserter pi = rr.getPacketInserter();
        pi.enterScope(ProjectTagServiceIds.Method.setTags.InArg.Names);
        pi.insertRecord(0, ticket);
        pi.insertRecord(1, project);
        // Sends the tags array as a string sequence at slot 2, where the skeleton's
        // extractStringSequence reads it.
        pi.insertStringSequence(2, tags);
        pi.leaveScope();
        rr.execute();

        return r.returnValue;
    }

    /**
     * Package-private, so stubs are built only from code in this package.
     */
    ProjectTagServiceStub(IRemoteObject remoteObject) {
        this.remoteObject = remoteObject;
    }

    public IRemoteObject getRemoteObject() {
        return remoteObject;
    }

    @Override
    public int getLocalObjectId() {
        // Reports the id held by the wrapped remote object, not one kept by the stub.
        return remoteObject.getLocalObjectId();
    }

    @Override
    public boolean refersToSameObject(IObject otherObject) {
        // Any object that is not a stub, a skeleton included, fails the cast and yields false. Two
        // stubs are equal when their remote objects refer to the same target.
        try {
            ProjectTagServiceStub otherStub = (ProjectTagServiceStub) otherObject;
            return remoteObject.refersToSame(otherStub.remoteObject);
        } catch (ClassCastException castException) {
            return false;
        }
    }

}
