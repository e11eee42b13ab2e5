/*
 * Numbers the four remote methods of the session usage service and, for each one, lists its input
 * and output argument names with matching ids. Each nested class pairs an ID constant with the
 * MethodInfo of the same number in Method.Info. The Methods array holds those MethodInfo objects
 * at the index equal to their id, so callers can index Methods directly by method id.
 * getMethodInfo adds lookup by name through a map built on first use.
 */
package com.ixvovex.pro.armi.session;

import com.ixvovex.armi.MethodInfo;

import java.util.HashMap;
import java.util.Map;

final public class SessionsUsageServiceIds
{
    public final static class Method
    {
        public final static class Info
        {
            /**
             * The number passed to each MethodInfo must equal both the nested class's ID constant
             * and the entry's position in Methods; here these run from 0 to 3.
             */
            public final static MethodInfo heartbeat = new MethodInfo( 0, "heartbeat");
            public final static MethodInfo getVersion = new MethodInfo( 1, "getVersion");
            public final static MethodInfo Retrieve = new MethodInfo( 2, "Retrieve");
            public final static MethodInfo ContinueRetrieve = new MethodInfo( 3, "ContinueRetrieve");
        }

        public final static class heartbeat
        {
            public final static int ID = 0;
            public final static class InArg
            {
                public final static String[] Names = { };
                public static final class ID
                {
                }
            }
            public final static class OutArg
            {
                public final static String[] Names = { };
                public static final class ID
                {
                }
            }
        }

        public final static class getVersion
        {
            public final static int ID = 1;
            public final static class InArg
            {
                public final static String[] Names = { };
                public static final class ID
                {
                }
            }
            public final static class OutArg
            {
                /**
                 * Methods with a result carry a single out argument, returnValue, at id 0;
                 * heartbeat has none in either direction.
                 */
                public final static String[] Names = { "returnValue" };
                public static final class ID
                {
                    public final static int returnValue = 0;
                }
            }
        }

        public final static class Retrieve
        {
            public final static int ID = 2;
            public final static class InArg
            {
                /**
                 * Argument names are listed in the order of their ids, so Names[2] is "endDate"
                 * and InArg.ID.endDate is 2.
                 */
                public final static String[] Names = { "ticket", "beginDate", "endDate" };
                public static final class ID
                {
                    public final static int ticket = 0;
                    public final static int beginDate = 1;
                    public final static int endDate = 2;
                }
            }
            public final static class OutArg
            {
                public final static String[] Names = { "returnValue" };
                public static final class ID
                {
                    public final static int returnValue = 0;
                }
            }
        }

        public final static class ContinueRetrieve
        {
            public final static int ID = 3;
            public final static class InArg
            {
                public final static String[] Names = { "ticket", "continuationToken" };
                public static final class ID
                {
                    public final static int ticket = 0;
                    public final static int continuationToken = 1;
                }
            }
            public final static class OutArg
            {
                public final static String[] Names = { "returnValue" };
                public static final class ID
                {
                    public final static int returnValue = 0;
                }
            }
        }

    }

    public final static MethodInfo[] Methods =
    {
        Method.Info.heartbeat,
        Method.Info.getVersion,
        Method.Info.Retrieve,
        Method.Info.ContinueRetrieve
    };

    /**
     * Null until the first getMethodInfo call fills it; it is written and read only inside that
     * synchronized method.
     */
    private static Map<String, MethodInfo> mapName2MethodInfo;

    public static final synchronized MethodInfo getMethodInfo( String methodName )
    {
        // The map is built once from Methods, keyed by each MethodInfo's name, and the
        // method-level lock keeps two threads from both building it. A name not in the map, such
        // as "retrieve" in lower case, yields null.
        if( mapName2MethodInfo == null )
        {
            int i;
            mapName2MethodInfo = new HashMap<String, MethodInfo>();
            for( i = 0; i < Methods.length; i++ )
            {
                MethodInfo m = Methods[i];
                mapName2MethodInfo.put( m.getName(), m );
            }
        }
        return mapName2MethodInfo.get( methodName );
    }
}
