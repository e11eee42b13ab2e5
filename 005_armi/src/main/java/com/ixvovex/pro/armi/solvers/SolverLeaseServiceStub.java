/*
 * Client-side proxy that turns each ISolverLeaseService call into a request on one IRemoteObject.
 * Each of the four service calls creates a request from its MethodInfo, writes its arguments
 * inside the method's InArg name scope and then sends it. heartbeat and getVersion pass a local
 * completion handler and call execute, so the reply is decoded in the OutArg scope.
 * createSolverLease and releaseSolverLease pass no handler and call execute_async, so nothing is
 * read back.
 */
package com.ixvovex.pro.armi.solvers;

import com.ixvovex.armi.BaseCompletionHandler;
import com.ixvovex.armi.ConnectionException;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.IRemoteObject;
import com.ixvovex.armi.IRemoteRequest;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;

public class SolverLeaseServiceStub implements ISolverLeaseService {

  /**
   * Set once by the package-private constructor and shared by every call and by the identity
   * methods.
   */
  IRemoteObject remoteObject;

  @Override
  public void heartbeat()
      throws UserException, TimeOutException
  {
    class Result extends BaseCompletionHandler
    {
      public void complete(IPacketExtractor pe)
      {
        // heartbeat has no results, so the empty OutArg scope is only entered and left.
        pe.enterScope(SolverLeaseServiceIds.Method.heartbeat.OutArg.Names);
        pe.leaveScope();
      }
    }

    Result r = new Result();

    IRemoteRequest rr = remoteObject.createRequest(SolverLeaseServiceIds.Method.Info.heartbeat, r);

    IPacketInserter  pi = rr.getPacketInserter();
    pi.enterScope(SolverLeaseServiceIds.Method.heartbeat.InArg.Names);
    pi.leaveScope();

    rr.execute();
  }

  @Override
  public String getVersion()
      throws UserException, TimeOutException
  {
    class Result extends BaseCompletionHandler
    {
      String returnValue;

      public void complete(IPacketExtractor pe)
      {
        pe.enterScope(SolverLeaseServiceIds.Method.getVersion.OutArg.Names);
        // Field 0 of the OutArg scope is the return string, kept on the handler so getVersion can
        // return it after execute.
        returnValue = pe.extractString(0, null);
        pe.leaveScope();
      }
    }

    Result r = new Result();

    IRemoteRequest rr = remoteObject.createRequest(SolverLeaseServiceIds.Method.Info.getVersion, r);

    IPacketInserter  pi = rr.getPacketInserter();
    pi.enterScope(SolverLeaseServiceIds.Method.getVersion.InArg.Names);
    pi.leaveScope();

    rr.execute();
    // Relies on complete having run by the time execute returns; until then the field holds Java's
    // default null.
    return r.returnValue;
  }

  @Override
  public void createSolverLease(PROTicket ticket, String dataSessionId, LeaseOptions options,
      ISolverLeaseEventHandler eventHandler)
      throws ConnectionException 
  {
    // The null completion handler pairs with execute_async below, so no reply is decoded for this
    // call.
    IRemoteRequest rr = remoteObject.createRequest(SolverLeaseServiceIds.Method.Info.createSolverLease, null);

    IPacketInserter  pi = rr.getPacketInserter();
    pi.enterScope(SolverLeaseServiceIds.Method.createSolverLease.InArg.Names);
    // Indexes 0 to 3 are positions within the InArg scope just entered, one per parameter in
    // declaration order.
    pi.insertRecord(0, ticket);
    pi.insertString(1, dataSessionId);
    pi.insertRecord(2, options);
    pi.insertObject(3, eventHandler);
    pi.leaveScope();

    rr.execute_async();
  }

  @Override
  public void releaseSolverLease(PROTicket ticket, String sessionLeaseId)
      throws ConnectionException 
  {
    IRemoteRequest rr = remoteObject.createRequest(SolverLeaseServiceIds.Method.Info.releaseSolverLease, null);

    IPacketInserter  pi = rr.getPacketInserter();
    pi.enterScope(SolverLeaseServiceIds.Method.releaseSolverLease.InArg.Names);
    pi.insertRecord(0, ticket);
    pi.insertString(1, sessionLeaseId);
    pi.leaveScope();

    rr.execute_async();
  }

  /* package */ SolverLeaseServiceStub(IRemoteObject remoteObject) {
    this.remoteObject = remoteObject;
  }

  public IRemoteObject getRemoteObject() {
    return remoteObject;
  }
  
  @Override
  public int getLocalObjectId() {
    return remoteObject.getLocalObjectId();
  }  

  @Override
  public boolean refersToSameObject(IObject otherObject) {
    try {
      // Any argument that is not a stub of this class makes the cast fail, which is reported as
      // false rather than as an error.
      SolverLeaseServiceStub otherStub = (SolverLeaseServiceStub)otherObject;
      // Sameness is decided by the two underlying remote objects, not by the stub instances.
      return remoteObject.refersToSame(otherStub.remoteObject);
    }
    catch (java.lang.ClassCastException castException) {
      return false;
    }
  }
}
