/*
 * Names the MigrationStatus packet fields; Names[i] is the name of the field whose ID constant is
 * i, so status, ID 2, is Names[2].
 */
package com.ixvovex.pro.armi.customerdb;

public final class MigrationStatusIds
{
    
    public static final class Field
    {
        public static final String[] Names = new String[]
        {"id", "scheduledTime", "status"};
        
        public static final class ID
        {
            public static final int id = 0;
            public static final int scheduledTime = 1;
            public static final int status = 2;
        };
    };
}
