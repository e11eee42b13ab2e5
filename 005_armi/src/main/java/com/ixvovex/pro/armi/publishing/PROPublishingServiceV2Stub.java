/*
 * Client side of the publishing service: each method builds a remote request for its MethodInfo,
 * writes its arguments into the request's input name scope and sends it. heartbeat and getVersion
 * attach a local completion handler that reads the reply scope, call execute, and return what the
 * handler stored. PublishProject attaches no handler and calls execute_async. This matches the
 * skeleton, which handles that id as a notification and writes no reply.
 */
package com.ixvovex.pro.armi.publishing;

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
import com.ixvovex.pro.armi.server.KeyValuePair;
import com.ixvovex.pro.armi.storage.IFileRetriever;

import java.util.List;

/*
 * A static stub that can invoke the methods of a remote IPROPublishingServiceV2 object.
 *
 */
public class PROPublishingServiceV2Stub implements IPROPublishingServiceV2 {

  public void heartbeat() throws UserException, TimeOutException {

    // Reads the empty reply scope so the packet layout matches what the skeleton writes.
    class Result extends BaseCompletionHandler {
      public void complete(IPacketExtractor pe) {

        pe.enterScope(PROPublishingServiceV2Ids.Method.heartbeat.OutArg.Names);

        pe.leaveScope();
      }
    }
    Result r = new Result();

    // create a remote request with a result instance
    IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceV2Ids.Method.Info.heartbeat, r);

    IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(PROPublishingServiceV2Ids.Method.heartbeat.InArg.Names);
    pi.leaveScope();

    rr.execute();
  }
  public String getVersion() throws UserException, TimeOutException {

    class Result extends BaseCompletionHandler {
      /**
       * Stays null until complete runs, so getVersion returns null if no reply was processed.
       */
      String returnValue;

      public void complete(IPacketExtractor pe) {

        pe.enterScope(PROPublishingServiceV2Ids.Method.getVersion.OutArg.Names);

        // Slot 0 is where the skeleton writes the version.
        returnValue = pe.extractString(0, null);
        pe.leaveScope();
      }
    }
    Result r = new Result();

    // create a remote request with a result instance
    IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceV2Ids.Method.Info.getVersion, r);

    IPacketInserter pi = rr.getPacketInserter();
    // No inputs, but the scope is still opened and closed to match the skeleton's read.
    pi.enterScope(PROPublishingServiceV2Ids.Method.getVersion.InArg.Names);
    pi.leaveScope();

    rr.execute();
    return r.returnValue;
  }
  public void PublishProject(PROTicket ticket, PROProject project, String description, IFileRetriever retriever, String ixvovexVersionId, List<KeyValuePair> attributes, PublishAction action, String categoryId, String sessionType, IPROPublishCallback progressCallback) throws ConnectionException {

    // create a remote request without a result instance
    IRemoteRequest rr = remoteObject.createRequest(PROPublishingServiceV2Ids.Method.Info.PublishProject, null);

    IPacketInserter pi = rr.getPacketInserter();
    pi.enterScope(PROPublishingServiceV2Ids.Method.PublishProject.InArg.Names);

    // Slots 0 to 9 must match the order in which the skeleton's PublishProjectNotify extracts
    // them.
    pi.insertRecord(0, ticket);
    pi.insertRecord(1, project);
    pi.insertString(2, description);
    pi.insertObject(3, retriever);
    pi.insertString(4, ixvovexVersionId);
    pi.insertRecordSequence(5, attributes);
    pi.insertRecord(6, action);
    pi.insertString(7, categoryId);
    pi.insertString(8, sessionType);
    pi.insertObject(9, progressCallback);
    pi.leaveScope();

    // Sent without a result handler, so the caller gets no return value or remote result.
    rr.execute_async();
  }

  PROPublishingServiceV2Stub(IRemoteObject remoteObject) {
    this.remoteObject = remoteObject;
  }

  public IRemoteObject getRemoteObject() {
    return remoteObject;
  }

  public int getLocalObjectId() {
    return remoteObject.getLocalObjectId();
  }
  /**
   * Only another stub can match: any other IObject fails the cast and yields false, and two stubs
   * match when their remote objects refer to the same target.
   */
  public boolean refersToSameObject (IObject otherObject) {
    try {
      PROPublishingServiceV2Stub otherStub = (PROPublishingServiceV2Stub)otherObject;
      return remoteObject.refersToSame(otherStub.remoteObject);
    }
    catch (ClassCastException castException) {
      return false;
    }
  }

  IRemoteObject remoteObject;
}
