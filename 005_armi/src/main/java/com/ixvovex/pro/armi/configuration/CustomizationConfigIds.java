/*
 * Names the fields of CustomizationConfig and gives each one a numeric ID for packing and
 * unpacking.
 */
package com.ixvovex.pro.armi.configuration;

public final class CustomizationConfigIds {

    public static final class Field {
        public static final String[] Names = {
            "contactDetails",
            "contactTitle",
            "loginImage",
            "rightLogo",
            "profile"
        };

        /**
         * Each ID equals that field's position in Names, e.g. rightLogo = 3 and Names[3] is
         * "rightLogo"; change both together.
         */
        public static final class ID {
            public static final int contactDetails = 0;
            public static final int contactTitle = 1;
            public static final int loginImage = 2;
            public static final int rightLogo = 3;
            public static final int profile = 4;
        }
    }
}
