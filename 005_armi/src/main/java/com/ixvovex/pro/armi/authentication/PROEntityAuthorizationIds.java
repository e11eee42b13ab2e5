/*
 * Wire-order field names for PROEntityAuthorization, with index constants equal to each name's
 * position in Names.
 */
package com.ixvovex.pro.armi.authentication;

public final class PROEntityAuthorizationIds {

    public static final class Field {
            
        public static final String[] Names = {
            "entity", "authorization", "deny" 
        };
        
        public static final class ID {

            
            public static final int entity = 0;
            
            public static final int authorization = 1;
            
            public static final int deny = 2;

        }
    }
}
