/*
 * Describes the remote methods of the version service: each nested class under Method fixes a
 * method id and the names and indexes of its input and output arguments, and Method.Info pairs
 * each id with the method name in a MethodInfo. Methods lists all six MethodInfo objects in id
 * order, 0 to 5. getMethodInfo turns a method name into its MethodInfo through a map that is built
 * on first use from Methods.
 */
package com.ixvovex.pro.armi.cloud;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class IxvovexVersionServiceIds {
	
	public static final class Method {
		
		public static final class Info {
			/**
			 * Each MethodInfo takes its id from the matching nested class, so the id and the name
			 * stay paired in one place.
			 */
			public static final MethodInfo heartbeat = new MethodInfo( Method.heartbeat.ID, "heartbeat" );
			public static final MethodInfo getVersion = new MethodInfo( Method.getVersion.ID, "getVersion" );
			public static final MethodInfo GetIxvovexVersions = new MethodInfo( Method.GetIxvovexVersions.ID, "GetIxvovexVersions" );
			public static final MethodInfo GetIxvovexVersion = new MethodInfo( Method.GetIxvovexVersion.ID, "GetIxvovexVersion" );
			public static final MethodInfo ActivateIxvovexVersion = new MethodInfo( Method.ActivateIxvovexVersion.ID, "ActivateIxvovexVersion" );
			public static final MethodInfo DeactivateIxvovexVersion = new MethodInfo( Method.DeactivateIxvovexVersion.ID, "DeactivateIxvovexVersion" );
		}
		
		/**
		 * Id 0; both argument lists are empty, so Names has length zero and ID declares no
		 * constants.
		 */
		public static final class heartbeat {
			public static final int ID = 0;
			
			public static final class InArg {
				/**
				 * An empty array rather than null, so code that walks the names sees zero entries.
				 */
				public static final String[] Names = new String[0];
				
				public static final class ID {
				}
			}
			
			public static final class OutArg {
				public static final String[] Names = new String[0];
				
				public static final class ID {
				}
			}
		}
		
		public static final class getVersion {
			public static final int ID = 1;
			
			public static final class InArg {
				public static final String[] Names = new String[0];
				
				public static final class ID {
				}
			}
			
			public static final class OutArg {
				/**
				 * The only output is named returnValue, at index 0.
				 */
				public static final String[] Names = { "returnValue" };
				
				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}
		
		public static final class GetIxvovexVersions {
			public static final int ID = 2;
			
			public static final class InArg {
				/**
				 * One input argument, the ticket, at index 0.
				 */
				public static final String[] Names = { "ticket" };
				
				public static final class ID {
					public static final int ticket = 0;
				}
			}
			
			public static final class OutArg {
				public static final String[] Names = { "returnValue" };
				
				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}
		
		public static final class GetIxvovexVersion {
			public static final int ID = 3;
			
			public static final class InArg {
				/**
				 * Two inputs: the ticket at index 0 and the version id at index 1;
				 * ActivateIxvovexVersion and DeactivateIxvovexVersion use the same layout but
				 * return nothing.
				 */
				public static final String[] Names = { "ticket", "ixvovexVersionID" };
				
				public static final class ID {
					public static final int ticket = 0;
					public static final int ixvovexVersionID = 1;
				}
			}
			
			public static final class OutArg {
				public static final String[] Names = { "returnValue" };
				
				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}
		
		public static final class ActivateIxvovexVersion {
			public static final int ID = 4;
			
			public static final class InArg {
				public static final String[] Names = { "ticket", "ixvovexVersionID" };
				
				public static final class ID {
					public static final int ticket = 0;
					public static final int ixvovexVersionID = 1;
				}
			}
			
			public static final class OutArg {
				public static final String[] Names = new String[0];
				
				public static final class ID {
				}
			}
		}
		
		public static final class DeactivateIxvovexVersion {
			public static final int ID = 5;
			
			public static final class InArg {
				public static final String[] Names = { "ticket", "ixvovexVersionID" };
				
				public static final class ID {
					public static final int ticket = 0;
					public static final int ixvovexVersionID = 1;
				}
			}
			
			public static final class OutArg {
				public static final String[] Names = new String[0];
				
				public static final class ID {
				}
			}
		}
	}
	
	/**
	 * The order here matches the ids 0 to 5, so Methods[id] returns the MethodInfo for that id.
	 */
	public static final MethodInfo[] Methods = new MethodInfo[] {
		Method.Info.heartbeat,
		Method.Info.getVersion,
		Method.Info.GetIxvovexVersions,
		Method.Info.GetIxvovexVersion,
		Method.Info.ActivateIxvovexVersion,
		Method.Info.DeactivateIxvovexVersion
	};
	
	/**
	 * Filled lazily by getMethodInfo and only read or written inside that synchronized method.
	 */
	private static Map<String, MethodInfo> mapName2MethodInfo = null;
	
	/**
	 * The first call fills the map from Methods, keyed by getName(); synchronization keeps two
	 * threads from building it at once. A name that appeared twice in Methods would keep only the
	 * later entry.
	 */
	public static final synchronized MethodInfo getMethodInfo(String methodName) {
		if(mapName2MethodInfo == null) {
			mapName2MethodInfo = new HashMap<String, MethodInfo>();
			for(int i = 0; i < Methods.length; ++i) {
				MethodInfo m = Methods[i];
				mapName2MethodInfo.put(m.getName(), m);
			}
		}
		// An unknown or null name finds no key and returns null, so callers must check the result.
		return mapName2MethodInfo.get(methodName);
	}	
}
