/*
 * Client-side proxy for the category service. Each method creates a request for its method info,
 * writes the arguments into the request's inserter inside the method's input scope, executes it,
 * and returns what a local completion handler read from the reply. The handler class is declared
 * per method so its complete method knows which output scope and types to decode; it stores the
 * result in a field that the calling method returns after execute. The argument positions written
 * here are the ones the skeleton's handlers read back. All requests go through the IRemoteObject
 * given at construction, which also supplies the object id and the identity test.
 */
package com.ixvovex.pro.armi.project;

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

public class ProjectCategoryServiceStub implements IProjectCategoryService
{
    public void heartbeat() throws UserException, TimeOutException
    {
        class Result extends BaseCompletionHandler
        {
            public void complete(IPacketExtractor pe)
            {
                // Reads no values; it only enters and leaves the empty output scope.
                pe.enterScope(ProjectCategoryServiceIds.Method.heartbeat.OutArg.Names);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(ProjectCategoryServiceIds.Method.Info.heartbeat, r);
        IPacketInserter pi = rr.getPacketInserter();

        pi.enterScope(ProjectCategoryServiceIds.Method.heartbeat.InArg.Names);
        pi.leaveScope();

        // No value comes back; the method only runs the request.
        rr.execute();

    }

    public String getVersion() throws UserException, TimeOutException
    {
        class Result extends BaseCompletionHandler
        {
            String returnValue;

            public void complete(IPacketExtractor pe)
            {
                pe.enterScope(ProjectCategoryServiceIds.Method.getVersion.OutArg.Names);
                this.returnValue = (java.lang.String) (pe.extractString(0, null));
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(ProjectCategoryServiceIds.Method.Info.getVersion, r);
        IPacketInserter pi = rr.getPacketInserter();

        pi.enterScope(ProjectCategoryServiceIds.Method.getVersion.InArg.Names);
        pi.leaveScope();

        rr.execute();
        // returnValue is whatever complete stored; if complete has not run by the time execute
        // returns, the field is still null.
        return r.returnValue;
    }

    public Category Create(PROTicket ticket, String value) throws UserException, TimeOutException
    {
        class Result extends BaseCompletionHandler
        {
            Category returnValue;

            public void complete(IPacketExtractor pe)
            {
                pe.enterScope(ProjectCategoryServiceIds.Method.Create.OutArg.Names);
                // Output index 0 is decoded as a Category record.
                this.returnValue = (Category) (pe.extractRecord(0, null, Category.class));
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(ProjectCategoryServiceIds.Method.Info.Create, r);
        IPacketInserter pi = rr.getPacketInserter();

        pi.enterScope(ProjectCategoryServiceIds.Method.Create.InArg.Names);
        // Ticket at index 0 and value at index 1, matching the positions CreateInvoke extracts.
        pi.insertRecord(0, ticket);
        pi.insertString(1, value);
        pi.leaveScope();

        rr.execute();
        return r.returnValue;
    }

    public List<Category> ListAllOrderedByValue(PROTicket ticket) throws UserException, TimeOutException
    {
        class Result extends BaseCompletionHandler
        {
            List<Category> returnValue;

            public void complete(IPacketExtractor pe)
            {
                pe.enterScope(ProjectCategoryServiceIds.Method.ListAllOrderedByValue.OutArg.Names);
                // The cast to List<Category> is unchecked; the extractor is told to build the
                // elements as Category.
                this.returnValue = (List<Category>) (pe.extractRecordSequence(0, null, Category.class));
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(ProjectCategoryServiceIds.Method.Info.ListAllOrderedByValue, r);
        IPacketInserter pi = rr.getPacketInserter();

        pi.enterScope(ProjectCategoryServiceIds.Method.ListAllOrderedByValue.InArg.Names);
        pi.insertRecord(0, ticket);
        pi.leaveScope();

        rr.execute();
        return r.returnValue;
    }

    public Category Update(PROTicket ticket, Category category) throws UserException, TimeOutException
    {
        class Result extends BaseCompletionHandler
        {
            Category returnValue;

            public void complete(IPacketExtractor pe)
            {
                pe.enterScope(ProjectCategoryServiceIds.Method.Update.OutArg.Names);
                this.returnValue = (Category) (pe.extractRecord(0, null, Category.class));
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(ProjectCategoryServiceIds.Method.Info.Update, r);
        IPacketInserter pi = rr.getPacketInserter();

        pi.enterScope(ProjectCategoryServiceIds.Method.Update.InArg.Names);
        pi.insertRecord(0, ticket);
        // The category goes at index 1 as a record, after the ticket at index 0.
        pi.insertRecord(1, category);
        pi.leaveScope();

        rr.execute();
        return r.returnValue;
    }

    public void Delete(PROTicket ticket, String id) throws UserException, TimeOutException
    {
        class Result extends BaseCompletionHandler
        {
            public void complete(IPacketExtractor pe)
            {
                pe.enterScope(ProjectCategoryServiceIds.Method.Delete.OutArg.Names);
                pe.leaveScope();
            }
        }
        Result r = new Result();
        IRemoteRequest rr = remoteObject.createRequest(ProjectCategoryServiceIds.Method.Info.Delete, r);
        IPacketInserter pi = rr.getPacketInserter();

        pi.enterScope(ProjectCategoryServiceIds.Method.Delete.InArg.Names);
        pi.insertRecord(0, ticket);
        // The id travels as a plain string at index 1.
        pi.insertString(1, id);
        pi.leaveScope();

        rr.execute();

    }

    /**
     * Package-private, so stubs can only be constructed from within this package; the remote
     * object is stored without a null check.
     */
    ProjectCategoryServiceStub(IRemoteObject remoteObject)
    {
        this.remoteObject = remoteObject;
    }

    public IRemoteObject getRemoteObject()
    {
        return remoteObject;
    }

    public int getLocalObjectId()
    {
        // The id comes from the remote object, not from any state of the stub itself.
        return remoteObject.getLocalObjectId();
    }

    public boolean refersToSameObject(IObject otherObject)
    {
        try
        {
            // Any other IObject type fails the cast and yields false below; two stubs match when
            // their remote objects refer to the same target.
            ProjectCategoryServiceStub otherStub = (ProjectCategoryServiceStub) otherObject;
            return remoteObject.refersToSame(otherStub.remoteObject);
        }
        catch (ClassCastException castException)
        {
            return false;
        }
    }

    /**
     * Every request in this class is created from this remote object.
     */
    IRemoteObject remoteObject;
}
