/*
 * Serves the session interface on the receiving side. invokePacket takes a method id and selects
 * the matching handler. Each handler reads its inputs from the packet extractor inside a scope
 * named by the argument list, calls the method on impl, and writes the result into the packet
 * inserter inside the output scope. impl points at this object by default, so a subclass's
 * overrides run, and setLogger can swap in a logging wrapper built from this object and the
 * logger. setLocalObjectId sets the object id and core together, and deactivate and getCore depend
 * on that call having happened first.
 */
package com.ixvovex.pro.armi.sas;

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
 * Abstract skeleton class that must be implemented by the clients of the CIF.
 * Dispatches incoming calls to the implementation, or to a logging wrapper around it.
 */
public abstract class IxvovexPROSessionSkeleton implements com.ixvovex.armi.ISkeletonObject, com.ixvovex.pro.armi.sas.IIxvovexPROSession
{

   /**
    * @see ISkeletonObject#getMethodInfo(String)
    */
   public MethodInfo getMethodInfo(String methodName)
   {
      // Delegates to the shared, lazily built name map, so a name not in the table yields null.
      return IxvovexPROSessionIds.getMethodInfo(methodName);
   }

   /**
    * @see ISkeletonObject#getMethodInfo(int)
    */
   public MethodInfo getMethodInfo(int methodId)
   {
      // Indexes the array directly, so id 8 gives RunProcedure; a negative id, or one of 9 or
      // more, throws ArrayIndexOutOfBoundsException.
      return IxvovexPROSessionIds.Methods[methodId];
   }

   /**
    * @see ISkeletonObject#notifyPacket(int, IPacketExtractor)
    */
   public void notifyPacket(int methodId, IPacketExtractor pe)
   {
   }

   /**
    * @see ISkeletonObject#invokePacket(int, IPacketExtractor, IPacketInserter)
    */
   public void invokePacket(int methodId, IPacketExtractor pe, IPacketInserter pi) throws UserException
   {
      // UserException passes through unchanged, since this method declares it.
      try 
      {
      // Case labels are the compile-time ID constants, so if two methods shared an id the
      // duplicate labels would not compile.
      switch (methodId)
      {

         case IxvovexPROSessionIds.Method.heartbeat.ID:
            heartbeatInvoke(pe, pi);
            break;

         case IxvovexPROSessionIds.Method.getVersion.ID:
            getVersionInvoke(pe, pi);
            break;

         case IxvovexPROSessionIds.Method.OpenProject.ID:
            OpenProjectInvoke(pe, pi);
            break;

         case IxvovexPROSessionIds.Method.OpenProjectCommandLine.ID:
            OpenProjectCommandLineInvoke(pe, pi);
            break;

         case IxvovexPROSessionIds.Method.CloseProject.ID:
            CloseProjectInvoke(pe, pi);
            break;

         case IxvovexPROSessionIds.Method.SetScalarValue.ID:
            SetScalarValueInvoke(pe, pi);
            break;

         case IxvovexPROSessionIds.Method.GetScalarValue.ID:
            GetScalarValueInvoke(pe, pi);
            break;

         case IxvovexPROSessionIds.Method.EmptyIdentifier.ID:
            EmptyIdentifierInvoke(pe, pi);
            break;

         case IxvovexPROSessionIds.Method.RunProcedure.ID:
            RunProcedureInvoke(pe, pi);
            break;

         // An id with no handler returns without reading the extractor or writing anything to the
         // inserter.
         default:
            break;
      }
      }
      catch (TimeOutException ex)
      {
         // invokePacket does not declare TimeOutException, so a timeout from a handler leaves as
         // an unchecked RuntimeException that wraps it.
         throw new RuntimeException(ex);
      }
   }

   void heartbeatInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
   {

      // Opening and closing the input scope even when there are no arguments keeps every handler
      // on the same sequence: input scope, call, output scope.
      pe.enterScope(IxvovexPROSessionIds.Method.heartbeat.InArg.Names);
      pe.leaveScope();

      // Calls through impl rather than this, so a logger installed with setLogger sees the call.
      impl.heartbeat();

      pi.enterScope(IxvovexPROSessionIds.Method.heartbeat.OutArg.Names);
      pi.leaveScope();
   }

   void getVersionInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
   {

      pe.enterScope(IxvovexPROSessionIds.Method.getVersion.InArg.Names);
      pe.leaveScope();

      String returnValue = impl.getVersion();

      pi.enterScope(IxvovexPROSessionIds.Method.getVersion.OutArg.Names);
      // Writes the version string at output index 0 of the getVersion output names.
      pi.insertString(IxvovexPROSessionIds.Method.getVersion.OutArg.ID.returnValue, returnValue);
      pi.leaveScope();
   }

