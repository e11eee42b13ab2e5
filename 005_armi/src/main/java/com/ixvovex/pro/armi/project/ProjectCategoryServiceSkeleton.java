/*
 * Server-side dispatcher for the category service. invokePacket maps a numeric method id to a
 * handler. Each handler reads the input arguments from the extractor inside their named scope,
 * calls the service through impl, and writes the result into the inserter inside the output scope.
 * impl starts as this object, and setLogger can swap it for a logging wrapper built around it, so
 * every dispatched call goes through whichever is current. Create, ListAllOrderedByValue, Update
 * and Delete are left to concrete subclasses, while heartbeat and getVersion are answered here.
 * setLocalObjectId stores the id and core that deactivate, getCore and hasValidObjectID rely on.
 */
package com.ixvovex.pro.armi.project;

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

public abstract class ProjectCategoryServiceSkeleton implements ISkeletonObject, IProjectCategoryService
{

    public MethodInfo getMethodInfo(String methodName)
    {
        return ProjectCategoryServiceIds.getMethodInfo(methodName);
    }

    public MethodInfo getMethodInfo(int methodId)
    {
        // Direct array indexing: an id outside the table's range throws
        // ArrayIndexOutOfBoundsException instead of returning a value.
        return ProjectCategoryServiceIds.Methods[methodId];
    }

    /**
     * No-op by default: a packet delivered here is neither read nor answered unless a subclass
     * overrides this.
     */
    public void notifyPacket(int methodId, IPacketExtractor pe)
    {
        /* default implementation ignores the packet */
    }

    public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException
    {
        try
        {
            // Ids 0 to 5 each select one handler; any other id matches no case, so the extractor
            // is not read and nothing is inserted into the reply.
            switch (methodId)
            {
                case 0:
                    heartbeatInvoke(pe, pi);
                    break;
                case 1:
                    getVersionInvoke(pe, pi);
                    break;
                case 2:
                    CreateInvoke(pe, pi);
                    break;
                case 3:
                    ListAllOrderedByValueInvoke(pe, pi);
                    break;
                case 4:
                    UpdateInvoke(pe, pi);
                    break;
                case 5:
                    DeleteInvoke(pe, pi);
                    break;

            }
        }
        catch (TimeOutException ex)
        {
            // invokePacket declares only UserException, so a checked TimeOutException from a
            // handler is rethrown wrapped in an unchecked RuntimeException.
            throw new RuntimeException(ex);
        }
    }

