/*
 * Caller-side proxy for the solver lease event handler: each method builds a request from the
 * wrapped remote object, packs its arguments into it and sends it. heartbeat and getVersion run
 * through a local Result completion handler that reads the reply's out-args. The five on* events
 * pass a null handler and use execute_async, so no reply is read for them. Argument scopes use the
 * name arrays from SolverLeaseEventHandlerIds, so each slot index written here must match the
 * index the receiving skeleton extracts.
 */
package com.ixvovex.pro.armi.solvers;

import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IRemoteObject;

//
// Caller side implementation of the remote interface to access its properties and methods.
//
public class SolverLeaseEventHandlerStub implements ISolverLeaseEventHandler
{
   /**
    * heartbeat has no arguments and no out-args, yet still opens and closes both scopes, so the
    * packet layout matches the one the skeleton reads and writes.
    */
   public void heartbeat()
         throws com.ixvovex.armi.UserException, 
                com.ixvovex.armi.TimeOutException
   {
      // Set method-return callback
      class Result extends com.ixvovex.armi.BaseCompletionHandler
      {
      /**
       * Called with the reply packet; it reads only the empty out-arg scope, because heartbeat
       * returns nothing.
       */
      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        // IDL return and out-args // Nothing.
        pe.enterScope(SolverLeaseEventHandlerIds.Method.heartbeat.OutArg.Names);
        pe.leaveScope();
      }
      
      }; // class Result
      Result r = new Result();
      
      // Conclude a synchronous remote Duplex-path call.
      com.ixvovex.armi.IRemoteRequest rr =
              remoteObject.createRequest(SolverLeaseEventHandlerIds.Method.Info.heartbeat, r);
      com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
      // An empty in-arg scope is still written so the receiving side's matching
      // enterScope/leaveScope pair finds it.
      pi.enterScope(SolverLeaseEventHandlerIds.Method.heartbeat.InArg.Names);
      pi.leaveScope();
     rr.execute();
      return;
   
   }
      
   public java.lang.String getVersion()
         throws com.ixvovex.armi.UserException, 
                com.ixvovex.armi.TimeOutException
   {
      // Set method-return callback
      class Result extends com.ixvovex.armi.BaseCompletionHandler
      {
      /**
       * Filled only by complete; as a Java field it starts as null.
       */
      String returnValue;
      public void complete(com.ixvovex.armi.IPacketExtractor pe)
      {
        // IDL return and out-args 
        pe.enterScope(SolverLeaseEventHandlerIds.Method.getVersion.OutArg.Names);
        // Slot 0 is the only out-arg and matches the skeleton's insertString(0, returnValue).
        returnValue = pe.extractString(0, null);
        pe.leaveScope();
      }
      
      }; // class Result
      Result r = new Result();
      
      // Conclude a synchronous remote Duplex-path call.
      com.ixvovex.armi.IRemoteRequest rr =
              remoteObject.createRequest(SolverLeaseEventHandlerIds.Method.Info.getVersion, r);
      com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
      pi.enterScope(SolverLeaseEventHandlerIds.Method.getVersion.InArg.Names);
      pi.leaveScope();
     rr.execute();
      // Returns whatever complete stored; if complete never ran, this is the field's null default.
      return r.returnValue; 
   }
      
   /**
    * One-way event: the null completion handler and execute_async mean no reply is awaited.
    * sessionLeaseId goes into slot 0, the slot the skeleton's onAcquiredNotify extracts.
    */
   public void onAcquired(java.lang.String sessionLeaseId)
         throws com.ixvovex.armi.ConnectionException
   {
      // start remote call initialization
      com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(SolverLeaseEventHandlerIds.Method.Info.onAcquired, null);
      // callback in-args
      com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
      pi.enterScope(SolverLeaseEventHandlerIds.Method.onAcquired.InArg.Names);
      pi.insertString(0, sessionLeaseId);
      pi.leaveScope();
      // conclude remote call
      rr.execute_async();
   }
   
   /**
    * One-way event with no arguments; only the empty in-arg scope is sent.
    */
   public void onAcquireTimedOut()
         throws com.ixvovex.armi.ConnectionException
   {
      // start remote call initialization
      com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(SolverLeaseEventHandlerIds.Method.Info.onAcquireTimedOut, null);
      // callback in-args
      com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
      pi.enterScope(SolverLeaseEventHandlerIds.Method.onAcquireTimedOut.InArg.Names);
      pi.leaveScope();
      // conclude remote call
      rr.execute_async();
   }
   
   /**
    * Same shape as onAcquireTimedOut, using the onTerminated method info and names.
    */
   public void onTerminated()
         throws com.ixvovex.armi.ConnectionException
   {
      // start remote call initialization
      com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(SolverLeaseEventHandlerIds.Method.Info.onTerminated, null);
      // callback in-args
      com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
      pi.enterScope(SolverLeaseEventHandlerIds.Method.onTerminated.InArg.Names);
      pi.leaveScope();
      // conclude remote call
      rr.execute_async();
   }
   
   /**
    * Same shape as onAcquireTimedOut, using the onExpired method info and names.
    */
   public void onExpired()
         throws com.ixvovex.armi.ConnectionException
   {
      // start remote call initialization
      com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(SolverLeaseEventHandlerIds.Method.Info.onExpired, null);
      // callback in-args
      com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
      pi.enterScope(SolverLeaseEventHandlerIds.Method.onExpired.InArg.Names);
      pi.leaveScope();
      // conclude remote call
      rr.execute_async();
   }
   
   /**
    * One-way event whose single argument, msg, is written to slot 0 for the skeleton's
    * onErrorNotify to extract.
    */
   public void onError(java.lang.String msg)
         throws com.ixvovex.armi.ConnectionException
   {
      // start remote call initialization
      com.ixvovex.armi.IRemoteRequest rr = remoteObject.createRequest(SolverLeaseEventHandlerIds.Method.Info.onError, null);
      // callback in-args
      com.ixvovex.armi.IPacketInserter pi = rr.getPacketInserter();
      pi.enterScope(SolverLeaseEventHandlerIds.Method.onError.InArg.Names);
      pi.insertString(0, msg);
      pi.leaveScope();
      // conclude remote call
      rr.execute_async();
   }
   
   
   
   
    /**
     * Package-private, so stubs can only be created from this package; the remote object given
     * here backs every request.
     */
    SolverLeaseEventHandlerStub(IRemoteObject remoteObject)
    {
        this.remoteObject = remoteObject;
    }
    
    public IRemoteObject getRemoteObject()
    {
        return remoteObject;
    }

    /**
     * The id comes from the remote object, not from any field of the stub.
     */
    public int getLocalObjectId()
    {
        return remoteObject.getLocalObjectId();
    }

    /**
     * Two stubs match when their remote objects refer to the same target. Any non-stub argument
     * makes the cast fail and yields false. A null argument passes the cast and then throws
     * NullPointerException when its field is read.
     */
    public boolean refersToSameObject(IObject otherObject)
    {
        try
        {
            SolverLeaseEventHandlerStub otherStub = (SolverLeaseEventHandlerStub)otherObject;
            return remoteObject.refersToSame(otherStub.remoteObject);
        }
        catch (ClassCastException castException)
        {
            // Other object is not a SolverLeaseEventHandlerStub.
            return false;
        }    
    }
    
    /**
     * Shared by every request method and by the identity checks.
     */
    IRemoteObject remoteObject;
}
