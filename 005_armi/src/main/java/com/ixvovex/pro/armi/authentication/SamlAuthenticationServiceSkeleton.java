/*
 * Serves the SAML authentication service on the receiving side. invokePacket takes a method ID, a
 * request extractor and a reply inserter, and routes them to a per-method helper. Each helper
 * reads the arguments from the input scope, calls the service method on impl, and writes any
 * result into the output scope, using the Names and IDs from SamlAuthenticationServiceIds. impl is
 * this object unless setLogger installs a logging wrapper. Subclasses supply GenerateRequest,
 * HandleResponse and SpMetadata, while heartbeat and getVersion have defaults. The object ID and
 * the core are set together through setLocalObjectId.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;

/**
 * An implementation of the ISkeletonObject interface that dispatches to a ISamlAuthenticationService 
 * interface.
 * <p>
 * An API example:
 * <pre>
 *    public class CustomService extends SamlAuthenticationServiceSkeleton
 *    {
 *      public void aMethod()
 *      {
 *        System.out.println("Hello, world!");
 *      }
 *    }
 * </pre>
 */
public abstract class SamlAuthenticationServiceSkeleton
  implements ISkeletonObject, ISamlAuthenticationService
{
  // ISkeletonObject interface ****************************************************************************
  
  public MethodInfo getMethodInfo(String methodName)
  {
    return SamlAuthenticationServiceIds.getMethodInfo(methodName);
  }
  
  public MethodInfo getMethodInfo(int methodId)
  {
    // The ID is used directly as an array index, so it must lie between 0 and 4; any other value
    // throws ArrayIndexOutOfBoundsException.
    return SamlAuthenticationServiceIds.Methods[methodId];
  }

  /**
   * The body is empty, so this class ignores any packet passed here.
   */
  public void notifyPacket(int methodId, IPacketExtractor pe)
  {
  }
  
  public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi)
    throws UserException
  {
    try 
    {
      switch(methodId)
      {
        case SamlAuthenticationServiceIds.Method.heartbeat.ID:
          heartbeatInvoke(pe, pi);
          break;
        case SamlAuthenticationServiceIds.Method.getVersion.ID:
          getVersionInvoke(pe, pi);
          break;
        case SamlAuthenticationServiceIds.Method.GenerateRequest.ID:
          GenerateRequestInvoke(pe, pi);
          break;
        case SamlAuthenticationServiceIds.Method.HandleResponse.ID:
          HandleResponseInvoke(pe, pi);
          break;
        case SamlAuthenticationServiceIds.Method.SpMetadata.ID:
          SpMetadataInvoke(pe, pi);
          break;
        // An unknown ID falls through without reading input or writing any reply.
        default:
          break;
      }
    } 
    catch(TimeOutException ex)
    {
      // invokePacket declares only UserException, so a timeout from a service method is rethrown
      // wrapped in an unchecked RuntimeException.
      throw new RuntimeException(ex); 
    }
  }

  // Methods  ************************************************************************************
  
  void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi)
    throws UserException, TimeOutException
  {
    // The scope is opened and closed even with no arguments, mirroring the stub, which sends an
    // empty scope.
    pe.enterScope(SamlAuthenticationServiceIds.Method.heartbeat.InArg.Names);
    pe.leaveScope();
    
    impl.heartbeat();
    
    pi.enterScope(SamlAuthenticationServiceIds.Method.heartbeat.OutArg.Names);
    pi.leaveScope();
  }
  void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi)
    throws UserException, TimeOutException
  {
    pe.enterScope(SamlAuthenticationServiceIds.Method.getVersion.InArg.Names);
    pe.leaveScope();
    
    String returnValue = impl.getVersion();
    
    pi.enterScope(SamlAuthenticationServiceIds.Method.getVersion.OutArg.Names);
    pi.insertString(SamlAuthenticationServiceIds.Method.getVersion.OutArg.ID.returnValue, returnValue);
    pi.leaveScope();
  }
  void GenerateRequestInvoke(IPacketExtractor pe, IPacketInserter pi)
    throws UserException, TimeOutException
  {
    // These empty initial values are overwritten by the extracted strings before they are used.
    String dnsName = new String();
    String environment = new String();
    
    pe.enterScope(SamlAuthenticationServiceIds.Method.GenerateRequest.InArg.Names);
    dnsName = pe.extractString(SamlAuthenticationServiceIds.Method.GenerateRequest.InArg.ID.dnsName, null);
    environment = pe.extractString(SamlAuthenticationServiceIds.Method.GenerateRequest.InArg.ID.environment, null);
    pe.leaveScope();
    
    String returnValue = impl.GenerateRequest(dnsName, environment);
    
    pi.enterScope(SamlAuthenticationServiceIds.Method.GenerateRequest.OutArg.Names);
    pi.insertString(SamlAuthenticationServiceIds.Method.GenerateRequest.OutArg.ID.returnValue, returnValue);
    pi.leaveScope();
  }
  void HandleResponseInvoke(IPacketExtractor pe, IPacketInserter pi)
    throws UserException, TimeOutException
  {
    String dnsName = new String();
    String environment = new String();
    String samlResponse = new String();
    
    pe.enterScope(SamlAuthenticationServiceIds.Method.HandleResponse.InArg.Names);
    dnsName = pe.extractString(SamlAuthenticationServiceIds.Method.HandleResponse.InArg.ID.dnsName, null);
    environment = pe.extractString(SamlAuthenticationServiceIds.Method.HandleResponse.InArg.ID.environment, null);
    samlResponse = pe.extractString(SamlAuthenticationServiceIds.Method.HandleResponse.InArg.ID.samlResponse, null);
    pe.leaveScope();
    
    PROTicket returnValue = impl.HandleResponse(dnsName, environment, samlResponse);
    
    pi.enterScope(SamlAuthenticationServiceIds.Method.HandleResponse.OutArg.Names);
    // The ticket is inserted as a nested record rather than a string, matching the stub's
    // extractRecord with PROTicket.class.
    pi.insertRecord(SamlAuthenticationServiceIds.Method.HandleResponse.OutArg.ID.returnValue, returnValue);
    pi.leaveScope();
  }
  void SpMetadataInvoke(IPacketExtractor pe, IPacketInserter pi)
    throws UserException, TimeOutException
  {
    String dnsName = new String();
    
    pe.enterScope(SamlAuthenticationServiceIds.Method.SpMetadata.InArg.Names);
    dnsName = pe.extractString(SamlAuthenticationServiceIds.Method.SpMetadata.InArg.ID.dnsName, null);
    pe.leaveScope();
    
    String returnValue = impl.SpMetadata(dnsName);
    
    pi.enterScope(SamlAuthenticationServiceIds.Method.SpMetadata.OutArg.Names);
    pi.insertString(SamlAuthenticationServiceIds.Method.SpMetadata.OutArg.ID.returnValue, returnValue);
    pi.leaveScope();
  }
  
  /**
   * Starts as this, so calls dispatch straight to the subclass methods until setLogger changes it.
   */
  private ISamlAuthenticationService impl = this;
  
  /**
   * A null logger restores direct dispatch; otherwise later invocations go through a
   * LoggedSamlAuthenticationService built around this object. Each call wraps this rather than the
   * current impl, so wrappers never stack.
   */
  public void setLogger(IEventLogger eventLogger) 
  {
    if (eventLogger == null)
      impl = this;
    else
    {
      LoggedSamlAuthenticationService logged = new LoggedSamlAuthenticationService(this,eventLogger);
      impl = logged;
    }
  }
  
  public void deactivate()
  { 
    // Needs the core stored by setLocalObjectId; until then m_Core is null.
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

  public void heartbeat()
    throws TimeOutException, UserException
  {
    // Default: no-op
  }
  
  public String getVersion()
    throws TimeOutException, UserException
  {
    // Default: return version embedded in source code
    return "a6f5ae38e96bc6325e1525adaf6d7d698938b987";
  }
  
  public boolean refersToSameObject(IObject skeletonObject)
  {
    // Identity comparison: only this exact skeleton instance matches.
    return this == skeletonObject;
  }
  
  /**
   * Zero is the unassigned value, so any nonzero ID set through setLocalObjectId counts as valid.
   */
  public boolean hasValidObjectID()
  {
    return m_ObjectID != 0;
  }
  
  public void setLocalObjectId(int objId, ICore core)
  {
    m_ObjectID = objId;
    m_Core = core;
  }  
  
  private int       m_ObjectID = 0;
  private ICore     m_Core = null;
}
