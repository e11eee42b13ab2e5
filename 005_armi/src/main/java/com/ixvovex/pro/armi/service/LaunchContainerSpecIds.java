/*
 * Field IDs for LaunchContainerSpec with their names; each ID indexes Names, so image = 1 gives
 * Names[1] = "image".
 */
package com.ixvovex.pro.armi.service;

public final class LaunchContainerSpecIds {
    public static final class Field {
        public static final class ID {
            public static final int serviceId = 0;
            public static final int image = 1;
            public static final int appConfig = 2;
        }
        public static final String[] Names = {"serviceId","image","appConfig"};
    }
}
