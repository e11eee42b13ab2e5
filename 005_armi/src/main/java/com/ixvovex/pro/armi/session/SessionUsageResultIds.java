package com.ixvovex.pro.armi.session;

//! Ids for structure SessionUsageResult
final public class SessionUsageResultIds
{
    // Ids for the fields of SessionUsageResult
    public static final class Field
    {
        /**
         * IDs are positions in Names, so sessionUsage = 0 must stay at Names[0].
         */
        public static final class ID
        {
            public final static int sessionUsage    = 0;
            public final static int continuationToken    = 1;
        }

        public final static String[] Names =
        {
            "sessionUsage",
            "continuationToken"
        };
    }
}
