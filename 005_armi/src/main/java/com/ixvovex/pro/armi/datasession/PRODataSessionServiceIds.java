/*
 * Holds the numeric ids, argument indices and argument names for each remote method of
 * IPRODataSessionService, which the stub and skeleton share. A call is identified by a MethodInfo
 * whose number matches the method's ID constant and its position in Methods. Each method's InArg
 * and OutArg classes give the scope name arrays and the index of each argument inside them.
 * getMethodInfo maps a method name back to its MethodInfo through a map built on first use.
 */
package com.ixvovex.pro.armi.datasession;

import com.ixvovex.armi.MethodInfo;

/*+ This class contains constant identifiers for the IPRODataSessionService interface.
    It is not intended for the programmer to use this class. +*/
public final class PRODataSessionServiceIds{

	public static final class Method{
		public static final class Info{
			/**
			 * The numbers 0 to 3 given to MethodInfo must agree with each nested class's ID and
			 * with the case labels in the skeleton's invokePacket switch.
			 */
			public static final com.ixvovex.armi.MethodInfo heartbeat =
				new com.ixvovex.armi.MethodInfo(0, "heartbeat");
			public static final com.ixvovex.armi.MethodInfo getVersion =
				new com.ixvovex.armi.MethodInfo(1, "getVersion");
			public static final com.ixvovex.armi.MethodInfo GetAllDataSessions =
				new com.ixvovex.armi.MethodInfo(2, "GetAllDataSessions");
			public static final com.ixvovex.armi.MethodInfo TerminateSession =
				new com.ixvovex.armi.MethodInfo(3, "TerminateSession");
		}

		/**
		 * Methods with no arguments still have empty InArg and OutArg name arrays, because both
		 * sides enter and leave a scope even when it holds nothing.
		 */
		public static final class heartbeat{
			public static final int ID = 0;

			public static final class InArg
			{
				public static final class ID
				{
				}

				public static final String[] Names = {
				};
			}

			public static final class OutArg
			{
				public static final class ID
				{
				}

				public static final String[] Names = {
				};
			}
		}

		public static final class getVersion{
			public static final int ID = 1;

			public static final class InArg
			{
				public static final class ID
				{
				}

				public static final String[] Names = {
				};
			}

			public static final class OutArg
			{
				public static final class ID
				{
					/**
					 * A single return value always sits at index 0 of the output scope, under the
					 * name "returnValue".
					 */
					public static final int returnValue = 0;
				}

				public static final String[] Names = {
					"returnValue"
				};
			}
		}

		public static final class GetAllDataSessions{
			public static final int ID = 2;

			public static final class InArg
			{
				public static final class ID
				{
					/**
					 * The ticket is the only input, so it takes index 0.
					 */
					public static final int ticket = 0;
				}

				public static final String[] Names = {
					"ticket"
				};
			}

			public static final class OutArg
			{
				public static final class ID
				{
					public static final int returnValue = 0;
				}

				public static final String[] Names = {
					"returnValue"
				};
			}
		}

		public static final class TerminateSession{
			public static final int ID = 3;

			public static final class InArg
			{
				public static final class ID
				{
					/**
					 * Arguments are indexed in declaration order: ticket is 0 and id is 1,
					 * matching Names[0] = "ticket" and Names[1] = "id".
					 */
					public static final int ticket = 0;
					public static final int id = 1;
				}

				public static final String[] Names = {
					"ticket",
					"id"
				};
			}

			public static final class OutArg
			{
				public static final class ID
				{
					public static final int returnValue = 0;
				}

				public static final String[] Names = {
					"returnValue"
				};
			}
		}

	}

	/**
	 * The array order matches the ids, so Methods[2] is GetAllDataSessions and the skeleton can
	 * look up a MethodInfo by id through direct indexing.
	 */
	public static final MethodInfo[] Methods ={
		Method.Info.heartbeat,
		Method.Info.getVersion,
		Method.Info.GetAllDataSessions,
		Method.Info.TerminateSession
	};

	/**
	 * The map is built on the first call and reused after that; synchronized makes concurrent
	 * first calls build it once and see it fully filled. An unknown name returns null from the
	 * map.
	 */
	public static final synchronized MethodInfo getMethodInfo(String methodName){
		if(mapName2MethodInfo==null){
			mapName2MethodInfo = new java.util.HashMap<String,MethodInfo>();
			for (int i = 0; i <Methods.length ; i++ ){
				MethodInfo m = Methods[i];
				mapName2MethodInfo.put(m.getName(), m);
			}
		}
		return mapName2MethodInfo.get(methodName);
	}

	/**
	 * Stays null until the first getMethodInfo call and is only touched inside that synchronized
	 * method.
	 */
	private static java.util.Map<String,MethodInfo> mapName2MethodInfo;
}
