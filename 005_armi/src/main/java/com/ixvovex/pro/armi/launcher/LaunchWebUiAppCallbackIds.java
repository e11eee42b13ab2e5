/*
 * Fixes the wire identity of every ILaunchWebUiAppCallback method: a MethodInfo id and name, and
 * for each method the ordered names and indexes of its input and output arguments. The skeleton
 * uses these to enter the right scope and to read or write arguments by index. getMethodInfo
 * resolves a method name through a map that is built lazily from Methods.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class LaunchWebUiAppCallbackIds
{
	public final static class Method
	{
		public final static class Info
		{
			/**
			 * These ids match the per-method ID constants below and each entry's position in
			 * Methods, because the skeleton indexes Methods directly by id; for example, id 2 must
			 * land on onSuccess.
			 */
			public final static MethodInfo heartbeat = new MethodInfo(0, "heartbeat");
			public final static MethodInfo getVersion = new MethodInfo(1, "getVersion");
			public final static MethodInfo onSuccess = new MethodInfo(2, "onSuccess");
			public final static MethodInfo onError = new MethodInfo(3, "onError");
		}

		/**
		 * heartbeat takes and returns nothing, so both of its scopes have empty name arrays.
		 */
		public final static class heartbeat
		{
			public final static int ID = 0;

			public final static class InArg
			{
				public final static String[] Names = {
				};
				public final static class ID
				{
				}
			}

			public final static class OutArg
			{
				public final static String[] Names = {
				};
				public final static class ID
				{
				}
			}
		}

		public final static class getVersion
		{
			public final static int ID = 1;

			public final static class InArg
			{
				public final static String[] Names = {
				};
				public final static class ID
				{
				}
			}

			/**
			 * getVersion has no inputs and a single output, returnValue, at index 0.
			 */
			public final static class OutArg
			{
				public final static String[] Names = {
					"returnValue",	/* 0 */
				};
				public final static class ID
				{
					public final static int returnValue = 0;
				}
			}
		}

		public final static class onSuccess
		{
			public final static int ID = 2;

			public final static class InArg
			{
				public final static String[] Names = {
					"webUiInstanceId",	/* 0 */
				};
				public final static class ID
				{
					public final static int webUiInstanceId = 0;
				}
			}

			public final static class OutArg
			{
				public final static String[] Names = {
				};
				public final static class ID
				{
				}
			}
		}

		public final static class onError
		{
			public final static int ID = 3;

			public final static class InArg
			{
				/**
				 * The argument order is fixed: errorCode sits at index 0 and errorMessage at 1,
				 * and onErrorNotify reads them in that order.
				 */
				public final static String[] Names = {
					"errorCode",	/* 0 */
					"errorMessage",	/* 1 */
				};
				public final static class ID
				{
					public final static int errorCode = 0;
					public final static int errorMessage = 1;
				}
			}

			public final static class OutArg
			{
				public final static String[] Names = {
				};
				public final static class ID
				{
				}
			}
		}

	}

	/**
	 * The array order matches MethodInfo ids 0 to 3, which the skeleton's getMethodInfo(int)
	 * depends on.
	 */
	public static final MethodInfo Methods[] = {
		Method.Info.heartbeat,
		Method.Info.getVersion,
		Method.Info.onSuccess,
		Method.Info.onError,
	};

	private static Map<String,MethodInfo> mapName2MethodInfo;
	/**
	 * Fills the name map on the first call under the class lock, so later calls only look up. An
	 * unknown name returns null, and a duplicate name would keep its last entry.
	 */
	public static final synchronized MethodInfo getMethodInfo(String methodName)
	{
		if (mapName2MethodInfo == null)
		{
			mapName2MethodInfo = new HashMap<String,MethodInfo>();
			for (int i = 0; i < Methods.length; ++i)
			{
				MethodInfo  m = Methods[i];
				mapName2MethodInfo.put(m.getName(), m);
			}
		}
		return mapName2MethodInfo.get(methodName);
	}

}
