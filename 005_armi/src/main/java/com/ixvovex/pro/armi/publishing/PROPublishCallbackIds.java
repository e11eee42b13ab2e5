/*
 * Defines the numbering for the five callbacks: heartbeat, getVersion, onProgress, onError and
 * onComplete. It gives each method a MethodInfo, plus the ids and names of its input and output
 * arguments. The method numbers 0 to 4 appear in three places: the MethodInfo constructors, each
 * nested class's ID constant and the positions in Methods, and all three must agree. getMethodInfo
 * turns a method name into its MethodInfo through a map built from Methods on first use.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * This class contains the unique id's used by API clients to identify the
 * method and their arguments in the internal communication.
 */
public final class PROPublishCallbackIds 
{
	public static final class Method
	{
		public static final class Info
		{
			public static final MethodInfo heartbeat = new MethodInfo( 0, "heartbeat" );
			public static final MethodInfo getVersion = new MethodInfo( 1, "getVersion" );
			public static final MethodInfo onProgress = new MethodInfo( 2, "onProgress" );
			public static final MethodInfo onError = new MethodInfo( 3, "onError" );
			public static final MethodInfo onComplete = new MethodInfo( 4, "onComplete" );
		}

		public static final class heartbeat
		{
			public static final int ID = 0;

			/**
			 * An empty Names array and an empty ID class mean the call carries no input arguments.
			 * Argument ids, like record field ids, are indexes into Names.
			 */
			public static final class InArg
			{
				public static final String Names[] =
				{ 
				};

				public static final class ID
				{
				}
			}

			public static final class OutArg
			{
				public static final String Names[] =
				{ 
				};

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
				public static final String Names[] =
				{ 
				};

				public static final class ID
				{
				}
			}

			public static final class OutArg
			{
				public static final String Names[] =
				{ 
					"returnValue" 
				};

				/**
				 * getVersion returns its result as the single output argument returnValue, with id
				 * 0.
				 */
				public static final class ID
				{
					public static final int returnValue = 0;
				}
			}
		}

		public static final class onProgress
		{
			public static final int ID = 2;

			public static final class InArg
			{
				public static final String Names[] =
				{ 
					"message" 
				};

				public static final class ID
				{
					public static final int message = 0;
				}
			}

			public static final class OutArg
			{
				public static final String Names[] =
				{ 
				};

				public static final class ID
				{
				}
			}
		}

		public static final class onError
		{
			public static final int ID = 3;

			public static final class InArg
			{
				public static final String Names[] =
				{ 
					"message" 
				};

				public static final class ID
				{
					public static final int message = 0;
				}
			}

			public static final class OutArg
			{
				public static final String Names[] =
				{ 
				};

				public static final class ID
				{
				}
			}
		}

		public static final class onComplete
		{
			public static final int ID = 4;

			public static final class InArg
			{
				public static final String Names[] =
				{ 
					"message",
					"proPublishingInfo" 
				};

				/**
				 * onComplete sends two inputs: message at index 0 and proPublishingInfo at index
				 * 1, matching the Names order above.
				 */
				public static final class ID
				{
					public static final int message = 0;
					public static final int proPublishingInfo = 1;
				}
			}

			public static final class OutArg
			{
				public static final String Names[] =
				{ 
				};

				public static final class ID
				{
				}
			}
		}
	}

	/**
	 * The array order follows the method ids, so Methods[i] is the MethodInfo built with number i.
	 */
	public static final MethodInfo[] Methods =
	{ 
		Method.Info.heartbeat,
		Method.Info.getVersion,
		Method.Info.onProgress,
		Method.Info.onError,
		Method.Info.onComplete 
	};

	/**
	 * Filled lazily by getMethodInfo and read only there. The synchronized keyword on that method
	 * keeps concurrent first callers from building the map twice.
	 */
	private static Map< String, MethodInfo > mapName2MethodInfo = null;

	public static final synchronized MethodInfo getMethodInfo( String methodName )
	{
		if( mapName2MethodInfo == null )
		{
			mapName2MethodInfo = new HashMap< String, MethodInfo >();

			for( int i=0; i<Methods.length; ++i )
			{
				MethodInfo m = Methods[ i ];
				mapName2MethodInfo.put( m.getName(), m );
			}
		}

		// An unknown name, or null, yields null from HashMap.get rather than an exception.
		return mapName2MethodInfo.get( methodName );
	}
}
