/*
 * Field positions and the name table that KeyData uses when it inserts and extracts key, serialNo
 * and mimeType; each ID equals its name's index in Names.
 */
package com.ixvovex.pro.armi.keyvalue;

public final class KeyDataIds
{
    public static final class Field
    {
        public static final class ID
        {
            public static final int key = 0;
            public static final int serialNo = 1;
            public static final int mimeType = 2;
        }

        public static final String[] Names =
        {
           "key",
           "serialNo",
           "mimeType"
        };
    }
}
