/*
 * Field names for PROEntInfo in wire order, with matching index constants; each constant equals
 * its name's position in Names, so the two must stay aligned when a field is added or moved.
 */
package com.ixvovex.pro.armi.authentication;

public final class PROEntInfoIds {

    public static final class Field {
            
        /**
         * This order is the one extractSelf and insertSelf use for indices 0 to 9.
         */
        public static final String[] Names = {
            "entity", "isGroup", "environment", "name", "description", "email", "groups", "bucketPath", "max_users", "curr_users" 
        };
        
        public static final class ID {

            
            public static final int entity = 0;
            
            public static final int isGroup = 1;
            
            public static final int environment = 2;
            
            public static final int name = 3;
            
            public static final int description = 4;
            
            public static final int email = 5;
            
            public static final int groups = 6;
            
            public static final int bucketPath = 7;
            
            public static final int max_users = 8;
            
            public static final int curr_users = 9;

        }
    }
}
