/*
 * Wire-order field names for PROGroup, with index constants matching each name's position in
 * Names.
 */
package com.ixvovex.pro.armi.authentication;

public final class PROGroupIds {

    public static final class Field {
            
        public static final String[] Names = {
            "entity", "environment", "groupname" 
        };
        
        public static final class ID {

            
            public static final int entity = 0;
            
            public static final int environment = 1;
            
            public static final int groupname = 2;

        }
    }
}
