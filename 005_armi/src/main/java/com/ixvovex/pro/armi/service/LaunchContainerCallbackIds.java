/*
 * Numbers the four ILaunchContainerCallback methods and names their argument slots for packet
 * encoding. Methods lists the MethodInfo entries in ID order, so the skeleton can index it
 * directly by method ID, while getMethodInfo looks them up by name. Each nested per-method class
 * holds that method's ID plus InArg and OutArg name arrays, and their ID constants are positions
 * in those arrays.
 */
package com.ixvovex.pro.armi.service;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class LaunchContainerCallbackIds {
    /**
     * The order must match the numbers in Method.Info (heartbeat 0, getVersion 1, onSuccess 2,
     * onError 3), because LaunchContainerCallbackSkeleton reads Methods[methodId].
     */
    public static final MethodInfo[] Methods =
            { Method.Info.heartbeat, Method.Info.getVersion, Method.Info.onSuccess,
                    Method.Info.onError };

    private static Map<String, MethodInfo> mapName2MethodInfo;

    /**
     * Builds the name map on the first call under the class lock, then answers every lookup from
     * it. An unknown name returns null, and a name repeated in Methods would keep the later entry.
     */
    public static final synchronized MethodInfo getMethodInfo(String methodName) {
        if (mapName2MethodInfo == null) {
            mapName2MethodInfo = new HashMap<String, MethodInfo>();
            for (int i = 0; i < Methods.length; i++) {
                MethodInfo m = Methods[i];
                mapName2MethodInfo.put(m.getName(), m);
            }
        }
        return mapName2MethodInfo.get(methodName);
    }

    public static final class Method {

        public static final class Info {

            public static final MethodInfo heartbeat = new MethodInfo(0, "heartbeat");
            public static final MethodInfo getVersion = new MethodInfo(1, "getVersion");
            public static final MethodInfo onSuccess = new MethodInfo(2, "onSuccess");
            public static final MethodInfo onError = new MethodInfo(3, "onError");
        }

        /**
         * heartbeat has no arguments in either direction, so both Names arrays are empty and the
         * ID classes hold nothing.
         */
        public static final class heartbeat {

            public static final int ID = 0;

            public static final class InArg {

                public static final String[] Names = {  };

                public static final class ID {
                }
            }

            public static final class OutArg {

                public static final String[] Names = {  };

                public static final class ID {
                }
            }
        }

        public static final class getVersion {

            public static final int ID = 1;

            public static final class InArg {

                public static final String[] Names = {  };

                public static final class ID {
                }
            }

            public static final class OutArg {

                /**
                 * getVersion's single result travels in slot 0, named returnValue.
                 */
                public static final String[] Names = { "returnValue" };

                public static final class ID {
                    public static final int returnValue = 0;
                }
            }
        }

        public static final class onSuccess {

            /**
             * ID 2 is the value notifyPacket switches on to reach onSuccessNotify.
             */
            public static final int ID = 2;

            public static final class InArg {

                public static final String[] Names = { "serviceId", "listenUri" };

                public static final class ID {
                    public static final int serviceId = 0;
                    public static final int listenUri = 1;
                }
            }

            public static final class OutArg {

                public static final String[] Names = {  };

                public static final class ID {
                }
            }
        }

        public static final class onError {

            public static final int ID = 3;

            public static final class InArg {

                /**
                 * onError's arguments in packet order are serviceId 0, errorCode 1 (an int) and
                 * errorMessage 2.
                 */
                public static final String[] Names = { "serviceId", "errorCode",
                        "errorMessage" };

                public static final class ID {
                    public static final int serviceId = 0;
                    public static final int errorCode = 1;
                    public static final int errorMessage = 2;
                }
            }

            public static final class OutArg {

                public static final String[] Names = {  };

                public static final class ID {
                }
            }
        }
    }
}
