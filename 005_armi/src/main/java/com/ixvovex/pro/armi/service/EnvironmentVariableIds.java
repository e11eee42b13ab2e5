/*
 * Supplies EnvironmentVariable's scope names; each ID equals that field's index in Names, name 0
 * and value 1.
 */
package com.ixvovex.pro.armi.service;

public final class EnvironmentVariableIds {
    public static final class Field {

        public static final String[] Names = { "name", "value" };

        public static final class ID {
            public static final int name = 0;
            public static final int value = 1;
        }
    }
}
