/*
 * Gives each PRORequestInfo field a fixed numeric ID and lists the field names in Names so that
 * Names[ID] is that field's name, for example Names[ID.timeOut] = Names[3] = "timeOut". The IDs
 * and the array order must be changed together.
 */
package com.ixvovex.pro.armi.session;

public final class PRORequestInfoIds
{
  static final public class Field
	{
	  final static public class ID
		{
		  final static public int clientReference = 0;
		  final static public int description = 1;
		  final static public int procedure = 2;
		  final static public int timeOut = 3;
		  final static public int inputDataVersion = 4;
		  final static public int outputDataVersion = 5;
		  final static public int logFileVersion = 6;
		  final static public int errorMessage = 7;
		  final static public int errorCode = 8;
		  final static public int status = 9;
		}
	  
	  
	  final static public java.lang.String[] Names = { "clientReference", "description", "procedure", "timeOut", "inputDataVersion", "outputDataVersion", "logFileVersion", "errorMessage", "errorCode", "status" };
	}
  
}
