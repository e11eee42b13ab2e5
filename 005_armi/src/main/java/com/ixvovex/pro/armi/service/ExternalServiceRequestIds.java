/*
 * Supplies ExternalServiceRequest's five scope names and their IDs. Each ID is its field's index
 * in Names, from serviceName 0 to commandLine 4, so reordering one means reordering the other.
 */
package com.ixvovex.pro.armi.service;

public final class ExternalServiceRequestIds {
    public static final class Field {

        public static final String[] Names = { "serviceName", "imageName",
                "imageVersion", "imagePort", "commandLine" };

        public static final class ID {
            public static final int serviceName = 0;
            public static final int imageName = 1;
            public static final int imageVersion = 2;
            public static final int imagePort = 3;
            public static final int commandLine = 4;
        }
    }
}