   void OpenProjectInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
   {
      String projectPath = new String();

      pe.enterScope(IxvovexPROSessionIds.Method.OpenProject.InArg.Names);
      // Reads the argument at index 0 of the scope opened just above; extraction has to happen
      // before leaveScope closes that scope.
      projectPath = pe.extractString(IxvovexPROSessionIds.Method.OpenProject.InArg.ID.projectPath, null);
      pe.leaveScope();

      // The int result from the implementation is sent back unchanged.
      int returnValue = impl.OpenProject(projectPath);

      pi.enterScope(IxvovexPROSessionIds.Method.OpenProject.OutArg.Names);
      pi.insertInt(IxvovexPROSessionIds.Method.OpenProject.OutArg.ID.returnValue, returnValue);
      pi.leaveScope();
   }

   void OpenProjectCommandLineInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
   {
      String commandLine = new String();

      pe.enterScope(IxvovexPROSessionIds.Method.OpenProjectCommandLine.InArg.Names);
      commandLine = pe.extractString(IxvovexPROSessionIds.Method.OpenProjectCommandLine.InArg.ID.commandLine, null);
      pe.leaveScope();

      int returnValue = impl.OpenProjectCommandLine(commandLine);

      pi.enterScope(IxvovexPROSessionIds.Method.OpenProjectCommandLine.OutArg.Names);
      pi.insertInt(IxvovexPROSessionIds.Method.OpenProjectCommandLine.OutArg.ID.returnValue, returnValue);
      pi.leaveScope();
   }

   void CloseProjectInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
   {

      pe.enterScope(IxvovexPROSessionIds.Method.CloseProject.InArg.Names);
      pe.leaveScope();

      int returnValue = impl.CloseProject();

      pi.enterScope(IxvovexPROSessionIds.Method.CloseProject.OutArg.Names);
      pi.insertInt(IxvovexPROSessionIds.Method.CloseProject.OutArg.ID.returnValue, returnValue);
      pi.leaveScope();
   }

   void SetScalarValueInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
   {
      String idName = new String();
      SASValue val = new SASValue();

      pe.enterScope(IxvovexPROSessionIds.Method.SetScalarValue.InArg.Names);
      idName = pe.extractString(IxvovexPROSessionIds.Method.SetScalarValue.InArg.ID.idName, null);
      // Passing SASValue.class tells the extractor which record type to build, and the result is
      // then cast; val is read at index 1, after idName at 0.
      val = (SASValue) pe.extractRecord(IxvovexPROSessionIds.Method.SetScalarValue.InArg.ID.val, null, SASValue.class);
      pe.leaveScope();

      int returnValue = impl.SetScalarValue(idName, val);

      pi.enterScope(IxvovexPROSessionIds.Method.SetScalarValue.OutArg.Names);
      pi.insertInt(IxvovexPROSessionIds.Method.SetScalarValue.OutArg.ID.returnValue, returnValue);
      pi.leaveScope();
   }

   void GetScalarValueInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
   {
      String idName = new String();

      pe.enterScope(IxvovexPROSessionIds.Method.GetScalarValue.InArg.Names);
      idName = pe.extractString(IxvovexPROSessionIds.Method.GetScalarValue.InArg.ID.idName, null);
      pe.leaveScope();

      SASValue returnValue = impl.GetScalarValue(idName);

      pi.enterScope(IxvovexPROSessionIds.Method.GetScalarValue.OutArg.Names);
      // The SASValue result is written back as a record at index 0 of the output scope.
      pi.insertRecord(IxvovexPROSessionIds.Method.GetScalarValue.OutArg.ID.returnValue, returnValue);
      pi.leaveScope();
   }

   void EmptyIdentifierInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
   {
      String idName = new String();

      pe.enterScope(IxvovexPROSessionIds.Method.EmptyIdentifier.InArg.Names);
      idName = pe.extractString(IxvovexPROSessionIds.Method.EmptyIdentifier.InArg.ID.idName, null);
      pe.leaveScope();

      int returnValue = impl.EmptyIdentifier(idName);

      pi.enterScope(IxvovexPROSessionIds.Method.EmptyIdentifier.OutArg.Names);
      pi.insertInt(IxvovexPROSessionIds.Method.EmptyIdentifier.OutArg.ID.returnValue, returnValue);
      pi.leaveScope();
   }

