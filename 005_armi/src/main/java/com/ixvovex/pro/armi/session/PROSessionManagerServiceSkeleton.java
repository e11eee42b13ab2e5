/*
 * Turns an incoming remote call, identified by a numeric method id, into a call on the session
 * manager service and writes the result back. invokePacket switches on the id to one helper per
 * operation. Each helper enters the extractor scope with that method's input argument names, reads
 * the arguments by position and leaves the scope. It then calls the operation through the impl
 * field, enters the inserter scope with the output names, writes the single result at position 0
 * and leaves. Because setLogger can swap impl for a wrapper, every dispatched call goes to
 * whichever target was set last, and setLocalObjectId stores the id and core that deactivate,
 * getCore and getLocalObjectId read.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.ICore;
import com.ixvovex.armi.IEventLogger;
import com.ixvovex.armi.IObject;
import com.ixvovex.armi.IPacketExtractor;
import com.ixvovex.armi.IPacketInserter;
import com.ixvovex.armi.ISkeletonObject;
import com.ixvovex.armi.MethodInfo;
import com.ixvovex.armi.TimeOutException;
import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROEntityAuthorization;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.authentication.PROUser;
import com.ixvovex.pro.armi.publishing.PROProject;

import java.util.ArrayList;
import java.util.List;

public abstract class PROSessionManagerServiceSkeleton implements ISkeletonObject, IPROSessionManagerService {
   /**
    * Delegates the name lookup entirely to the ids class; this skeleton adds no lookup of its own.
    */
   public MethodInfo getMethodInfo( String methodName ) {
      return PROSessionManagerServiceIds.getMethodInfo(methodName);
   }

   public MethodInfo getMethodInfo( int methodId ) {
      // The id indexes the Methods array directly, so an id below zero or past the end throws
      // ArrayIndexOutOfBoundsException instead of returning null.
      return PROSessionManagerServiceIds.Methods[methodId];
   }

   /**
    * One-way notifications are accepted and ignored: nothing is dispatched and the extractor is
    * never read.
    */
   public void notifyPacket( int methodId, IPacketExtractor pe ) {
   }

   /**
    * Synchronous entry point where ids 0 to 17 each map to one helper below. An id outside that
    * range matches no case, so nothing is read from pe and nothing is written to pi. UserException
    * from a helper or the service passes through unchanged.
    */
   public void invokePacket( int methodId, IPacketExtractor pe, IPacketInserter pi ) throws UserException {
     try {
      // Case numbers are the same method ids that getMethodInfo(int) uses to index Methods, so
      // both orderings describe the same call; for example, id 2 reaches NewSessionInvoke here and
      // Methods[2] there.
      switch ( methodId ) {
       case 0: 
               heartbeatInvoke(pe, pi);
               break;
       case 1: 
               getVersionInvoke(pe, pi);
               break;
       case 2: 
               NewSessionInvoke(pe, pi);
               break;
       case 3: 
               StartSessionInvoke(pe, pi);
               break;
       case 4: 
               EndSessionInvoke(pe, pi);
               break;
       case 5: 
               InterruptSessionInvoke(pe, pi);
               break;
       case 6: 
               CurrentStateInvoke(pe, pi);
               break;
       case 7: 
               SetCurrentStateInvoke(pe, pi);
               break;
       case 8: 
               AckStartedNewTaskInvoke(pe, pi);
               break;
       case 9: 
               AckFinishedAllTasksInvoke(pe, pi);
               break;
       case 10: 
               GetRequestInfoInvoke(pe, pi);
               break;
       case 11: 
               SetRequestInfoInvoke(pe, pi);
               break;
       case 12: 
               RetrieveSessionListInvoke(pe, pi);
               break;
       case 13: 
               RetrieveSessionListByDateInvoke(pe, pi);
               break;
       case 14: 
               RetrieveActiveSessionListInvoke(pe, pi);
               break;
       case 15: 
               RetrieveSessionListByStatusInvoke(pe, pi);
               break;
       case 16: 
               RetrieveSessionStatisticsInvoke(pe, pi);
               break;
       case 17: 
               ClearSessionDatabaseInvoke(pe, pi);
               break;
      }
     }
     catch (TimeOutException e) {
       // TimeOutException is not in this method's throws clause, so it is wrapped in an unchecked
       // RuntimeException that keeps the original as its cause.
       throw new RuntimeException( e );
     }
   }


   /**
    * The simplest case of the pattern: heartbeat takes no arguments and returns nothing, yet both
    * scopes are still entered and left with the method's name lists.
    */
   void heartbeatInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      pe.enterScope(PROSessionManagerServiceIds.Method.heartbeat.InArg.Names);
      pe.leaveScope();

      // Calls through impl rather than this, so the call goes to whatever target setLogger last
      // installed.
      impl.heartbeat();

      pi.enterScope(PROSessionManagerServiceIds.Method.heartbeat.OutArg.Names);
      pi.leaveScope();
   }
   void getVersionInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      pe.enterScope(PROSessionManagerServiceIds.Method.getVersion.InArg.Names);
      pe.leaveScope();

      // The version string becomes the only output value, written at position 0.
      String returnValue = impl.getVersion();

      pi.enterScope(PROSessionManagerServiceIds.Method.getVersion.OutArg.Names);
      pi.insertString(0, returnValue);
      pi.leaveScope();
   }
   /**
    * Reads a ticket record, a project record and a sequence of authorization records at positions
    * 0, 1 and 2, then returns the created session as one record.
    */
   void NewSessionInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROProject project = new PROProject();
      List<PROEntityAuthorization> auth = new ArrayList<PROEntityAuthorization>();

      pe.enterScope(PROSessionManagerServiceIds.Method.NewSession.InArg.Names);
      // Each record extract passes the expected class, and the cast that follows matches that
      // class. The second argument is null in every extract call here.
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      project = (PROProject) pe.extractRecord(1, null, com.ixvovex.pro.armi.publishing.PROProject.class);
      // The authorizations are read as a record sequence rather than a single record, so the
      // service receives a List.
      auth = pe.extractRecordSequence(2, null, com.ixvovex.pro.armi.authentication.PROEntityAuthorization.class);
      pe.leaveScope();

      PROSession returnValue = impl.NewSession(ticket, project, auth);

      pi.enterScope(PROSessionManagerServiceIds.Method.NewSession.OutArg.Names);
      pi.insertRecord(0, returnValue);
      pi.leaveScope();
   }
   /**
    * Position order matters here. licenseName is a string at 2, priorityAdjustment is an int at 3
    * and scheduledAt is an int at 4. Swapping the two int reads would still compile but would
    * exchange the values.
    */
   void StartSessionInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROSession session = new PROSession();
      String licenseName = new String();
      int priorityAdjustment = 0;
      int scheduledAt = 0;

      pe.enterScope(PROSessionManagerServiceIds.Method.StartSession.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      session = (PROSession) pe.extractRecord(1, null, com.ixvovex.pro.armi.session.PROSession.class);
      licenseName = pe.extractString(2, null);
      priorityAdjustment = pe.extractInt(3, null);
      scheduledAt = pe.extractInt(4, null);
      pe.leaveScope();

      // The int result of StartSession goes back as the single output at position 0.
      int returnValue = (int) impl.StartSession(ticket, session, licenseName, priorityAdjustment, scheduledAt);

      pi.enterScope(PROSessionManagerServiceIds.Method.StartSession.OutArg.Names);
      pi.insertInt(0, returnValue);
      pi.leaveScope();
   }
   /**
    * EndSession, InterruptSession, CurrentState and AckFinishedAllTasks all share this shape:
    * ticket at 0, session at 1 and a single int result.
    */
   void EndSessionInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROSession session = new PROSession();

      pe.enterScope(PROSessionManagerServiceIds.Method.EndSession.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      session = (PROSession) pe.extractRecord(1, null, com.ixvovex.pro.armi.session.PROSession.class);
      pe.leaveScope();

      int returnValue = (int) impl.EndSession(ticket, session);

      pi.enterScope(PROSessionManagerServiceIds.Method.EndSession.OutArg.Names);
      pi.insertInt(0, returnValue);
      pi.leaveScope();
   }
   void InterruptSessionInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROSession session = new PROSession();

      pe.enterScope(PROSessionManagerServiceIds.Method.InterruptSession.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      session = (PROSession) pe.extractRecord(1, null, com.ixvovex.pro.armi.session.PROSession.class);
      pe.leaveScope();

      int returnValue = (int) impl.InterruptSession(ticket, session);

      pi.enterScope(PROSessionManagerServiceIds.Method.InterruptSession.OutArg.Names);
      pi.insertInt(0, returnValue);
      pi.leaveScope();
   }
   void CurrentStateInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROSession session = new PROSession();

      pe.enterScope(PROSessionManagerServiceIds.Method.CurrentState.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      session = (PROSession) pe.extractRecord(1, null, com.ixvovex.pro.armi.session.PROSession.class);
      pe.leaveScope();

      int returnValue = (int) impl.CurrentState(ticket, session);

      pi.enterScope(PROSessionManagerServiceIds.Method.CurrentState.OutArg.Names);
      pi.insertInt(0, returnValue);
      pi.leaveScope();
   }
   /**
    * After the usual ticket and session, state is read as an int at position 2 and message as a
    * string at position 3.
    */
   void SetCurrentStateInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROSession session = new PROSession();
      int state = 0;
      String message = new String();

      pe.enterScope(PROSessionManagerServiceIds.Method.SetCurrentState.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      session = (PROSession) pe.extractRecord(1, null, com.ixvovex.pro.armi.session.PROSession.class);
      state = pe.extractInt(2, null);
      message = pe.extractString(3, null);
      pe.leaveScope();

      int returnValue = (int) impl.SetCurrentState(ticket, session, state, message);

      pi.enterScope(PROSessionManagerServiceIds.Method.SetCurrentState.OutArg.Names);
      pi.insertInt(0, returnValue);
      pi.leaveScope();
   }
   /**
    * The only extra argument is maxTaskTime, read as an int at position 2.
    */
   void AckStartedNewTaskInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROSession session = new PROSession();
      int maxTaskTime = 0;

      pe.enterScope(PROSessionManagerServiceIds.Method.AckStartedNewTask.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      session = (PROSession) pe.extractRecord(1, null, com.ixvovex.pro.armi.session.PROSession.class);
      maxTaskTime = pe.extractInt(2, null);
      pe.leaveScope();

      int returnValue = (int) impl.AckStartedNewTask(ticket, session, maxTaskTime);

      pi.enterScope(PROSessionManagerServiceIds.Method.AckStartedNewTask.OutArg.Names);
      pi.insertInt(0, returnValue);
      pi.leaveScope();
   }
   void AckFinishedAllTasksInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROSession session = new PROSession();

      pe.enterScope(PROSessionManagerServiceIds.Method.AckFinishedAllTasks.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      session = (PROSession) pe.extractRecord(1, null, com.ixvovex.pro.armi.session.PROSession.class);
      pe.leaveScope();

      int returnValue = (int) impl.AckFinishedAllTasks(ticket, session);

      pi.enterScope(PROSessionManagerServiceIds.Method.AckFinishedAllTasks.OutArg.Names);
      pi.insertInt(0, returnValue);
      pi.leaveScope();
   }
   /**
    * Unlike its neighbours, this helper returns a record, so it writes with insertRecord instead
    * of insertInt.
    */
   void GetRequestInfoInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROSession session = new PROSession();

      pe.enterScope(PROSessionManagerServiceIds.Method.GetRequestInfo.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      session = (PROSession) pe.extractRecord(1, null, com.ixvovex.pro.armi.session.PROSession.class);
      pe.leaveScope();

      PRORequestInfo returnValue = impl.GetRequestInfo(ticket, session);

      pi.enterScope(PROSessionManagerServiceIds.Method.GetRequestInfo.OutArg.Names);
      pi.insertRecord(0, returnValue);
      pi.leaveScope();
   }
   /**
    * Takes the request info as a record at position 2 but returns only an int, so the reply
    * carries no record.
    */
   void SetRequestInfoInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROSession session = new PROSession();
      PRORequestInfo requestInfo = new PRORequestInfo();

      pe.enterScope(PROSessionManagerServiceIds.Method.SetRequestInfo.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      session = (PROSession) pe.extractRecord(1, null, com.ixvovex.pro.armi.session.PROSession.class);
      requestInfo = (PRORequestInfo) pe.extractRecord(2, null, com.ixvovex.pro.armi.session.PRORequestInfo.class);
      pe.leaveScope();

      int returnValue = (int) impl.SetRequestInfo(ticket, session, requestInfo);

      pi.enterScope(PROSessionManagerServiceIds.Method.SetRequestInfo.OutArg.Names);
      pi.insertInt(0, returnValue);
      pi.leaveScope();
   }
   /**
    * The ids arrive as a string sequence at position 1, and the resulting list is written back as
    * a record sequence.
    */
   void RetrieveSessionListInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      String[] id = new String[0];

      pe.enterScope(PROSessionManagerServiceIds.Method.RetrieveSessionList.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      id = pe.extractStringSequence(1, null);
      pe.leaveScope();

      List<PROSessionListEntry> returnValue = impl.RetrieveSessionList(ticket, id);

      pi.enterScope(PROSessionManagerServiceIds.Method.RetrieveSessionList.OutArg.Names);
      pi.insertRecordSequence(0, returnValue);
      pi.leaveScope();
   }
   /**
    * dateSec is read with extractLong at position 3, after the ticket, user and project records at
    * 0 to 2.
    */
   void RetrieveSessionListByDateInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROUser user = new PROUser();
      PROProject project = new PROProject();
      long dateSec = 0L;

      pe.enterScope(PROSessionManagerServiceIds.Method.RetrieveSessionListByDate.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      user = (PROUser) pe.extractRecord(1, null, com.ixvovex.pro.armi.authentication.PROUser.class);
      project = (PROProject) pe.extractRecord(2, null, com.ixvovex.pro.armi.publishing.PROProject.class);
      dateSec = pe.extractLong(3, null);
      pe.leaveScope();

      List<PROSessionListEntry> returnValue = impl.RetrieveSessionListByDate(ticket, user, project, dateSec);

      pi.enterScope(PROSessionManagerServiceIds.Method.RetrieveSessionListByDate.OutArg.Names);
      pi.insertRecordSequence(0, returnValue);
      pi.leaveScope();
   }
   /**
    * Takes the same three records as the by-date query, read at positions 0 to 2, but no date.
    */
   void RetrieveActiveSessionListInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROUser user = new PROUser();
      PROProject project = new PROProject();

      pe.enterScope(PROSessionManagerServiceIds.Method.RetrieveActiveSessionList.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      user = (PROUser) pe.extractRecord(1, null, com.ixvovex.pro.armi.authentication.PROUser.class);
      project = (PROProject) pe.extractRecord(2, null, com.ixvovex.pro.armi.publishing.PROProject.class);
      pe.leaveScope();

      List<PROSessionListEntry> returnValue = impl.RetrieveActiveSessionList(ticket, user, project);

      pi.enterScope(PROSessionManagerServiceIds.Method.RetrieveActiveSessionList.OutArg.Names);
      pi.insertRecordSequence(0, returnValue);
      pi.leaveScope();
   }
   /**
    * status is read as an int at position 3, after the ticket, user and project records.
    */
   void RetrieveSessionListByStatusInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROUser user = new PROUser();
      PROProject project = new PROProject();
      int status = 0;

      pe.enterScope(PROSessionManagerServiceIds.Method.RetrieveSessionListByStatus.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      user = (PROUser) pe.extractRecord(1, null, com.ixvovex.pro.armi.authentication.PROUser.class);
      project = (PROProject) pe.extractRecord(2, null, com.ixvovex.pro.armi.publishing.PROProject.class);
      status = pe.extractInt(3, null);
      pe.leaveScope();

      List<PROSessionListEntry> returnValue = impl.RetrieveSessionListByStatus(ticket, user, project, status);

      pi.enterScope(PROSessionManagerServiceIds.Method.RetrieveSessionListByStatus.OutArg.Names);
      pi.insertRecordSequence(0, returnValue);
      pi.leaveScope();
   }
   /**
    * This helper has the most inputs, seven in all. Positions 0 to 2 hold three records, 3 and 4
    * hold the begin and end dates as longs, 5 holds the resolution as an int and 6 holds the
    * grouping as a string sequence.
    */
   void RetrieveSessionStatisticsInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      PROUser user = new PROUser();
      PROProject project = new PROProject();
      long beginDate = 0L;
      long endDate = 0L;
      int resolution = 0;
      String[] grouping = new String[0];

      pe.enterScope(PROSessionManagerServiceIds.Method.RetrieveSessionStatistics.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      user = (PROUser) pe.extractRecord(1, null, com.ixvovex.pro.armi.authentication.PROUser.class);
      project = (PROProject) pe.extractRecord(2, null, com.ixvovex.pro.armi.publishing.PROProject.class);
      beginDate = pe.extractLong(3, null);
      endDate = pe.extractLong(4, null);
      resolution = pe.extractInt(5, null);
      grouping = pe.extractStringSequence(6, null);
      pe.leaveScope();

      // The entries are PROSessionStatisticsEntry records rather than session list entries, but
      // they are written the same way, as a record sequence.
      List<PROSessionStatisticsEntry> returnValue = impl.RetrieveSessionStatistics(ticket, user, project, beginDate, endDate, resolution, grouping);

      pi.enterScope(PROSessionManagerServiceIds.Method.RetrieveSessionStatistics.OutArg.Names);
      pi.insertRecordSequence(0, returnValue);
      pi.leaveScope();
   }
   /**
    * Reads the same ticket and id sequence as RetrieveSessionList, but returns an int instead of a
    * list.
    */
   void ClearSessionDatabaseInvoke( IPacketExtractor pe, IPacketInserter pi ) throws UserException, TimeOutException {
      PROTicket ticket = new PROTicket();
      String[] id = new String[0];

      pe.enterScope(PROSessionManagerServiceIds.Method.ClearSessionDatabase.InArg.Names);
      ticket = (PROTicket) pe.extractRecord(0, null, com.ixvovex.pro.armi.authentication.PROTicket.class);
      id = pe.extractStringSequence(1, null);
      pe.leaveScope();

      int returnValue = (int) impl.ClearSessionDatabase(ticket, id);

      pi.enterScope(PROSessionManagerServiceIds.Method.ClearSessionDatabase.OutArg.Names);
      pi.insertInt(0, returnValue);
      pi.leaveScope();
   }

 
   /**
    * Every dispatched call goes to this target. It starts as this object, so without setLogger the
    * subclass's own methods run directly.
    */
   private IPROSessionManagerService impl = this;
   /* Assigned if this object is activated via ICore */
   private int m_ObjectID = 0;
   /**
    * Null until setLocalObjectId supplies a core; deactivate and getCore both rely on it.
    */
   private ICore m_Core = null;

   /**
    * A null logger restores direct calls on this object. Any other logger replaces impl with a new
    * LoggedPROSessionManagerService built from this object and that logger. Each call wraps this
    * rather than the previous wrapper, so repeated calls do not stack wrappers.
    */
   public void setLogger(IEventLogger eventLogger)
   {
      if (eventLogger == null) {
         impl = this;
      }
      else {
         LoggedPROSessionManagerService logged = new LoggedPROSessionManagerService(this, eventLogger);
         impl = logged;
      }
   }
   
   public void deactivate()
   {
      // Hands this skeleton back to the core stored by setLocalObjectId. If setLocalObjectId has
      // not run yet, m_Core is null and this throws NullPointerException.
      m_Core.deactivate(this);
   }
   
   public ICore getCore()
   {
      return m_Core;
   }
   
   @Override
   public int getLocalObjectId()
   {
      // Returns 0 until setLocalObjectId stores an id.
      return m_ObjectID;
   }

   /*
    * Implementation of predefined methods
    */
     @Override
     public void heartbeat() throws TimeOutException, UserException {
     }
      
     @Override
     public java.lang.String getVersion() throws TimeOutException, UserException {
     // Fixed string that remote callers of getVersion receive unless a subclass overrides this
     // method.
     return "fcc0fc250bab7db9716caffa4d799821361e1a6b";
     }
      
   @Override
   public boolean refersToSameObject( IObject skeletonObject ) {
      // Compares references only, so two distinct skeleton instances never match, whatever their
      // state.
      return (this == skeletonObject);
   }
   
   public boolean hasValidObjectID()
   {
      // Zero is the unassigned value, so even an explicit id of 0 passed to setLocalObjectId reads
      // as invalid here.
      return (m_ObjectID != 0);
   }
   
   /**
    * Stores the id and core together and overwrites both on every call, with no check that the id
    * is nonzero or the core non-null.
    */
   public void setLocalObjectId( int objId, ICore core ) {
      m_ObjectID = objId;
      m_Core = core;
   }

}
