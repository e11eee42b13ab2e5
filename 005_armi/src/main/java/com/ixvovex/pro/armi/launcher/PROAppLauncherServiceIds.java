/*
 * Constant tables that describe the launcher service's remote methods. Info holds one MethodInfo
 * per method, pairing a numeric id with a name. Each per-method class repeats that id and lists
 * its input and output argument names, with an ID class that maps each name to its position.
 * Methods collects the MethodInfo objects in id order. getMethodInfo builds a name lookup over
 * that array the first time it is called.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

final public class PROAppLauncherServiceIds {

	final static public class Method {
	/**
	 * The numbers 0 to 7 here must match the ID constant in the per-method class of the same name.
	 * Keep both in step when a method is added or renumbered.
	 */
	final static public class Info {
		static public final MethodInfo heartbeat = new MethodInfo(0, "heartbeat");
		static public final MethodInfo getVersion = new MethodInfo(1, "getVersion");
		static public final MethodInfo LaunchDesktopApp = new MethodInfo(2, "LaunchDesktopApp");
		static public final MethodInfo LaunchWebUiApp = new MethodInfo(3, "LaunchWebUiApp");
		static public final MethodInfo ClaimSeat = new MethodInfo(4, "ClaimSeat");
		static public final MethodInfo ReleaseSeat = new MethodInfo(5, "ReleaseSeat");
		static public final MethodInfo DeleteReservedSeat = new MethodInfo(6, "DeleteReservedSeat");
		static public final MethodInfo GetDataSessionDetails = new MethodInfo(7, "GetDataSessionDetails");
	}
	final static public class heartbeat {
		static public final int ID = 0;
		/**
		 * An empty Names array means no inputs, and the nested ID class then holds no constants.
		 */
		final static public class InArg {
			static public final String Names[] = {
			};
			final static public class ID {
			}
		};
		final static public class OutArg {
			static public final String Names[] = {
			};
			final static public class ID {
			}
		};
	}
	final static public class getVersion {
		static public final int ID = 1;
		final static public class InArg {
			static public final String Names[] = {
			};
			final static public class ID {
			}
		};
		final static public class OutArg {
			/**
			 * There is one output, named returnValue, at position 0, the value that ID.returnValue
			 * gives.
			 */
			static public final String Names[] = {
				"returnValue"
			};
			final static public class ID {
				static public final int returnValue = 0;
			}
		};
	}
	final static public class LaunchDesktopApp {
		static public final int ID = 2;
		final static public class InArg {
			static public final String Names[] = {
				"request"
			};
			final static public class ID {
				static public final int request = 0;
			}
		};
		final static public class OutArg {
			static public final String Names[] = {
				"returnValue"
			};
			final static public class ID {
				static public final int returnValue = 0;
			}
		};
	}
	final static public class LaunchWebUiApp {
		static public final int ID = 3;
		final static public class InArg {
			static public final String Names[] = {
				"request",
				"callback"
			};
			/**
			 * Each constant is the argument's index in Names above: request is 0 and callback is
			 * 1.
			 */
			final static public class ID {
				static public final int request = 0;
				static public final int callback = 1;
			}
		};
		final static public class OutArg {
			static public final String Names[] = {
			};
			final static public class ID {
			}
		};
	}
	final static public class ClaimSeat {
		static public final int ID = 4;
		final static public class InArg {
			static public final String Names[] = {
				"ticket",
				"key"
			};
			/**
			 * ticket sits at position 0 and key at position 1, the order of the Names array.
			 */
			final static public class ID {
				static public final int ticket = 0;
				static public final int key = 1;
			}
		};
		final static public class OutArg {
			static public final String Names[] = {
				"returnValue"
			};
			final static public class ID {
				static public final int returnValue = 0;
			}
		};
	}
	final static public class ReleaseSeat {
		static public final int ID = 5;
		final static public class InArg {
			static public final String Names[] = {
				"ticket",
				"key"
			};
			final static public class ID {
				static public final int ticket = 0;
				static public final int key = 1;
			}
		};
		final static public class OutArg {
			static public final String Names[] = {
			};
			final static public class ID {
			}
		};
	}
	final static public class DeleteReservedSeat {
		static public final int ID = 6;
		final static public class InArg {
			static public final String Names[] = {
				"ticket",
				"key"
			};
			final static public class ID {
				static public final int ticket = 0;
				static public final int key = 1;
			}
		};
		final static public class OutArg {
			static public final String Names[] = {
				"returnValue"
			};
			final static public class ID {
				static public final int returnValue = 0;
			}
		};
	}
	final static public class GetDataSessionDetails {
		static public final int ID = 7;
		final static public class InArg {
			static public final String Names[] = {
				"ticket",
				"id"
			};
			final static public class ID {
				static public final int ticket = 0;
				static public final int id = 1;
			}
		};
		final static public class OutArg {
			static public final String Names[] = {
				"returnValue"
			};
			final static public class ID {
				static public final int returnValue = 0;
			}
		};
	}
	}
	/**
	 * Ordered by id, so Methods[i] has id i for i from 0 to 7. The trailing comma adds no element.
	 */
	public static final MethodInfo Methods[] = {
			Method.Info.heartbeat,
			Method.Info.getVersion,
			Method.Info.LaunchDesktopApp,
			Method.Info.LaunchWebUiApp,
			Method.Info.ClaimSeat,
			Method.Info.ReleaseSeat,
			Method.Info.DeleteReservedSeat,
			Method.Info.GetDataSessionDetails,
	};
	/**
	 * Null until the first getMethodInfo call. It is built and read only inside that synchronized
	 * method.
	 */
	private static Map<String, MethodInfo> mapName2MethodInfo;

	/// Get a method info by name
	static public final synchronized MethodInfo getMethodInfo(String methodName)
	{ 
		// Lazy build: the first call fills the map and later calls reuse it. The static
		// synchronized lock keeps two first calls from building it at the same time.
		if (mapName2MethodInfo == null)
		{
			mapName2MethodInfo = new HashMap<String, MethodInfo>();
			for (int i = 0; i < Methods.length; i++)
			{
				MethodInfo m = Methods[i];
				// Keyed by name. The eight names are distinct, so no entry replaces another.
				mapName2MethodInfo.put(m.getName(), m);
			}
		}
		// An unknown name returns null, the result of HashMap.get, rather than throwing.
		return mapName2MethodInfo.get(methodName); 
	}

}
