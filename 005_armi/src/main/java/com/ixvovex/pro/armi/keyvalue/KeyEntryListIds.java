/*
 * Position and name table for a record with one field, dataEntries; ID 0 indexes Names[0].
 */
package com.ixvovex.pro.armi.keyvalue;

public final class KeyEntryListIds
{
    public static final class Field
    {
        public static final class ID
        {
            public static final int dataEntries = 0;
        }

        public static final String[] Names =
        {
           "dataEntries"
        };
    }
}
