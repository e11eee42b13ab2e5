/*
 * Describes a session manager service's operations as numeric and named constants. Each of the
 * eighteen operations has a MethodInfo in Method.Info and a nested class holding its ID, plus
 * InArg and OutArg classes whose ID constants index their Names arrays. Methods lists every
 * MethodInfo in ID order, so Methods[i] is the operation numbered i. getMethodInfo turns an
 * operation name into its MethodInfo through a map it builds from Methods on the first call.
 * Argument IDs are local to one operation, so the same argument name can sit at different
 * positions in different operations.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class PROSessionManagerServiceIds
{
  static final public class Method
	{
	  final static public class Info
		{
		  /**
		   * Each MethodInfo is built from an operation number and a name. The numbers run from 0
		   * to 17 without gaps, and each must equal the ID constant in that operation's nested
		   * class and its position in Methods.
		   */
		  final static public MethodInfo heartbeat  = new MethodInfo(0, "heartbeat");
		  final static public MethodInfo getVersion  = new MethodInfo(1, "getVersion");
		  final static public MethodInfo NewSession  = new MethodInfo(2, "NewSession");
		  final static public MethodInfo StartSession  = new MethodInfo(3, "StartSession");
		  final static public MethodInfo EndSession  = new MethodInfo(4, "EndSession");
		  final static public MethodInfo InterruptSession  = new MethodInfo(5, "InterruptSession");
		  final static public MethodInfo CurrentState  = new MethodInfo(6, "CurrentState");
		  final static public MethodInfo SetCurrentState  = new MethodInfo(7, "SetCurrentState");
		  final static public MethodInfo AckStartedNewTask  = new MethodInfo(8, "AckStartedNewTask");
		  final static public MethodInfo AckFinishedAllTasks  = new MethodInfo(9, "AckFinishedAllTasks");
		  final static public MethodInfo GetRequestInfo  = new MethodInfo(10, "GetRequestInfo");
		  final static public MethodInfo SetRequestInfo  = new MethodInfo(11, "SetRequestInfo");
		  final static public MethodInfo RetrieveSessionList  = new MethodInfo(12, "RetrieveSessionList");
		  final static public MethodInfo RetrieveSessionListByDate  = new MethodInfo(13, "RetrieveSessionListByDate");
		  final static public MethodInfo RetrieveActiveSessionList  = new MethodInfo(14, "RetrieveActiveSessionList");
		  final static public MethodInfo RetrieveSessionListByStatus  = new MethodInfo(15, "RetrieveSessionListByStatus");
		  final static public MethodInfo RetrieveSessionStatistics  = new MethodInfo(16, "RetrieveSessionStatistics");
		  final static public MethodInfo ClearSessionDatabase  = new MethodInfo(17, "ClearSessionDatabase");
		}
	  
	  
	  // ----[heartbeat]---------------------------------------------------
	  
	  final static public class heartbeat
		{
		  /**
		   * heartbeat is operation 0, matching Info.heartbeat and Methods[0].
		   */
		  final static public int ID = 0;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  /**
			   * An empty Names array together with an empty ID class means heartbeat defines no
			   * input arguments.
			   */
			  final static public java.lang.String[] Names = {  };
			  
			  final static public class ID
				{
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  /**
			   * It defines no output value either, which makes heartbeat the only operation with
			   * an empty OutArg set.
			   */
			  final static public java.lang.String[] Names = {  };
			  
			  final static public class ID
				{
				}
			  
			  
			}
		  
		}
	  
	  // ----[getVersion]---------------------------------------------------
	  
	  final static public class getVersion
		{
		  /**
		   * getVersion is operation 1; like heartbeat it takes no input arguments, but unlike
		   * heartbeat it returns one value.
		   */
		  final static public int ID = 1;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  final static public java.lang.String[] Names = {  };
			  
			  final static public class ID
				{
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  /**
			   * Every operation from getVersion onward has exactly this one-entry output set, with
			   * returnValue at index 0.
			   */
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[NewSession]---------------------------------------------------
	  
	  final static public class NewSession
		{
		  /**
		   * NewSession is operation 2 and takes three input arguments.
		   */
		  final static public int ID = 2;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  /**
			   * project is at index 1 here, while RetrieveSessionListByDate,
			   * RetrieveActiveSessionList, RetrieveSessionListByStatus and
			   * RetrieveSessionStatistics put it at index 2, so code must always use the
			   * operation's own InArg.ID.
			   */
			  final static public java.lang.String[] Names = { "ticket", "project", "auth" };
			  
			  final static public class ID
				{
				  /**
				   * ticket is argument 0 here and in every operation after heartbeat and
				   * getVersion.
				   */
				  final static public int ticket = 0;
				  final static public int project = 1;
				  final static public int auth = 2;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[StartSession]---------------------------------------------------
	  
	  final static public class StartSession
		{
		  /**
		   * StartSession is operation 3 and has the second-largest input set, five arguments
		   * numbered 0 to 4.
		   */
		  final static public int ID = 3;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  /**
			   * Names follows the ID numbering below, so Names[ID.priorityAdjustment] = Names[3] =
			   * "priorityAdjustment".
			   */
			  final static public java.lang.String[] Names = { "ticket", "session", "licenseName", "priorityAdjustment", "scheduledAt" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int session = 1;
				  final static public int licenseName = 2;
				  final static public int priorityAdjustment = 3;
				  final static public int scheduledAt = 4;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[EndSession]---------------------------------------------------
	  
	  final static public class EndSession
		{
		  /**
		   * EndSession is operation 4.
		   */
		  final static public int ID = 4;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  /**
			   * The pair of ticket at 0 and session at 1 is the whole input set for EndSession,
			   * InterruptSession, CurrentState, AckFinishedAllTasks and GetRequestInfo. It also
			   * opens the input sets of StartSession, SetCurrentState, AckStartedNewTask and
			   * SetRequestInfo.
			   */
			  final static public java.lang.String[] Names = { "ticket", "session" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int session = 1;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[InterruptSession]---------------------------------------------------
	  
	  final static public class InterruptSession
		{
		  /**
		   * InterruptSession is operation 5 and uses the same two-argument ticket and session
		   * layout as EndSession.
		   */
		  final static public int ID = 5;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  final static public java.lang.String[] Names = { "ticket", "session" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int session = 1;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[CurrentState]---------------------------------------------------
	  
	  final static public class CurrentState
		{
		  /**
		   * CurrentState is operation 6, and its inputs match EndSession's.
		   */
		  final static public int ID = 6;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  final static public java.lang.String[] Names = { "ticket", "session" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int session = 1;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[SetCurrentState]---------------------------------------------------
	  
	  final static public class SetCurrentState
		{
		  /**
		   * SetCurrentState is operation 7, one number above CurrentState.
		   */
		  final static public int ID = 7;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  /**
			   * Extends the ticket and session pair with state at index 2 and message at index 3,
			   * for four input arguments in all.
			   */
			  final static public java.lang.String[] Names = { "ticket", "session", "state", "message" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int session = 1;
				  final static public int state = 2;
				  final static public int message = 3;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[AckStartedNewTask]---------------------------------------------------
	  
	  final static public class AckStartedNewTask
		{
		  /**
		   * AckStartedNewTask is operation 8.
		   */
		  final static public int ID = 8;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  /**
			   * Adds maxTaskTime at index 2 after the shared ticket and session pair.
			   */
			  final static public java.lang.String[] Names = { "ticket", "session", "maxTaskTime" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int session = 1;
				  final static public int maxTaskTime = 2;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[AckFinishedAllTasks]---------------------------------------------------
	  
	  final static public class AckFinishedAllTasks
		{
		  /**
		   * AckFinishedAllTasks is operation 9 and, unlike AckStartedNewTask, takes only ticket
		   * and session.
		   */
		  final static public int ID = 9;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  final static public java.lang.String[] Names = { "ticket", "session" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int session = 1;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[GetRequestInfo]---------------------------------------------------
	  
	  final static public class GetRequestInfo
		{
		  /**
		   * GetRequestInfo is operation 10. It takes only ticket and session, while SetRequestInfo
		   * (operation 11) adds one more input.
		   */
		  final static public int ID = 10;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  final static public java.lang.String[] Names = { "ticket", "session" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int session = 1;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[SetRequestInfo]---------------------------------------------------
	  
	  final static public class SetRequestInfo
		{
		  final static public int ID = 11;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  /**
			   * requestInfo is the third input, at index 2, after ticket and session.
			   */
			  final static public java.lang.String[] Names = { "ticket", "session", "requestInfo" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int session = 1;
				  final static public int requestInfo = 2;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[RetrieveSessionList]---------------------------------------------------
	  
	  final static public class RetrieveSessionList
		{
		  /**
		   * RetrieveSessionList is operation 12.
		   */
		  final static public int ID = 12;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  /**
			   * Only this operation and ClearSessionDatabase use the ticket and id pair; id takes
			   * index 1, the slot other operations give to session.
			   */
			  final static public java.lang.String[] Names = { "ticket", "id" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int id = 1;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[RetrieveSessionListByDate]---------------------------------------------------
	  
	  final static public class RetrieveSessionListByDate
		{
		  /**
		   * RetrieveSessionListByDate is operation 13.
		   */
		  final static public int ID = 13;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  /**
			   * ticket, user and project occupy indexes 0 to 2 here and in
			   * RetrieveActiveSessionList, RetrieveSessionListByStatus and
			   * RetrieveSessionStatistics; this operation adds dateSec at index 3.
			   */
			  final static public java.lang.String[] Names = { "ticket", "user", "project", "dateSec" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int user = 1;
				  final static public int project = 2;
				  final static public int dateSec = 3;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[RetrieveActiveSessionList]---------------------------------------------------
	  
	  final static public class RetrieveActiveSessionList
		{
		  /**
		   * RetrieveActiveSessionList is operation 14 and takes only the three shared arguments
		   * ticket, user and project.
		   */
		  final static public int ID = 14;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  final static public java.lang.String[] Names = { "ticket", "user", "project" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int user = 1;
				  final static public int project = 2;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[RetrieveSessionListByStatus]---------------------------------------------------
	  
	  final static public class RetrieveSessionListByStatus
		{
		  /**
		   * RetrieveSessionListByStatus is operation 15.
		   */
		  final static public int ID = 15;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  /**
			   * Uses the same layout as RetrieveSessionListByDate, with status instead of dateSec
			   * at index 3.
			   */
			  final static public java.lang.String[] Names = { "ticket", "user", "project", "status" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int user = 1;
				  final static public int project = 2;
				  final static public int status = 3;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[RetrieveSessionStatistics]---------------------------------------------------
	  
	  final static public class RetrieveSessionStatistics
		{
		  /**
		   * RetrieveSessionStatistics is operation 16 and has the largest input set, seven
		   * arguments.
		   */
		  final static public int ID = 16;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  /**
			   * After the shared ticket, user and project come beginDate, endDate, resolution and
			   * grouping at indexes 3 to 6, so Names[ID.grouping] = Names[6] = "grouping".
			   */
			  final static public java.lang.String[] Names = { "ticket", "user", "project", "beginDate", "endDate", "resolution", "grouping" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int user = 1;
				  final static public int project = 2;
				  final static public int beginDate = 3;
				  final static public int endDate = 4;
				  final static public int resolution = 5;
				  final static public int grouping = 6;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	  // ----[ClearSessionDatabase]---------------------------------------------------
	  
	  final static public class ClearSessionDatabase
		{
		  /**
		   * ClearSessionDatabase is operation 17, the last one, and its inputs match
		   * RetrieveSessionList's ticket and id.
		   */
		  final static public int ID = 17;
		  
		  /**
		   * IN ARGUMENT SET
		   * 
		   */
		  final static public class InArg
			{
			  final static public java.lang.String[] Names = { "ticket", "id" };
			  
			  final static public class ID
				{
				  final static public int ticket = 0;
				  final static public int id = 1;
				}
			  
			  
			}
		  
		  
		  /**
		   * OUT ARGUMENT SET
		   * 
		   */
		  final static public class OutArg
			{
			  final static public java.lang.String[] Names = { "returnValue" };
			  
			  final static public class ID
				{
				  final static public int returnValue = 0;
				}
			  
			  
			}
		  
		}
	  
	} // class Method
  
  
  /**
   * The entries are in operation-number order, so for example Methods[7] is SetCurrentState.
   * getMethodInfo builds its name map only from this array, so an operation left out here cannot
   * be found by name.
   */
  final static public MethodInfo[] Methods = { Method.Info.heartbeat,
											   Method.Info.getVersion,
											   Method.Info.NewSession,
											   Method.Info.StartSession,
											   Method.Info.EndSession,
											   Method.Info.InterruptSession,
											   Method.Info.CurrentState,
											   Method.Info.SetCurrentState,
											   Method.Info.AckStartedNewTask,
											   Method.Info.AckFinishedAllTasks,
											   Method.Info.GetRequestInfo,
											   Method.Info.SetRequestInfo,
											   Method.Info.RetrieveSessionList,
											   Method.Info.RetrieveSessionListByDate,
											   Method.Info.RetrieveActiveSessionList,
											   Method.Info.RetrieveSessionListByStatus,
											   Method.Info.RetrieveSessionStatistics,
											   Method.Info.ClearSessionDatabase };
											   
  /*
  * Lookup from method name to MethodInfo, built lazily from Methods on first use.
  */
  private static Map<java.lang.String,MethodInfo>mapName2MethodInfo = null;
  
  /**
   * The method is synchronized on the class, so the map is created and filled once even when
   * several threads make the first call together, and no caller reads a half-filled map. Lookups
   * match the names reported by getName exactly, letter case included.
   */
  synchronized public static final MethodInfo getMethodInfo(java.lang.String methodName) {
  	// The null check makes only the first call build the map; later calls go straight to the
  	// lookup.
  	if(mapName2MethodInfo == null) {
		mapName2MethodInfo = new HashMap<java.lang.String,MethodInfo>();

		for(int i = 0; i < Methods.length; i++) {
	  		MethodInfo m = Methods[i];
		    // If two entries reported the same name, the later one would replace the earlier; the
		    // eighteen names passed to the MethodInfo constructors are all different.
		    mapName2MethodInfo.put(m.getName(), m);
	  	}
  	}
  	
	// Returns null when no entry carries the requested name, including a name that differs only in
	// letter case.
	return mapName2MethodInfo.get(methodName);
  };
  
}
