/*
 * Fixed numbering for a three-call publishing interface: a MethodInfo id and name for each call,
 * plus, per call, the ordered argument and reply names with their slot numbers. Methods lists the
 * three MethodInfo entries, and getMethodInfo looks one up by name through a map built on first
 * use.
 */
package com.ixvovex.pro.armi.publishing;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class PROPublishingServiceV2Ids
{
	public static final class Method {
		/**
		 * Ids 0 to 2 here match the ID constants of the per-method classes below and the order of
		 * the Methods array.
		 */
		public static final class Info {
			public static final MethodInfo heartbeat = new MethodInfo(0,"heartbeat");
			public static final MethodInfo getVersion = new MethodInfo(1,"getVersion");
			public static final MethodInfo PublishProject = new MethodInfo(2,"PublishProject");
		}

		public static final class heartbeat {
			public static final int ID = 0;

			public static final class InArg {
				public static final String[] Names = {};
				public static final class ID {
				}
			}
			public static final class OutArg {
				public static final String[] Names = {};
				public static final class ID {
				}
			}
		}

		public static final class getVersion {
			public static final int ID = 1;

			public static final class InArg {
				public static final String[] Names = {};
				public static final class ID {
				}
			}
			public static final class OutArg {
				public static final String[] Names = {
					"returnValue"
				};
				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		public static final class PublishProject {
			public static final int ID = 2;

			public static final class InArg {
				/**
				 * Ten names, and each ID constant equals the name's position in this array.
				 * Compared with the nine-slot PublishProject in PROPublishingServiceStub,
				 * sessionType takes slot 8 and progressCallback moves to slot 9.
				 */
				public static final String[] Names = {
					"ticket",
					"project",
					"description",
					"retriever",
					"ixvovexVersionId",
					"attributes",
					"action",
					"categoryId",
					"sessionType",
					"progressCallback"
				};
				public static final class ID {
					public static final int ticket = 0;
					public static final int project = 1;
					public static final int description = 2;
					public static final int retriever = 3;
					public static final int ixvovexVersionId = 4;
					public static final int attributes = 5;
					public static final int action = 6;
					public static final int categoryId = 7;
					public static final int sessionType = 8;
					public static final int progressCallback = 9;
				}
			}
			public static final class OutArg {
				public static final String[] Names = {};
				public static final class ID {
				}
			}
		}
	}

	public static final MethodInfo Methods[] = {
		Method.Info.heartbeat,
		Method.Info.getVersion,
		Method.Info.PublishProject
	};

	/**
	 * Synchronized so that two first calls cannot both build the map. Names are the keys, so a
	 * later entry with a duplicate name would replace an earlier one, and an unknown name returns
	 * null.
	 */
	public static final synchronized MethodInfo getMethodInfo(String methodName){
		if(mapName2MethodInfo==null){
			mapName2MethodInfo = new HashMap<String, MethodInfo>();
			for(int i=0; i<Methods.length; i++){
				MethodInfo m = Methods[i];
				mapName2MethodInfo.put(m.getName() ,m);
			}
		}
		return mapName2MethodInfo.get(methodName);
	}
	/**
	 * Stays null until the first getMethodInfo call and is only touched inside that synchronized
	 * method.
	 */
	private static Map<String , MethodInfo> mapName2MethodInfo=null;
}
