/*
 * Client side of the service, turning each local call into a remote request. Every method creates
 * a request for its MethodInfo with a local completion handler, writes the arguments into the
 * packet inside the method's input scope, and calls execute. The handler's complete method reads
 * any return value from the reply scope into a field, which the method returns after execute, so
 * the code relies on execute having run complete by then. All requests go to the one IRemoteObject
 * given at construction.
 */
package com.ixvovex.pro.armi.publishing;

public class CloudPublishingServiceStub
  implements com.ixvovex.pro.armi.publishing.ICloudPublishingService
{
  /**
   * Package-private and set only by the constructor; refersToSameObject reads another stub's copy
   * of it directly.
   */
  com.ixvovex.armi.IRemoteObject remoteObject;

  public void heartbeat()
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    // Each method defines its own local handler so complete can use that method's OutArg table.
    // This one reads no fields but still opens and closes the empty reply scope.
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      public void complete(com.ixvovex.armi.IPacketExtractor pe) 
      {
        pe.enterScope(CloudPublishingServiceIds.Method.heartbeat.OutArg.Names);
        pe.leaveScope();
      }
    }
    Result r = new Result();
    com.ixvovex.armi.IRemoteRequest rr;
    com.ixvovex.armi.IPacketInserter pi;
    rr = remoteObject.createRequest(CloudPublishingServiceIds.Method.Info.heartbeat, r);
    pi = rr.getPacketInserter();
    pi.enterScope(CloudPublishingServiceIds.Method.heartbeat.InArg.Names);
    pi.leaveScope();
    rr.execute();
  }

  public String getVersion()
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      /**
       * Written by complete, and left null if complete has not run.
       */
      String returnValue;

      public void complete(com.ixvovex.armi.IPacketExtractor pe) 
      {
        pe.enterScope(CloudPublishingServiceIds.Method.getVersion.OutArg.Names);
        returnValue = pe.extractString(CloudPublishingServiceIds.Method.getVersion.OutArg.ID.returnValue, null);
        pe.leaveScope();
      }
    }
    Result r = new Result();
    com.ixvovex.armi.IRemoteRequest rr;
    com.ixvovex.armi.IPacketInserter pi;
    rr = remoteObject.createRequest(CloudPublishingServiceIds.Method.Info.getVersion, r);
    pi = rr.getPacketInserter();
    pi.enterScope(CloudPublishingServiceIds.Method.getVersion.InArg.Names);
    pi.leaveScope();
    rr.execute();
    // Read right after execute, by which point the handler must already have stored the reply.
    return r.returnValue;
  }

  public String[] GetCloudIxvovexVersions(com.ixvovex.pro.armi.authentication.PROTicket ticket)
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      String[] returnValue;

      public void complete(com.ixvovex.armi.IPacketExtractor pe) 
      {
        pe.enterScope(CloudPublishingServiceIds.Method.GetCloudIxvovexVersions.OutArg.Names);
        returnValue = pe.extractStringSequence(CloudPublishingServiceIds.Method.GetCloudIxvovexVersions.OutArg.ID.returnValue, null);
        pe.leaveScope();
      }
    }
    Result r = new Result();
    com.ixvovex.armi.IRemoteRequest rr;
    com.ixvovex.armi.IPacketInserter pi;
    rr = remoteObject.createRequest(CloudPublishingServiceIds.Method.Info.GetCloudIxvovexVersions, r);
    pi = rr.getPacketInserter();
    pi.enterScope(CloudPublishingServiceIds.Method.GetCloudIxvovexVersions.InArg.Names);
    // The ticket is written as a record field with id 0, the only input of this method.
    pi.insertRecord(CloudPublishingServiceIds.Method.GetCloudIxvovexVersions.InArg.ID.ticket, ticket);
    pi.leaveScope();
    rr.execute();
    return r.returnValue;
  }

  public String[] GetCloudClientArchitectures(com.ixvovex.pro.armi.authentication.PROTicket ticket)
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      String[] returnValue;

      public void complete(com.ixvovex.armi.IPacketExtractor pe) 
      {
        pe.enterScope(CloudPublishingServiceIds.Method.GetCloudClientArchitectures.OutArg.Names);
        returnValue = pe.extractStringSequence(CloudPublishingServiceIds.Method.GetCloudClientArchitectures.OutArg.ID.returnValue, null);
        pe.leaveScope();
      }
    }
    Result r = new Result();
    com.ixvovex.armi.IRemoteRequest rr;
    com.ixvovex.armi.IPacketInserter pi;
    rr = remoteObject.createRequest(CloudPublishingServiceIds.Method.Info.GetCloudClientArchitectures, r);
    pi = rr.getPacketInserter();
    pi.enterScope(CloudPublishingServiceIds.Method.GetCloudClientArchitectures.InArg.Names);
    pi.insertRecord(CloudPublishingServiceIds.Method.GetCloudClientArchitectures.InArg.ID.ticket, ticket);
    pi.leaveScope();
    rr.execute();
    return r.returnValue;
  }

  public void PublishIxvovexVersion(com.ixvovex.pro.armi.authentication.PROTicket ticket, String ixvovexVersion, String clientArchitecture)
    throws com.ixvovex.armi.UserException, com.ixvovex.armi.TimeOutException 
  {
    class Result extends com.ixvovex.armi.BaseCompletionHandler
    {
      public void complete(com.ixvovex.armi.IPacketExtractor pe) 
      {
        pe.enterScope(CloudPublishingServiceIds.Method.PublishIxvovexVersion.OutArg.Names);
        pe.leaveScope();
      }
    }
    Result r = new Result();
    com.ixvovex.armi.IRemoteRequest rr;
    com.ixvovex.armi.IPacketInserter pi;
    rr = remoteObject.createRequest(CloudPublishingServiceIds.Method.Info.PublishIxvovexVersion, r);
    pi = rr.getPacketInserter();
    // Insert order and ids must match InArg.Names: ticket, ixvovexVersion, clientArchitecture.
    pi.enterScope(CloudPublishingServiceIds.Method.PublishIxvovexVersion.InArg.Names);
    pi.insertRecord(CloudPublishingServiceIds.Method.PublishIxvovexVersion.InArg.ID.ticket, ticket);
    pi.insertString(CloudPublishingServiceIds.Method.PublishIxvovexVersion.InArg.ID.ixvovexVersion, ixvovexVersion);
    pi.insertString(CloudPublishingServiceIds.Method.PublishIxvovexVersion.InArg.ID.clientArchitecture, clientArchitecture);
    pi.leaveScope();
    // execute sends the three fields written above. Nothing is returned, yet the handler still
    // reads the empty reply scope.
    rr.execute();
  }

  /**
   * Package-private, so outside code gets stubs from ICloudPublishingService.Factory, whose create
   * also checks the remote version first.
   */
  CloudPublishingServiceStub(com.ixvovex.armi.IRemoteObject remoteObject) 
  {
    this.remoteObject = remoteObject;
  }

  public com.ixvovex.armi.IRemoteObject getRemoteObject()
  {
    return remoteObject;
  }

  public int getLocalObjectId()
  {
    // Delegates to the remote object instead of keeping an id of its own.
    return remoteObject.getLocalObjectId();
  }

  public boolean refersToSameObject(com.ixvovex.armi.IObject otherObject)
  {
    try
    {
      // Anything that is not a stub of this class, including a skeleton, fails the cast and yields
      // false. Two stubs are compared by their remote objects, not by Java identity.
      CloudPublishingServiceStub otherStub = (CloudPublishingServiceStub)otherObject;
      return remoteObject.refersToSame(otherStub.remoteObject);
    }
    catch (ClassCastException castException)
    {
      return false;
    }
  }

}