   void RunProcedureInvoke(IPacketExtractor pe, IPacketInserter pi) throws UserException, TimeOutException
   {
      String procName = new String();
      int timeOut = 0;

      pe.enterScope(IxvovexPROSessionIds.Method.RunProcedure.InArg.Names);
      procName = pe.extractString(IxvovexPROSessionIds.Method.RunProcedure.InArg.ID.procName, null);
      // timeOut is read as an int at index 1 and handed on as is; this code applies no limit or
      // unit to it.
      timeOut = pe.extractInt(IxvovexPROSessionIds.Method.RunProcedure.InArg.ID.timeOut, null);
      pe.leaveScope();

      int returnValue = impl.RunProcedure(procName, timeOut);

      pi.enterScope(IxvovexPROSessionIds.Method.RunProcedure.OutArg.Names);
      pi.insertInt(IxvovexPROSessionIds.Method.RunProcedure.OutArg.ID.returnValue, returnValue);
      pi.leaveScope();
   }


   // member variables
   private IIxvovexPROSession impl = this;
   /**
    * Zero means no id has been assigned yet; hasValidObjectID and getLocalObjectId rely on that
    * until setLocalObjectId runs.
    */
   private int m_ObjectID = 0;
   /**
    * Stays null until setLocalObjectId runs; deactivate calls into it, so calling deactivate
    * before that throws NullPointerException.
    */
   private ICore m_Core = null;

   /**
    * Set a logger to record all method calls, parameter values, callbacks, and return values. The logger will
    * intercept all incoming calls to the subclass implementation of the concrete remote object.
    * Setting a logger again will overwrite any old logging.
    * @param eventLogger the logger retrieving all method-call-related information.
    */
   public void setLogger(IEventLogger eventLogger)
   {
      // Passing null removes logging by pointing impl back at this object.
      if (eventLogger == null)
      {
         impl = this;
      }
      else
      {
         // intercept calls to the set implementation with a logging object.
         LoggedIxvovexPROSession logged = new LoggedIxvovexPROSession(this, eventLogger);
         // Each call builds a new wrapper around this object, so any earlier logger is replaced
         // rather than chained.
         impl = logged;
      }
   }

   /**
    * Deactivate this Object from the Core.
    * This allows for explicit control of the object's life cycle.
    */
   public void deactivate()
   {
      // Hands this object to the core recorded by setLocalObjectId, which therefore must have run
      // first.
      m_Core.deactivate(this);
   }

   /**
    * The Core that manages this Object .
    * @return The core
    */
   public ICore getCore()
   {
      return m_Core;
   }

   // methods implemented from IObject

   /**
    * @see IObject#getLocalObjectId()
    */
   public int getLocalObjectId()
   {
      return m_ObjectID;
   }

   /**
    * Communication link check for the currently connected client.
    *
    * It has no return value, has no arguments, and does nothing here.
    * @throws TimeOutException timeout occurred.
    * @throws UserException passing a user exception.
    */
   public void heartbeat() throws TimeOutException, UserException
   {

   }

   /**
    * Get the version of the ARMI interface
    *
    * @throws TimeOutException timeout occurred.
    * @throws UserException passing a user exception.
    * @return The ARMI interface version.
    */
   public String getVersion() throws TimeOutException, UserException
   {
      // Returns a constant string literal, so every subclass that does not override getVersion
      // reports the same value.
      return "d4d25c9c3e24941354185e1b89a4e68e3a16701b";
   }



   /**
    * @see com.ixvovex.armi.IObject#refersToSameObject(com.ixvovex.armi.IObject)
    */
   public boolean refersToSameObject(IObject skeletonObject)
   {
      // Identity check: true only for this exact instance, while any other instance, including a
      // wrapper around it, gives false.
      return this == skeletonObject;
   }

   /**
    * @see com.ixvovex.armi.ISkeletonObject#hasValidObjectID()
    */
   public boolean hasValidObjectID()
   {
      // Zero counts as unassigned, so an id of 0 passed to setLocalObjectId also reads as invalid.
      return m_ObjectID != 0;
   }

   /**
    * @see com.ixvovex.armi.ISkeletonObject#setLocalObjectId(int, ICore)
    */
   public void setLocalObjectId(int objId, ICore core)
   {
      // The id and the core are always stored together, and any nonzero id makes hasValidObjectID
      // return true.
      m_ObjectID = objId;
      m_Core = core;
   }
}
