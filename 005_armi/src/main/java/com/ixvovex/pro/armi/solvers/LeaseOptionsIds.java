package com.ixvovex.pro.armi.solvers;

/**
 *
 * Option to create a solver lease, these options control the behavior of the 
 * lease.
 *
 */
public final class LeaseOptionsIds
{
    /* types */
    public static final class Field 
    {
        /**
         * Position in this array is the field ID. Reordering it breaks the pairing with ID and
         * with LeaseOptions extract and insert.
         */
        public static final String [] Names =
        {
            "acquireTimeOut",
            "expireTimeOut",
            "description",
        };
        public static final class ID
        {
            public static final int acquireTimeOut = 0;
            public static final int expireTimeOut = 1;
            public static final int description = 2;
        }
    }
}
