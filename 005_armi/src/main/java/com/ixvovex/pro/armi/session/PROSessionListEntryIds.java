/*
 * Assigns the ten PROSessionListEntry fields IDs 0 to 9 with matching positions in Names, so
 * Names[ID.requestInfo] = Names[8] = "requestInfo". extractSelf and insertSelf use these IDs for
 * every read and write.
 */
package com.ixvovex.pro.armi.session;

public final class PROSessionListEntryIds
{
  static final public class Field
	{
	  final static public class ID
		{
		  final static public int session = 0;
		  final static public int owner = 1;
		  final static public int project = 2;
		  final static public int authorization = 3;
		  final static public int createTime = 4;
		  final static public int queueTime = 5;
		  final static public int runTime = 6;
		  final static public int status = 7;
		  final static public int requestInfo = 8;
		  final static public int licenseProfile = 9;
		}
	  
	  
	  final static public java.lang.String[] Names = { "session", "owner", "project", "authorization", "createTime", "queueTime", "runTime", "status", "requestInfo", "licenseProfile" };
	}
  
}
