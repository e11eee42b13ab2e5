/*
 * Describes the remote methods of the domain authentication service by number and name, and
 * records the name and position of each input and output argument. Method.Info holds one
 * MethodInfo per method, Methods lists those three entries in id order, and getMethodInfo finds an
 * entry by name through a map it fills on its first call.
 */
package com.ixvovex.pro.armi.authentication;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class PRODomainAuthenticationServiceIds 
{
	public final static class Method
	{
		public final static class Info
		{
			public final static MethodInfo heartbeat = new MethodInfo( 0, "heartbeat" );
			public final static MethodInfo getVersion = new MethodInfo( 1, "getVersion" );
			public final static MethodInfo NegotiateDomainTicket = new MethodInfo( 2, "NegotiateDomainTicket" );
		}
		
		/**
		 * Each per-method class repeats the id used in Method.Info, so the two numbers and the
		 * Methods array must agree for a given method.
		 */
		public final static class heartbeat
		{
			public final static int ID = 0;
			public final static class InArg
			{
				public final static String[] Names = {};
				public final static class ID
				{			
				}
			}
			public final static class OutArg
			{
				public final static String[] Names = {};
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
				public final static String[] Names = {};
				public final static class ID
				{			
				}
			}
			public final static class OutArg
			{
				public final static String[] Names = {
					"returnValue" };
				public final static class ID
				{			
					public final static int returnValue = 0;
				}
			}
		}
		
		public final static class NegotiateDomainTicket
		{
			public final static int ID = 2;
			public final static class InArg
			{
				/**
				 * The position of each name in Names equals its constant in ID, so index 0 is
				 * dnsName and index 1 is data.
				 */
				public final static String[] Names = {
					"dnsName",
					"data" };
				public final static class ID
				{			
					public final static int dnsName = 0;
					public final static int data = 1;
				}
			}
			public final static class OutArg
			{
				/**
				 * data is listed as both an input and an output argument; on output it takes
				 * position 0, ahead of returnValue at 1.
				 */
				public final static String[] Names = {
					"data",
					"returnValue" };
				public final static class ID
				{			
					public final static int data = 0;
					public final static int returnValue = 1;
				}
			}
		}
	}
	
	public final static MethodInfo[] Methods = 
	{
		Method.Info.heartbeat,
		Method.Info.getVersion,
		Method.Info.NegotiateDomainTicket,
	};
	/**
	 * Stays null until the first getMethodInfo call; only that synchronized static method reads or
	 * writes it.
	 */
	private static Map<String,MethodInfo> mapName2MethodInfo = null;
	
	public final static synchronized MethodInfo getMethodInfo( String methodName )
	{
		if( mapName2MethodInfo == null )
		{
			mapName2MethodInfo = new HashMap<String,MethodInfo>();
			for( int i=0; i < Methods.length; i++ )
			{
				MethodInfo m = Methods[ i ];
				mapName2MethodInfo.put( m.getName(), m );
			}
		}
		// Returns null for a name not in Methods. If two entries shared a name, the later one
		// would replace the earlier one in the map.
		return mapName2MethodInfo.get(methodName);
	}
}
