/*
 * Holds the numbering and argument layout for every remote call of the REST session service.
 * Method.Info gives one MethodInfo per call, pairing an id from 0 to 9 with the call's name, and
 * the Methods array lists them in id order, so Methods[i] has id i. For each call a nested class
 * repeats that id and gives the positions of its inputs and outputs: InArg.ID and OutArg.ID hold
 * each argument's index, and the matching Names array lists the names in the same order.
 * getMethodInfo finds a call by name through a map built from Methods on first use.
 */
package com.ixvovex.pro.armi.restsession;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class PRORESTSessionServiceIds
{

// methods info
public static final class Method
{
  /**
   * One MethodInfo per remote call; its first argument equals the ID constant of the matching
   * nested class, e.g. LaunchRESTSessionV2 is 9 in both places.
   */
  public static final class Info
  {
    // heartbeat
    public static final MethodInfo heartbeat = new MethodInfo(0,
        "heartbeat" );
    // getVersion
    public static final MethodInfo getVersion = new MethodInfo(1,
        "getVersion" );
    // LaunchRESTSession
    public static final MethodInfo LaunchRESTSession = new MethodInfo(2,
        "LaunchRESTSession" );
    // TerminateRESTSession
    public static final MethodInfo TerminateRESTSession = new MethodInfo(3,
        "TerminateRESTSession" );
    // GetRESTSessionInfo
    public static final MethodInfo GetRESTSessionInfo = new MethodInfo(4,
        "GetRESTSessionInfo" );
    // CheckConnectivity
    public static final MethodInfo CheckConnectivity = new MethodInfo(5,
        "CheckConnectivity" );
    // CanLaunchTask
    public static final MethodInfo CanLaunchTask = new MethodInfo(6,
        "CanLaunchTask" );
    // CanReadTask
    public static final MethodInfo CanReadTask = new MethodInfo(7,
        "CanReadTask" );
    // GetSessionTicketByToken
    public static final MethodInfo GetSessionTicketByToken = new MethodInfo(8,
        "GetSessionTicketByToken" );
    // LaunchRESTSessionV2
    public static final MethodInfo LaunchRESTSessionV2 = new MethodInfo(9,
        "LaunchRESTSessionV2" );
  }
  /**
   * heartbeat takes no arguments and returns nothing, so both ID classes and both Names arrays are
   * empty.
   */
  public static final class heartbeat
  {
	public static final int ID   = 0;

        public static final class InArg
	{
            public final static class ID {
            }
            public static final String[] Names = {
            };
        }
        public static final class OutArg
	{
            public final static class ID {
            }
            public static final String[] Names = {
            };
       }

  }
  
  public static final class getVersion
  {
	public static final int ID   = 1;

        public static final class InArg
	{
            public final static class ID {
            }
            public static final String[] Names = {
            };
        }
        public static final class OutArg
	{
            public final static class ID {
              /**
               * A returned value sits at output index 0 under the name returnValue, which is
               * Names[0] below; every call with a result uses this same layout.
               */
              public static final int returnValue = 0;
            }
            public static final String[] Names = {
              "returnValue"
            };
       }

  }
  
  public static final class LaunchRESTSession
  {
	public static final int ID   = 2;

        public static final class InArg
	{
            public final static class ID {
              /**
               * Positions follow the parameter order of LaunchRESTSession in the interface, so
               * ticket is first at 0 and completionCallback last at 5.
               */
              public static final int ticket = 0;
              public static final int project = 1;
              public static final int restLicenseProfileName = 2;
              public static final int auth = 3;
              public static final int sessionID = 4;
              public static final int completionCallback = 5;
            }
            /**
             * Each name's index here equals its ID constant above, e.g. Names[3] is "auth" and
             * InArg.ID.auth is 3.
             */
            public static final String[] Names = {
              "ticket",
              "project",
              "restLicenseProfileName",
              "auth",
              "sessionID",
              "completionCallback"
            };
        }
        /**
         * Launching returns nothing, so no output positions are defined.
         */
        public static final class OutArg
	{
            public final static class ID {
            }
            public static final String[] Names = {
            };
       }

  }
  
  public static final class TerminateRESTSession
  {
	/**
	 * Two inputs, ticket at 0 and sessionID at 1, and an int result at output 0.
	 */
	public static final int ID   = 3;

        public static final class InArg
	{
            public final static class ID {
              public static final int ticket = 0;
              public static final int sessionID = 1;
            }
            public static final String[] Names = {
              "ticket",
              "sessionID"
            };
        }
        public static final class OutArg
	{
            public final static class ID {
              public static final int returnValue = 0;
            }
            public static final String[] Names = {
              "returnValue"
            };
       }

  }
  
  public static final class GetRESTSessionInfo
  {
	/**
	 * Same first two inputs as TerminateRESTSession with the callback added at index 2; no
	 * outputs.
	 */
	public static final int ID   = 4;

        public static final class InArg
	{
            public final static class ID {
              public static final int ticket = 0;
              public static final int sessionID = 1;
              public static final int completionCallback = 2;
            }
            public static final String[] Names = {
              "ticket",
              "sessionID",
              "completionCallback"
            };
        }
        public static final class OutArg
	{
            public final static class ID {
            }
            public static final String[] Names = {
            };
       }

  }
  
  public static final class CheckConnectivity
  {
	/**
	 * No inputs; only the returned value is described.
	 */
	public static final int ID   = 5;

        public static final class InArg
	{
            public final static class ID {
            }
            public static final String[] Names = {
            };
        }
        public static final class OutArg
	{
            public final static class ID {
              public static final int returnValue = 0;
            }
            public static final String[] Names = {
              "returnValue"
            };
       }

  }
  
  public static final class CanLaunchTask
  {
	/**
	 * CanLaunchTask and CanReadTask share the same layout: ticket at 0, project at 1, one returned
	 * value.
	 */
	public static final int ID   = 6;

        public static final class InArg
	{
            public final static class ID {
              public static final int ticket = 0;
              public static final int project = 1;
            }
            public static final String[] Names = {
              "ticket",
              "project"
            };
        }
        public static final class OutArg
	{
            public final static class ID {
              public static final int returnValue = 0;
            }
            public static final String[] Names = {
              "returnValue"
            };
       }

  }
  
  public static final class CanReadTask
  {
	public static final int ID   = 7;

        public static final class InArg
	{
            public final static class ID {
              public static final int ticket = 0;
              public static final int project = 1;
            }
            public static final String[] Names = {
              "ticket",
              "project"
            };
        }
        public static final class OutArg
	{
            public final static class ID {
              public static final int returnValue = 0;
            }
            public static final String[] Names = {
              "returnValue"
            };
       }

  }
  
  public static final class GetSessionTicketByToken
  {
	/**
	 * The two strings dnsName and token are inputs 0 and 1, and the returned ticket is output 0.
	 */
	public static final int ID   = 8;

        public static final class InArg
	{
            public final static class ID {
              public static final int dnsName = 0;
              public static final int token = 1;
            }
            public static final String[] Names = {
              "dnsName",
              "token"
            };
        }
        public static final class OutArg
	{
            public final static class ID {
              public static final int returnValue = 0;
            }
            public static final String[] Names = {
              "returnValue"
            };
       }

  }
  
  public static final class LaunchRESTSessionV2
  {
	public static final int ID   = 9;

        public static final class InArg
	{
            public final static class ID {
              /**
               * V2 keeps the first five positions of LaunchRESTSession and puts sessionCallbackURL
               * and idleSessionTimeout at 5 and 6, which moves completionCallback from 5 to 7.
               */
              public static final int ticket = 0;
              public static final int project = 1;
              public static final int restLicenseProfileName = 2;
              public static final int auth = 3;
              public static final int sessionID = 4;
              public static final int sessionCallbackURL = 5;
              public static final int idleSessionTimeout = 6;
              public static final int completionCallback = 7;
            }
            /**
             * Example: Names[6] is "idleSessionTimeout", matching InArg.ID.idleSessionTimeout = 6.
             */
            public static final String[] Names = {
              "ticket",
              "project",
              "restLicenseProfileName",
              "auth",
              "sessionID",
              "sessionCallbackURL",
              "idleSessionTimeout",
              "completionCallback"
            };
        }
        /**
         * No output positions, as with the first launch call.
         */
        public static final class OutArg
	{
            public final static class ID {
            }
            public static final String[] Names = {
            };
       }

  }
  
}

// this provides access to all methodinfo in one array
public static final MethodInfo Methods[] = {
  Method.Info.heartbeat
  ,   Method.Info.getVersion
  ,   Method.Info.LaunchRESTSession
  ,   Method.Info.TerminateRESTSession
  ,   Method.Info.GetRESTSessionInfo
  ,   Method.Info.CheckConnectivity
  ,   Method.Info.CanLaunchTask
  ,   Method.Info.CanReadTask
  ,   Method.Info.GetSessionTicketByToken
  ,   Method.Info.LaunchRESTSessionV2
};

/**
 * Null until the first lookup, then built from the Methods array and reused afterwards.
 */
private static Map<String, MethodInfo> mapName2MethodInfo;

// retrieve a methodInfo by its methodname
public static final synchronized MethodInfo getMethodInfo( String methodName )
{
	// The method is synchronized, so this check and the filling below happen as one step and a
	// second caller cannot see a half-filled map.
	if( mapName2MethodInfo == null ) {
		mapName2MethodInfo = new HashMap<String, MethodInfo>();
		for( int i = 0; i < Methods.length; i++ ) {
			MethodInfo m = Methods[i];
			// Each MethodInfo is keyed by its getName() value; a later entry with an equal name
			// would replace an earlier one.
			mapName2MethodInfo.put( m.getName(), m );
		}
	}
	// A name not in the map, including null, gives null rather than an exception.
	return mapName2MethodInfo.get( methodName );
}
}
