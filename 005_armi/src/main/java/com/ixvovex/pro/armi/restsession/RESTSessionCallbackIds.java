/*
 * Tables describing the three methods of the REST session callback: an id and a name for each
 * method, plus the ordered names and positions of its input and output arguments. Stubs and
 * skeletons open packet scopes with these Names arrays and read or write arguments at the matching
 * ID positions. Methods holds the MethodInfo entries indexed by method id, and getMethodInfo looks
 * them up by name.
 */
package com.ixvovex.pro.armi.restsession;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class RESTSessionCallbackIds {
	public final static class Method
	{
		public final static class Info
		{
			public final static MethodInfo heartbeat = new MethodInfo(0, "heartbeat");
			public final static MethodInfo getVersion = new MethodInfo(1, "getVersion");
			public final static MethodInfo onComplete = new MethodInfo(2, "onComplete");
		}
	
		public final static class heartbeat
		{
			public final static int ID = 0;
			public final static class InArg
			{
				public final static class ID
				{
				} 
				public final static String[] Names = 
				{ 
				}; 
			} 
			public final static class OutArg
			{
				public final static class ID
				{
				} 
				public final static String[] Names = 
				{ 
				}; 
			} 
		}
		public final static class getVersion
		{
			public final static int ID = 1;
			public final static class InArg
			{
				public final static class ID
				{
				} 
				public final static String[] Names = 
				{ 
				}; 
			} 
			public final static class OutArg
			{
				public final static class ID
				{
					public final static int returnValue = 0;
				} 
				public final static String[] Names = 
				{ 
					"returnValue", 
				}; 
			} 
		}
		public final static class onComplete
		{
			public final static int ID = 2;
			public final static class InArg
			{
				public final static class ID
				{
					/**
					 * Each InArg ID equals the index of the same name in Names below: message is 0
					 * and restSessionInfo is 1.
					 */
					public final static int message = 0;
					public final static int restSessionInfo = 1;
				} 
				public final static String[] Names = 
				{ 
					"message", 
					"restSessionInfo", 
				}; 
			} 
			public final static class OutArg
			{
				public final static class ID
				{
				} 
				public final static String[] Names = 
				{ 
				}; 
			} 
		}
	};
	
	/**
	 * The order must match the ids in Method.Info, 0 to 2, because the skeleton reads
	 * Methods[methodId] directly.
	 */
	public final static MethodInfo[] Methods = { 
		Method.Info.heartbeat,
		Method.Info.getVersion,
		Method.Info.onComplete,
	};
	
	/**
	 * The map is built on the first lookup and never rebuilt; the class-level lock on
	 * getMethodInfo guards its creation.
	 */
	private static Map<String, MethodInfo> mapName2MethodInfo = null;
	public final static synchronized MethodInfo getMethodInfo(String methodName)
	{
		if (mapName2MethodInfo == null)
		{
			mapName2MethodInfo = new HashMap<String, MethodInfo>();	// Create lookup table name -> MethodInfo
			for (int i = 0; i < Methods.length; ++i)
			{
				MethodInfo m = Methods[i];
				mapName2MethodInfo.put(m.getName(), m);
			}
		}
		// Names not in Methods return null.
		return mapName2MethodInfo.get(methodName);
	}
}
