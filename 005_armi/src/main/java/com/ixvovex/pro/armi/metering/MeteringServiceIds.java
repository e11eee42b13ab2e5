/*
 * Holds the wire identifiers for the metering interface. There is one MethodInfo per method, with
 * its numeric id and name, and each method has input and output scopes listing argument names with
 * each argument's index. Stub and skeleton both address methods and arguments through these
 * constants, so ids and name positions must agree on both sides. getMethodInfo resolves a method
 * by name through a map built on first use.
 */
package com.ixvovex.pro.armi.metering;

public final class MeteringServiceIds
{
	public static final class Method
	{
		public static final class Info
		{
			public static final com.ixvovex.armi.MethodInfo heartbeat = new com.ixvovex.armi.MethodInfo( 0, "heartbeat" );
			public static final com.ixvovex.armi.MethodInfo getVersion = new com.ixvovex.armi.MethodInfo( 1, "getVersion" );
			public static final com.ixvovex.armi.MethodInfo onTelemetry = new com.ixvovex.armi.MethodInfo( 2, "onTelemetry" );
		}

		public static final class heartbeat
		{
			public static final int ID = 0;

			public static final class InArg
			{
				public static final String[] Names = 
				{
				};

				public static final class ID
				{
				}
			}
			public static final class OutArg
			{
				public static final String[] Names = 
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
				public static final String[] Names = 
				{
				};

				public static final class ID
				{
				}
			}
			public static final class OutArg
			{
				public static final String[] Names = 
				{
					"returnValue"
				};

				public static final class ID
				{
					public static final int returnValue = 0;
				}
			}
		}
		public static final class onTelemetry
		{
			public static final int ID = 2;

			public static final class InArg
			{
				public static final String[] Names = 
				{
					"ticket",
					"sessionActivity"
				};

				public static final class ID
				{
					public static final int ticket = 0;
					public static final int sessionActivity = 1;
				}
			}
			public static final class OutArg
			{
				public static final String[] Names = 
				{
				};

				public static final class ID
				{
				}
			}
		}
	}
	/**
	 * Order matters: the skeleton looks methods up by indexing this array with the method id, so
	 * element i must hold the MethodInfo whose id is i (0 heartbeat, 1 getVersion, 2 onTelemetry).
	 */
	public static final com.ixvovex.armi.MethodInfo[] Methods = 
	{
		Method.Info.heartbeat,
		Method.Info.getVersion,
		Method.Info.onTelemetry,
	};

	private static java.util.Map<String, com.ixvovex.armi.MethodInfo> mapName2MethodInfo;

	/**
	 * Synchronized so that concurrent first callers cannot both build the map. An unknown name
	 * returns null from the lookup.
	 */
	public static final synchronized com.ixvovex.armi.MethodInfo getMethodInfo(String methodName)
	{
		if (mapName2MethodInfo == null)
		{
			mapName2MethodInfo = new java.util.HashMap<String, com.ixvovex.armi.MethodInfo>();
			for (int i = 0; i < Methods.length; ++i)
			{
				com.ixvovex.armi.MethodInfo m = Methods[i];
				mapName2MethodInfo.put(m.getName(), m);
			}
		}
		return mapName2MethodInfo.get(methodName);
	}
}
