/*
 * Holds the identifiers the seat service uses on the wire. These are the numeric method ids 0 to
 * 3, the MethodInfo record for each method, and, for each method, the names of its input and
 * output slots with their positions. The stub and the skeleton open packet scopes with the Names
 * arrays and insert or extract the single argument or return value at slot position 0. The Methods
 * array is ordered so that each entry's index equals its id, so a method can be found by id with a
 * plain array index. getMethodInfo adds a lookup by name.
 */
package com.ixvovex.pro.armi.launcher;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

public final class SeatServiceIds
{
    public static final class Method
    {
        /**
         * Each MethodInfo pairs an id with the name used as the key in getMethodInfo. The id must
         * match the ID constant of the nested class with the same name and the case label in the
         * skeleton's switch.
         */
        public static final class Info
        {
            public static final MethodInfo heartbeat = new MethodInfo(0, "heartbeat");
            public static final MethodInfo getVersion = new MethodInfo(1, "getVersion");
            public static final MethodInfo AllSeats = new MethodInfo(2, "AllSeats");
            public static final MethodInfo SeatsCapacity = new MethodInfo(3, "SeatsCapacity");
        }
        public static final class heartbeat
        {
            public static final int ID = 0;

            public static final class InArg
            {
                /**
                 * This array is empty because heartbeat sends no arguments, so the scope opened
                 * with these names holds no slots.
                 */
                public static final String[] Names = new String[] {};
                public static final class ID
                {
                }
            }

            public static final class OutArg
            {
                public static final String[] Names = new String[] {};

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
                public static final String[] Names = new String[] {};
                public static final class ID
                {
                }
            }

            public static final class OutArg
            {
                /**
                 * There is one output slot, named returnValue, at position 0 as ID.returnValue
                 * states.
                 */
                public static final String[] Names = new String[] { "returnValue" };

                public static final class ID
                {
                    public static final int returnValue = 0;
                }
            }

        }

        public static final class AllSeats
        {
            public static final int ID = 2;

            public static final class InArg
            {
                /**
                 * The ticket is the only input and sits at position 0 of the argument scope.
                 */
                public static final String[] Names = new String[] { "ticket" };
                public static final class ID
                {
                    public static final int ticket = 0;
                }
            }

            public static final class OutArg
            {
                public static final String[] Names = new String[] { "returnValue" };

                public static final class ID
                {
                    public static final int returnValue = 0;
                }
            }

        }

        public static final class SeatsCapacity
        {
            public static final int ID = 3;

            public static final class InArg
            {
                public static final String[] Names = new String[] { "ticket" };
                public static final class ID
                {
                    public static final int ticket = 0;
                }
            }

            public static final class OutArg
            {
                public static final String[] Names = new String[] { "returnValue" };

                public static final class ID
                {
                    public static final int returnValue = 0;
                }
            }

        }

   }

    /**
     * Order matters here: index i must hold the method whose id is i, because the skeleton
     * resolves an id by indexing this array directly.
     */
    public static final MethodInfo[] Methods = new MethodInfo[]
    {
        Method.Info.heartbeat,
        Method.Info.getVersion,
        Method.Info.AllSeats,
        Method.Info.SeatsCapacity
    };

    /**
     * The map is built on the first lookup and is not rebuilt afterwards.
     */
    private static Map<String, MethodInfo> mapName2MethodInfo = null;

    /**
     * The method is synchronized so that two first callers cannot both build the map; later calls
     * only read it. A name that is not one of the four, null included, gives null.
     */
    public static final synchronized MethodInfo getMethodInfo(String methodName)
    {
        if(mapName2MethodInfo == null)
        {
            mapName2MethodInfo = new HashMap<String,MethodInfo>();
            for(int i = 0; i < Methods.length; ++i)
            {
                MethodInfo m = Methods[i];
                mapName2MethodInfo.put(m.getName(), m);
            }
        }
        return mapName2MethodInfo.get(methodName);
    }
}