    void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        // extract arguments
        pe.enterScope(ProjectCategoryServiceIds.Method.heartbeat.InArg.Names);
        // No values are read, yet the empty input scope is still entered and left before the call,
        // and the empty output scope after it.
        pe.leaveScope();
        // call implementation
        impl.heartbeat(

        );
        // insert output arguments
        pi.enterScope(ProjectCategoryServiceIds.Method.heartbeat.OutArg.Names);
        pi.leaveScope();

    }

    void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        // extract arguments
        pe.enterScope(ProjectCategoryServiceIds.Method.getVersion.InArg.Names);
        pe.leaveScope();
        // call implementation
        String returnValue = impl.getVersion(

        );
        // insert output arguments
        pi.enterScope(ProjectCategoryServiceIds.Method.getVersion.OutArg.Names);
        // The version string is written at output index 0.
        pi.insertString(0, returnValue);
        pi.leaveScope();

    }

    void CreateInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        // declare arguments
        PROTicket ticket = new PROTicket();
        String value = new String();
        // extract arguments
        pe.enterScope(ProjectCategoryServiceIds.Method.Create.InArg.Names);
        // Arguments are read by position: index 0 is decoded as a PROTicket record and index 1 as
        // the value string, the same positions the stub inserts them at.
        ticket = (PROTicket) (pe.extractRecord(0, null, PROTicket.class));
        value = (java.lang.String) (pe.extractString(1, null));
        // The input scope is closed before impl is called, so all argument reading finishes before
        // any service work starts.
        pe.leaveScope();
        // call implementation
        Category returnValue = impl.Create(

                ticket,
                value

        );
        // insert output arguments
        pi.enterScope(ProjectCategoryServiceIds.Method.Create.OutArg.Names);
        // The category returned by impl is encoded as a record at output index 0.
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    void ListAllOrderedByValueInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        // declare arguments
        PROTicket ticket = new PROTicket();
        // extract arguments
        pe.enterScope(ProjectCategoryServiceIds.Method.ListAllOrderedByValue.InArg.Names);
        ticket = (PROTicket) (pe.extractRecord(0, null, PROTicket.class));
        pe.leaveScope();
        // call implementation
        List<Category> returnValue = impl.ListAllOrderedByValue(

                ticket

        );
        // insert output arguments
        pi.enterScope(ProjectCategoryServiceIds.Method.ListAllOrderedByValue.OutArg.Names);
        // The whole list goes out as one record sequence at output index 0.
        pi.insertRecordSequence(0, returnValue);
        pi.leaveScope();

    }

    void UpdateInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        // declare arguments
        PROTicket ticket = new PROTicket();
        Category category = new Category();
        // extract arguments
        pe.enterScope(ProjectCategoryServiceIds.Method.Update.InArg.Names);
        ticket = (PROTicket) (pe.extractRecord(0, null, PROTicket.class));
        // Index 1 is decoded as a Category record; the category returned by impl goes back at
        // output index 0 below.
        category = (Category) (pe.extractRecord(1, null, Category.class));
        pe.leaveScope();
        // call implementation
        Category returnValue = impl.Update(

                ticket,
                category

        );
        // insert output arguments
        pi.enterScope(ProjectCategoryServiceIds.Method.Update.OutArg.Names);
        pi.insertRecord(0, returnValue);
        pi.leaveScope();

    }

    void DeleteInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
    {
        // declare arguments
        PROTicket ticket = new PROTicket();
        String id = new String();
        // extract arguments
        pe.enterScope(ProjectCategoryServiceIds.Method.Delete.InArg.Names);
        ticket = (PROTicket) (pe.extractRecord(0, null, PROTicket.class));
        // The id is read as a plain string from index 1, next to the ticket at index 0.
        id = (java.lang.String) (pe.extractString(1, null));
        pe.leaveScope();
        // call implementation
        impl.Delete(

                ticket,
                id

        );
        // insert output arguments
        pi.enterScope(ProjectCategoryServiceIds.Method.Delete.OutArg.Names);
        // Delete returns nothing, but the empty output scope is still written into the reply.
        pi.leaveScope();

    }

    /**
     * Target of every dispatched call; initially this skeleton itself, so subclass implementations
     * answer directly until a logger is installed.
     */
    private IProjectCategoryService impl = this;

    public void setLogger(IEventLogger eventLogger)
    {
        // Passing null removes any logging wrapper; a non-null logger builds a fresh wrapper
        // around this object each time, replacing any earlier one.
        if (eventLogger == null) impl = this;
        else
        {
            LoggedProjectCategoryService logged = new LoggedProjectCategoryService(this, eventLogger);
            impl = logged;
        }
    }

    /**
     * Zero means no id has been assigned yet, which is exactly what hasValidObjectID tests.
     */
    private int m_ObjectID = 0;
    private ICore m_Core = null;

    public void deactivate()
    {
        // m_Core stays null until setLocalObjectId has run, so calling deactivate before that
        // throws NullPointerException.
        m_Core.deactivate(this);
    }

    public ICore getCore()
    {
        return m_Core;
    }

    public int getLocalObjectId()
    {
        return m_ObjectID;
    }

    public void heartbeat() throws TimeOutException, UserException
    {
    }

    public String getVersion() throws TimeOutException, UserException
    {
        // Fixed literal returned to callers; nothing about it is computed at run time.
        return "bdac3e827b6553332a7f099677a8d49ee50308d3";
    }

    public boolean refersToSameObject(IObject skeletonObject)
    {
        // Identity comparison: only this exact instance counts as the same object.
        return (this == skeletonObject);
    }

    public boolean hasValidObjectID()
    {
        return m_ObjectID != 0;
    }

    public void setLocalObjectId(int objId, ICore core)
    {
        // Stores the id and core together; an objId of 0 leaves hasValidObjectID returning false.
        m_ObjectID = objId;
        m_Core = core;
    }

}
