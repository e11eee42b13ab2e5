/*
 * Defines the wire identifiers for the message listener service: a MethodInfo for each remote
 * method, plus the ordered argument names and index constants for each method's input and output.
 * Stub and skeleton code enter a scope with a Names array and then read or write each argument by
 * its ID index, so every ID must equal the position of the same name in Names. Methods lists the
 * MethodInfo entries in id order, and getMethodInfo resolves a method by name through a map built
 * on first use.
 */
package com.ixvovex.pro.armi.messaging;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class MessageListenerServiceIds {
	public static final class Method {
		/**
		 * Each numeric id here must match the ID constant of the like-named nested class and the
		 * entry's position in Methods.
		 */
		public static final class Info {
			public static final MethodInfo heartbeat = new MethodInfo(0, "heartbeat");
			public static final MethodInfo getVersion = new MethodInfo(1, "getVersion");
			public static final MethodInfo SendAsyncMessage = new MethodInfo(2, "SendAsyncMessage");				
			public static final MethodInfo NotifyMessageReceipt = new MethodInfo(3, "NotifyMessageReceipt");				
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
				public static final String[] Names = {"returnValue"};

				public static final class ID {
					public static final int returnValue = 0;
				}
			}
		}

		public static final class SendAsyncMessage {
			public static final int ID = 2;

			public static final class InArg {
				/**
				 * The stub writes and the skeleton reads these arguments by index, so ticket is
				 * slot 0 and message is slot 1 on both sides.
				 */
				public static final String[] Names = {"ticket", "message"};

				public static final class ID {
					public static final int ticket = 0;
					public static final int message = 1;
				}
			}

			public static final class OutArg {
				public static final String[] Names = {};

				public static final class ID {
				}
			}
		}

		public static final class NotifyMessageReceipt {
			public static final int ID = 3;

			public static final class InArg {
				public static final String[] Names = {"ticket", "messageId", "error_code", "remove"};

				public static final class ID {
					public static final int ticket = 0;
					public static final int messageId = 1;
					public static final int error_code = 2;
					public static final int remove = 3;
				}
			}

			public static final class OutArg {
				public static final String[] Names = {};

				public static final class ID {
				}
			}
		}
	}

	/**
	 * The skeleton indexes this array directly by method id, so entry i must carry id i;
	 * reordering it would make id lookups return the wrong method.
	 */
	public static final MethodInfo[] Methods = {
		Method.Info.heartbeat,
		Method.Info.getVersion,
		Method.Info.SendAsyncMessage,			
		Method.Info.NotifyMessageReceipt
	};

	/**
	 * Built lazily by getMethodInfo and stays null until the first lookup.
	 */
	private static Map<String,MethodInfo> mapName2MethodInfo;

	/**
	 * Synchronized, so only one thread builds the map; later calls just read it. Matching is
	 * case-sensitive and an unknown name yields null: "SendAsyncMessage" finds id 2, while
	 * "sendAsyncMessage" finds nothing.
	 */
	public final static synchronized MethodInfo getMethodInfo(String methodName) {
		if (mapName2MethodInfo == null) {
			mapName2MethodInfo = new HashMap<String,MethodInfo>();
			for (int i=0; i<Methods.length; ++i) {
				MethodInfo m = Methods[i];
				mapName2MethodInfo.put(m.getName(), m);
			}
		}
		return mapName2MethodInfo.get(methodName);
	}
}
