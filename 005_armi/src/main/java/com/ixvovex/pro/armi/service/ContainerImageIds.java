/*
 * Supplies ContainerImage's scope names; each ID is that field's position in Names, name 0 and tag
 * 1.
 */
package com.ixvovex.pro.armi.service;

public final class ContainerImageIds {
    public static final class Field {

        public static final String[] Names = { "name", "tag" };

        public static final class ID {
            public static final int name = 0;
            public static final int tag = 1;
        }
    }
}
