/*
 * Wire metadata for the file retriever interface. Each method has a MethodInfo with a numeric id
 * and a name, plus nested classes that list its input and output argument names and their
 * positions. Each id from 0 to 5 does three jobs: it is the MethodInfo id, the ID constant the
 * skeleton switches on, and the index into Methods. Adding or reordering a method therefore means
 * changing all three together. getMethodInfo looks a method up by name.
 */
package com.ixvovex.pro.armi.storage;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class FileRetrieverIds {
	public static final class Method {
		public static final class Info {
			public static final MethodInfo heartbeat = new MethodInfo(0, "heartbeat");
			public static final MethodInfo getVersion = new MethodInfo(1, "getVersion");
			public static final MethodInfo GetSize = new MethodInfo(2, "GetSize");
			public static final MethodInfo GetName = new MethodInfo(3, "GetName");
			public static final MethodInfo NextBytes = new MethodInfo(4, "NextBytes");
			public static final MethodInfo Close = new MethodInfo(5, "Close");
		}

		
		public static final class heartbeat {
			public static final int ID = 0;
			public static final class InArg {
				/**
				 * The name list is empty because heartbeat takes no arguments, but callers still
				 * enter and leave this scope.
				 */
				public static final String[] Names = new String[] {
				};
				
				public static final class ID {

				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
				};
				
				public static final class ID {

				}
			}

		}
		
		public static final class getVersion {
			public static final int ID = 1;
			public static final class InArg {
				public static final String[] Names = new String[] {
				};
				
				public static final class ID {

				}
			}

			public static final class OutArg {
				/**
				 * returnValue sits at position 0, the index the skeleton writes the result to.
				 */
				public static final String[] Names = new String[] {
					"returnValue"
				};
				
				public static final class ID {
					public static final int returnValue = 0;
				}
			}

		}
		
		public static final class GetSize {
			public static final int ID = 2;
			public static final class InArg {
				public static final String[] Names = new String[] {
				};
				
				public static final class ID {

				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue"
				};
				
				public static final class ID {
					public static final int returnValue = 0;
				}
			}

		}
		
		public static final class GetName {
			public static final int ID = 3;
			public static final class InArg {
				public static final String[] Names = new String[] {
				};
				
				public static final class ID {

				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue"
				};
				
				public static final class ID {
					public static final int returnValue = 0;
				}
			}

		}
		
		public static final class NextBytes {
			public static final int ID = 4;
			public static final class InArg {
				public static final String[] Names = new String[] {
				};
				
				public static final class ID {

				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
					"returnValue"
				};
				
				public static final class ID {
					public static final int returnValue = 0;
				}
			}

		}
		
		public static final class Close {
			public static final int ID = 5;
			public static final class InArg {
				public static final String[] Names = new String[] {
				};
				
				public static final class ID {

				}
			}

			public static final class OutArg {
				public static final String[] Names = new String[] {
				};
				
				public static final class ID {

				}
			}

		}
		

	}

	/**
	 * The order must match the ids above, because the skeleton indexes this array by method id, so
	 * Methods[4] has to be NextBytes.
	 */
	public static final MethodInfo[] Methods = new MethodInfo[] {
		Method.Info.heartbeat,
		Method.Info.getVersion,
		Method.Info.GetSize,
		Method.Info.GetName,
		Method.Info.NextBytes,
		Method.Info.Close,
	};

	/**
	 * Built lazily on the first lookup and never rebuilt afterwards.
	 */
	private static Map<String, MethodInfo> mapName2MethodInfo = null;

	/**
	 * Synchronized on the class, so concurrent first calls cannot both build or half-see the map.
	 */
	public static final synchronized MethodInfo getMethodInfo(String methodName) {
		if (mapName2MethodInfo == null) {
			mapName2MethodInfo = new HashMap<String, MethodInfo>();
			for (int i = 0; i < Methods.length; ++i) {
				MethodInfo m = Methods[i];
				// The names here are distinct, so no entry overwrites another; a repeated name
				// would keep only the later MethodInfo.
				mapName2MethodInfo.put(m.getName(), m);
			}
		}
		// An unknown name gives null, as HashMap.get does for a missing key.
		return mapName2MethodInfo.get(methodName);
	}
}
