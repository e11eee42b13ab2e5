/*
 * Lists three field names and gives each field an ID equal to its index in Names, so the two must
 * keep the same order.
 */
package com.ixvovex.pro.armi.service;

public final class ApplicationConfigIds {
    public static final class Field {

        public static final String[] Names = { "argv", "env", "listenPort" };

        public static final class ID {
            public static final int argv = 0;
            public static final int env = 1;
            public static final int listenPort = 2;
        }
    }
}
