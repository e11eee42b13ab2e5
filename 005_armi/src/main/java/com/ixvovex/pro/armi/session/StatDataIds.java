package com.ixvovex.pro.armi.session;

//! Ids for structure StatData
final public class StatDataIds
{
    // Ids for the fields of StatData
    public static final class Field
    {
        /**
         * Each ID is the index of its name in Names: min 0, avg 1, max 2.
         */
        public static final class ID
        {
            public final static int min    = 0;
            public final static int avg    = 1;
            public final static int max    = 2;
        }

        public final static String[] Names =
        {
            "min",
            "avg",
            "max"
        };
    }
}
