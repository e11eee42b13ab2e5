/*
 * Field ids and names for LastObjectsVersionInfosResponse. Each ID value is the index of its name
 * in Names, which serves as the record's packet scope.
 */
package com.ixvovex.pro.armi.storage;

// Id classes for a record type
public final class LastObjectsVersionInfosResponseIds {

    public static final class Field {

        public static final class ID {
            public static final int continuationToken = 0;
            public static final int lastObjectInfos = 1;
        }

        /**
         * Order must match the ID values: index 0 is continuationToken and index 1 is
         * lastObjectInfos.
         */
        public static final String[] Names = {
                "continuationToken"
                , "lastObjectInfos"
        };
    }
}
