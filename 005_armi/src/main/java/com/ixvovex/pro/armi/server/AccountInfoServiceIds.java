/*
 * Holds the numeric ids and argument name tables that both ends of the account info remote
 * interface use to agree on packet layout. Each method has a MethodInfo pairing its id with its
 * name. Each method also has nested InArg and OutArg classes, whose Names arrays list argument
 * names in slot order and whose ID constants index into those arrays. Methods orders the
 * MethodInfo objects so that a method id doubles as its array index, and getMethodInfo builds a
 * name lookup from that array on first use.
 */
package com.ixvovex.pro.armi.server;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class AccountInfoServiceIds
{
  public static final class Method
  {
    public static final class Info 
    {
      /**
       * The ids 0, 1 and 2 must match the per-method ID constants below and the position of each
       * entry in Methods.
       */
      public final static MethodInfo heartbeat = new MethodInfo( 0, "heartbeat" );
      public final static MethodInfo getVersion = new MethodInfo( 1, "getVersion" );
      public final static MethodInfo RetrieveAccountInfo = new MethodInfo( 2, "RetrieveAccountInfo" );

    }

    public static final class heartbeat
    {
      public static final int ID = 0;

      public static final class InArg
      {
        /**
         * Empty because heartbeat takes no arguments, yet both sides still enter and leave a scope
         * with this array.
         */
        public static final String[] Names = { };
        
        public static final class ID 
        {
        }
      }
  
      public static final class OutArg
      {
        public static final String[] Names = { };
        
        public static final class ID 
        {
        }
      }
  
    }
  
    public static final class getVersion
    {
      public static final int ID = 1;

      public static final class InArg
      {
        public static final String[] Names = { };
        
        public static final class ID 
        {
        }
      }
  
      public static final class OutArg
      {
        public static final String[] Names = { 
             "returnValue"
        };
        
        public static final class ID 
        {
          public static final int returnValue = 0;
        }
      }
  
    }
  
    public static final class RetrieveAccountInfo
    {
      public static final int ID = 2;

      public static final class InArg
      {
        public static final String[] Names = { 
             "ticket"
        };
        
        public static final class ID 
        {
          public static final int ticket = 0;
        }
      }
  
      public static final class OutArg
      {
        public static final String[] Names = { 
             "returnValue"
        };
        
        public static final class ID 
        {
          public static final int returnValue = 0;
        }
      }
  
    }
  
  }

  /**
   * Order matters: the skeleton looks up a method by using its id directly as an index into this
   * array, so heartbeat must sit at 0, getVersion at 1 and RetrieveAccountInfo at 2.
   */
  public static final MethodInfo Methods[] =
  {  
    Method.Info.heartbeat,
    Method.Info.getVersion,
    Method.Info.RetrieveAccountInfo
  };

  /**
   * Stays null until the first call to getMethodInfo fills it.
   */
  static private Map<String, MethodInfo> mapName2MethodInfo = null;
  /**
   * Synchronized so the map is built once before any caller reads it; a name not in Methods yields
   * null from the map lookup.
   */
  public static final synchronized MethodInfo getMethodInfo(String methodName)
  {
    if (mapName2MethodInfo==null)
    {
      mapName2MethodInfo = new HashMap<String, MethodInfo>();
      for(int i=0; i<Methods.length; i++)
      {
        MethodInfo m = Methods[i];
        mapName2MethodInfo.put( m.getName(), m );
      }
    }
    return mapName2MethodInfo.get(methodName);
  }
}
