/*
 * Defines the identifiers of the category service's methods. Each method has a numeric ID and a
 * MethodInfo that pairs that ID with its name. Each method's input and output arguments have name
 * arrays whose positions match their ID constants. Methods collects the six MethodInfo objects,
 * and getMethodInfo resolves a method name to its MethodInfo through a map built on first use.
 */
package com.ixvovex.pro.armi.project;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class ProjectCategoryServiceIds {
	public static final class Method {
		public static final class Info {
			/**
			 * Each MethodInfo reuses the ID constant of the matching nested class, so ID and name
			 * stay paired; for example, Create is 2.
			 */
			public static final MethodInfo heartbeat = new MethodInfo( Method.heartbeat.ID, "heartbeat" );  
			public static final MethodInfo getVersion = new MethodInfo( Method.getVersion.ID, "getVersion" );
			public static final MethodInfo Create = new MethodInfo( Method.Create.ID, "Create" ); 
			public static final MethodInfo ListAllOrderedByValue = new MethodInfo( Method.ListAllOrderedByValue.ID, "ListAllOrderedByValue" );
			public static final MethodInfo Update = new MethodInfo( Method.Update.ID, "Update" ); 
			public static final MethodInfo Delete = new MethodInfo( Method.Delete.ID, "Delete" );
		}

		public static final class heartbeat {
			/**
			 * Method IDs run from 0 for heartbeat to 5 for Delete, in the same order as the
			 * Methods array.
			 */
			public static final int ID = 0;

			public static final class InArg {
				/**
				 * Empty arrays and empty ID classes mark a method that has no inputs or no
				 * outputs.
				 */
				public static final String Names[] = {};
				public static final class ID {}
			}
			public static final class OutArg {
				public static final String Names[] = {};
				public static final class ID {}
			}
		}

		public static final class getVersion {
			public static final int ID = 1;

			public static final class InArg {
				public static final String Names[] = {};
				public static final class ID {}
			}
			public static final class OutArg {
				public static final String Names[] = { "returnValue" };
				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}
		
		public static final class Create{
			public static final int ID = 2;

			public static final class InArg {
				/**
				 * Positions in Names equal the ID constants: ticket at 0 and value at 1.
				 */
				public static final String Names[] = { "ticket","value" };
				public static final class ID {
					public static final int ticket = 0;
					public static final int value = 1;
				}
			}
			public static final class OutArg{
				public static final String Names[] = { "returnValue" };
				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}
		
		public static final class ListAllOrderedByValue{
			public static final int ID = 3;
			
			public static final class InArg{
				public static final String Names[] = { "ticket" };
				public static final class ID{
					public static final int ticket = 0;			
				}
			}
			
			public static final class OutArg{
				public static final String Names[] = { "returnValue" };
				public static final class ID{
					public static final int returnValue = 0;
				}
			}
			
		}
		
		public static final class Update{
			public static final int ID = 4;
			
			public static final class InArg{
				public static final String Names[] = { "ticket","category" };
				public static final class ID{
					public static final int ticket = 0;
					public static final int category = 1;
				}
				
			}
			public static final class OutArg{
				public static final String Names[] = { "returnValue" };
				public static final class ID{
					public static final int returnValue = 0;
				}
			}
		}
		
		public static final class Delete{
			public static final int ID = 5;
			
			public static final class InArg{
				public static final String Names[] = { "ticket", "id" };
				public static final class ID{
					public static final int ticket = 0;
					public static final int id = 1;
				}
			}
			public static final class OutArg{
				public static final String Names[] = {};
				public static final class ID{}
			}
		}
	}

	/**
	 * Holds the six MethodInfo entries in ID order, so Methods[i] has ID i here.
	 */
	public static final MethodInfo[] Methods = {
		Method.Info.heartbeat, Method.Info.getVersion, Method.Info.Create, Method.Info.ListAllOrderedByValue, Method.Info.Update, Method.Info.Delete
	};

	/**
	 * Synchronized on the class, so the lazy map is built by at most one thread and no caller sees
	 * it half filled.
	 */
	public static final synchronized MethodInfo getMethodInfo( String methodName ) {
		if ( mapName2MethodInfo == null ) {
			mapName2MethodInfo = new HashMap<String, MethodInfo>();
			for (int i=0; i<Methods.length; i++) {
				MethodInfo m = Methods[i];
				// Keys come from MethodInfo.getName; a later duplicate name would replace the
				// earlier entry.
				mapName2MethodInfo.put( m.getName(), m );
			}
		}
		// Returns null for an unknown name, for example getMethodInfo("Rename").
		return mapName2MethodInfo.get( methodName );
	}
	/**
	 * Null until the first getMethodInfo call fills it.
	 */
	private static Map<String, MethodInfo> mapName2MethodInfo;	
}
