/*
 * Describes the ISolverLeaseEventHandler interface as data. It holds a MethodInfo for each of its
 * seven methods, an array of them, a lazy lookup by name, and per-method constants for the method
 * id and the names and indices of its input and output arguments. The id in each MethodInfo equals
 * the method's position in Methods and its nested ID constant, running from heartbeat at 0 to
 * onError at 6. getMethodInfo builds a name-keyed map from Methods on its first call and answers
 * every later call from that map.
 */
package com.ixvovex.pro.armi.solvers;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class SolverLeaseEventHandlerIds
{

    /**
     * Synchronized on the class, so the map is built by one caller while other callers wait until
     * it is complete. Only the first call pays the cost of filling it.
     */
    public static final synchronized MethodInfo getMethodInfo(String methodName)
    {
        if (mapName2MethodInfo == null)
        {
            mapName2MethodInfo = new HashMap<>();
            // Fills the map from Methods in order. A repeated name would keep the later entry,
            // though all seven names here differ.
            for (int i = 0; i < Methods.length; ++i)
            {
                MethodInfo m = Methods[i];
                mapName2MethodInfo.put(m.getName(), m);
            }
        }
        // Returns null for a name not in the table. For example, "onExpired" returns the entry
        // with id 5.
        return mapName2MethodInfo.get(methodName);
    }
    /**
     * Array position equals id here; for example, Methods[2] is onAcquired with id 2. Only methods
     * listed here can be found by getMethodInfo.
     */
    public static final MethodInfo [] Methods = 
    {
        Method.Info.heartbeat,
        Method.Info.getVersion,
        Method.Info.onAcquired,
        Method.Info.onAcquireTimedOut,
        Method.Info.onTerminated,
        Method.Info.onExpired,
        Method.Info.onError,
    };
    /**
     * Null until the first getMethodInfo call, and only read or written inside that synchronized
     * method.
     */
    private static Map<String, MethodInfo> mapName2MethodInfo;

    /* methods */
    public static final class Method 
    {
        /**
         * Each MethodInfo pairs an id with the name used for lookup.
         */
        public static final class Info 
        {
            public static final MethodInfo heartbeat = new MethodInfo(0, "heartbeat");
            public static final MethodInfo getVersion = new MethodInfo(1, "getVersion");
            public static final MethodInfo onAcquired = new MethodInfo(2, "onAcquired");
            public static final MethodInfo onAcquireTimedOut = new MethodInfo(3, "onAcquireTimedOut");
            public static final MethodInfo onTerminated = new MethodInfo(4, "onTerminated");
            public static final MethodInfo onExpired = new MethodInfo(5, "onExpired");
            public static final MethodInfo onError = new MethodInfo(6, "onError");
        }
        /**
         * Each per-method class repeats its id as ID and lists argument names in InArg and OutArg.
         * An argument's ID constant is its index in the matching Names array.
         */
        public static final class heartbeat
        {
            public static final int ID = 0;
            public static final class InArg
            {
                /**
                 * Empty arrays and empty ID classes mark a method with no arguments in that
                 * direction.
                 */
                public static final String [] Names = 
                {
                };
                public static final class ID
                {
                }
            }
            public static final class OutArg 
            {
                public static final String [] Names = 
                {
                };
                public static final class ID
                {
                }
            }
        }
        public static final class getVersion
        {
            public static final int ID = 1;
            public static final class InArg
            {
                public static final String [] Names = 
                {
                };
                public static final class ID
                {
                }
            }
            public static final class OutArg 
            {
                public static final String [] Names = 
                {
                    "returnValue",
                };
                /**
                 * getVersion has no inputs and a single output named returnValue at index 0. That
                 * is the same name LoggedSolverLeaseEventHandler uses when logging the result.
                 */
                public static final class ID
                {
                    public static final int returnValue = 0;
                }
            }
        }
        public static final class onAcquired
        {
            public static final int ID = 2;
            public static final class InArg
            {
                public static final String [] Names = 
                {
                    "sessionLeaseId",
                };
                /**
                 * sessionLeaseId is the only input of onAcquired, at index 0.
                 */
                public static final class ID
                {
                    public static final int sessionLeaseId = 0;
                }
            }
            public static final class OutArg 
            {
                public static final String [] Names = 
                {
                };
                public static final class ID
                {
                }
            }
        }
        /**
         * onAcquireTimedOut, onTerminated and onExpired carry no arguments in either direction.
         */
        public static final class onAcquireTimedOut
        {
            public static final int ID = 3;
            public static final class InArg
            {
                public static final String [] Names = 
                {
                };
                public static final class ID
                {
                }
            }
            public static final class OutArg 
            {
                public static final String [] Names = 
                {
                };
                public static final class ID
                {
                }
            }
        }
        public static final class onTerminated
        {
            public static final int ID = 4;
            public static final class InArg
            {
                public static final String [] Names = 
                {
                };
                public static final class ID
                {
                }
            }
            public static final class OutArg 
            {
                public static final String [] Names = 
                {
                };
                public static final class ID
                {
                }
            }
        }
        public static final class onExpired
        {
            public static final int ID = 5;
            public static final class InArg
            {
                public static final String [] Names = 
                {
                };
                public static final class ID
                {
                }
            }
            public static final class OutArg 
            {
                public static final String [] Names = 
                {
                };
                public static final class ID
                {
                }
            }
        }
        public static final class onError
        {
            public static final int ID = 6;
            public static final class InArg
            {
                public static final String [] Names = 
                {
                    "msg",
                };
                /**
                 * msg is the single input of onError, at index 0; onError has no outputs.
                 */
                public static final class ID
                {
                    public static final int msg = 0;
                }
            }
            public static final class OutArg 
            {
                public static final String [] Names = 
                {
                };
                public static final class ID
                {
                }
            }
        }
    }
}
