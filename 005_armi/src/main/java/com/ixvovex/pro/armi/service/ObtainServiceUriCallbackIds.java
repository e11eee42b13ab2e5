/*
 * Wire identifiers for the obtain-service-URI callback's four methods. For each method, it holds
 * the MethodInfo with its number and name, the numeric ID, and the in- and out-argument IDs with
 * their name arrays. Stubs and other code can address methods and arguments by these positions.
 * Methods lists the MethodInfo entries in ID order. getMethodInfo builds a name-to-MethodInfo map
 * from that list on first use and answers later lookups from the map.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class ObtainServiceUriCallbackIds {
    public static final class Method {
        public static final class Info {
            /**
             * Each MethodInfo number matches the ID of the nested class of the same name;
             * heartbeat is 0 here and in heartbeat.ID.
             */
            public static final MethodInfo heartbeat = new MethodInfo(0, "heartbeat");
            public static final MethodInfo getVersion = new MethodInfo(1, "getVersion");
            public static final MethodInfo onSuccess = new MethodInfo(2, "onSuccess");
            public static final MethodInfo onError = new MethodInfo(3, "onError");
        }
        public static final class heartbeat {
            public static final int ID = 0;
            public static final class InArg {
                public static final class ID {
                }
                /**
                 * The empty ID class and empty Names array mark a method with no inputs, so the
                 * argument scope has no entries.
                 */
                public static final String[] Names = {};
            }
            public static final class OutArg {
                public static final class ID {
                }
                public static final String[] Names = {};
            }
        }
        public static final class getVersion {
            public static final int ID = 1;
            public static final class InArg {
                public static final class ID {
                }
                public static final String[] Names = {};
            }
            public static final class OutArg {
                public static final class ID {
                    /**
                     * getVersion's only result sits at out-position 0, which Names[0] =
                     * "returnValue" names.
                     */
                    public static final int returnValue = 0;
                }
                public static final String[] Names = {"returnValue"};
            }
        }
        public static final class onSuccess {
            public static final int ID = 2;
            public static final class InArg {
                public static final class ID {
                    public static final int svcRequest = 0;
                    public static final int listenUri = 1;
                }
                /**
                 * Argument IDs index Names, so listenUri = 1 gives Names[1] = "listenUri".
                 */
                public static final String[] Names = {"svcRequest","listenUri"};
            }
            public static final class OutArg {
                public static final class ID {
                }
                public static final String[] Names = {};
            }
        }
        public static final class onError {
            public static final int ID = 3;
            public static final class InArg {
                public static final class ID {
                    public static final int svcRequest = 0;
                    public static final int errorCode = 1;
                    public static final int errorMessage = 2;
                }
                /**
                 * onError takes three inputs; errorCode = 1 sits between the request at 0 and the
                 * message at 2.
                 */
                public static final String[] Names = {"svcRequest","errorCode","errorMessage"};
            }
            public static final class OutArg {
                public static final class ID {
                }
                public static final String[] Names = {};
            }
        }
    }
    /**
     * The array follows ID order, so Methods[i] is the method whose ID is i, for example
     * Methods[3] is onError.
     */
    public static final MethodInfo Methods[] = {
        Method.Info.heartbeat,
        Method.Info.getVersion,
        Method.Info.onSuccess,
        Method.Info.onError,
    };

    public static final synchronized MethodInfo getMethodInfo(String methodName) {
        // The map is built once, on the first call; the method is static synchronized, so
        // concurrent first calls cannot build it twice.
        if (mapName2MethodInfo == null) {
            mapName2MethodInfo = new HashMap<String, MethodInfo>();
            for (int i = 0; i < Methods.length; ++i) {
                MethodInfo m = Methods[i];
                mapName2MethodInfo.put(m.getName(), m);
            }
        }
        // A name that matches no method returns null from the map lookup, for example
        // getMethodInfo("unknown").
        return mapName2MethodInfo.get(methodName);
    }
    private static Map<String, MethodInfo> mapName2MethodInfo;
}
