/*
 * Server-side dispatcher that turns an incoming request packet into a call on the account info
 * service and writes the result back. invokePacket switches on the method id to a per-method
 * routine. That routine reads arguments inside the method's input name scope, calls impl, and
 * writes the return value inside the output scope. impl is this object unless setLogger installs a
 * logging wrapper, and the wrapper delegates back to this object's methods, so subclass overrides
 * run either way. The core assigns the object id through setLocalObjectId, and deactivate hands
 * the object back to that core.
 */
package com.ixvovex.pro.armi.server;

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

public abstract class AccountInfoServiceSkeleton implements ISkeletonObject, IAccountInfoService
{
  public MethodInfo getMethodInfo(String methodName)
  {
    return AccountInfoServiceIds.getMethodInfo(methodName);
  }

  public MethodInfo getMethodInfo(int methodId)
  {
    // The id indexes Methods directly, so an id outside 0 to 2 throws
    // ArrayIndexOutOfBoundsException.
    return AccountInfoServiceIds.Methods[methodId];
  }

  /**
   * The body is empty, so packets delivered as notifications cause no service call.
   */
  public void notifyPacket(int methodId, IPacketExtractor pe)
  {
  }
  
  public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi)
  throws UserException 
  {
    try 
    {
      // Case labels mirror the ids in AccountInfoServiceIds; an unknown id falls to default and
      // writes nothing to pi.
      switch (methodId) 
      {
      case 0:
        this.heartbeatInvoke(pe, pi);
        break;
      case 1:
        this.getVersionInvoke(pe, pi);
        break;
      case 2:
        this.RetrieveAccountInfoInvoke(pe, pi);
        break;
      default:
        break;
      }
    } 
    catch (TimeOutException ex)
    {
      // TimeOutException is not in this method's throws list, so it leaves wrapped in an unchecked
      // RuntimeException.
      throw new RuntimeException(ex);
    }
  }

  void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) 
  throws UserException, 
         TimeOutException
  {
    // The scope is entered and left even with no arguments, matching the empty scope the stub
    // inserts.
    pe.enterScope( AccountInfoServiceIds.Method.heartbeat.InArg.Names );
    pe.leaveScope();
    
    impl.heartbeat();

    pi.enterScope( AccountInfoServiceIds.Method.heartbeat.OutArg.Names );
    pi.leaveScope();
  }

  
  void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) 
  throws UserException, 
         TimeOutException
  {
    pe.enterScope( AccountInfoServiceIds.Method.getVersion.InArg.Names );
    pe.leaveScope();
    
    String returnValue = impl.getVersion();

    pi.enterScope( AccountInfoServiceIds.Method.getVersion.OutArg.Names );
    pi.insertString( AccountInfoServiceIds.Method.getVersion.OutArg.ID.returnValue, returnValue );
    pi.leaveScope();
  }

  
  void RetrieveAccountInfoInvoke(IPacketExtractor pe, IPacketInserter pi) 
  throws UserException, 
         TimeOutException
  {
    // This fresh PROTicket is replaced by whatever extractRecord returns.
    PROTicket ticket = new PROTicket();
    pe.enterScope( AccountInfoServiceIds.Method.RetrieveAccountInfo.InArg.Names );
    // Reads slot 0, the position of ticket in the input Names.
    ticket = (PROTicket) pe.extractRecord( AccountInfoServiceIds.Method.RetrieveAccountInfo.InArg.ID.ticket, null, PROTicket.class );
    pe.leaveScope();
    
    List<KeyValuePair> returnValue = impl.RetrieveAccountInfo( ticket );

    pi.enterScope( AccountInfoServiceIds.Method.RetrieveAccountInfo.OutArg.Names );
    // Writes the list returned by impl into slot 0, the position of returnValue in the output
    // Names.
    pi.insertRecordSequence( AccountInfoServiceIds.Method.RetrieveAccountInfo.OutArg.ID.returnValue, returnValue );
    pi.leaveScope();
  }

  
  // delegate functions to the following object
  private IAccountInfoService impl = this;

  /**
   * A null logger restores direct calls. Otherwise each dispatched call goes through a
   * LoggedAccountInfoService that wraps this skeleton, logs the call and delegates back to it.
   */
  public void setLogger( IEventLogger eventLogger )
  {
    if (eventLogger==null)
    {
      impl = this;
    }
    else
    {
      com.ixvovex.pro.armi.server.LoggedAccountInfoService logged = new com.ixvovex.pro.armi.server.LoggedAccountInfoService( this, eventLogger );
      impl = logged;
    }
  }

  //-------------------------------------
  // methods from ISkeletonObject
  //-------------------------------------
  public void deactivate() 
  {
    // Relies on setLocalObjectId having supplied the core, because m_Core is null until then.
    m_Core.deactivate( this );
  }

  public ICore getCore() 
  {
    return this.m_Core;
  }
  
  public int getLocalObjectId()
  {
    return this.m_ObjectID;
  }

  //---------------------------------------------------
  // base implementation for inherited methods
  //---------------------------------------------------
  public void heartbeat()
  throws TimeOutException,
         UserException
  {
  }
  
  
  public String getVersion()
  throws TimeOutException,
         UserException
  {
    // Must equal IAccountInfoService.Factory.generatedVersion, because the client's create
    // compares the two and rejects the stub when they differ.
    return "5109ba152f2ea50fc352f456143fe828a681aeae";
  }
  
  
  
  public boolean refersToSameObject( IObject skeletonObject )
  {
    // Identity comparison only, so a stub that points at this skeleton does not count as the same
    // object here.
    return this==skeletonObject;
  }

  public boolean hasValidObjectID() 
  {
    // Zero means the core has not assigned an id yet.
    return m_ObjectID != 0;
  }

  public void setLocalObjectId( int objId, ICore core )
  {
    this.m_ObjectID = objId;
    this.m_Core = core;
  }

  /**
   * Zero until the core assigns an id through setLocalObjectId.
   */
  private int m_ObjectID = 0;

  private ICore m_Core = null;

}
