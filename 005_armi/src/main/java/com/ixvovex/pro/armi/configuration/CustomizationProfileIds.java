/*
 * Lists the field names of CustomizationProfile with their IDs; each ID is the index of the same
 * name in Names (profileName 0, canEditLoginImage 1).
 */
package com.ixvovex.pro.armi.configuration;

public final class CustomizationProfileIds {

    public static final class Field {
        public static final String[] Names = {
            "profileName",
            "canEditLoginImage"
        };

        public static final class ID {
            public static final int profileName = 0;
            public static final int canEditLoginImage = 1;
        }
    }
}
