/*
 * Maps the field names of IPRangeConfig to numeric IDs for packing and unpacking.
 */
package com.ixvovex.pro.armi.configuration;

public final class IPRangeConfigIds {

    public static final class Field {
        public static final String[] Names = {
            "id",
            "ipRange",
            "ipRangeDescription",
            "ipRangeUser",
            "ipRangeTimestamp"
        };

        /**
         * Each ID is the index of its name in Names, e.g. ipRangeUser = 3 matches Names[3]; keep
         * both lists in step when adding or reordering fields.
         */
        public static final class ID {
            public static final int id = 0;
            public static final int ipRange = 1;
            public static final int ipRangeDescription = 2;
            public static final int ipRangeUser = 3;
            public static final int ipRangeTimestamp = 4;
        }
    }
}
