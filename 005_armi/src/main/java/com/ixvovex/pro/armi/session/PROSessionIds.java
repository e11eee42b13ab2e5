/*
 * Numbers the three PROSession fields 0 to 2 and lists their names so that Names[ID.clientQueueID]
 * = Names[1] = "clientQueueID".
 */
package com.ixvovex.pro.armi.session;

public final class PROSessionIds
{
  static final public class Field
	{
	  final static public class ID
		{
		  final static public int sessionID = 0;
		  final static public int clientQueueID = 1;
		  final static public int workerQueueID = 2;
		}
	  
	  
	  final static public java.lang.String[] Names = { "sessionID", "clientQueueID", "workerQueueID" };
	}
  
}
