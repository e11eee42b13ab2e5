/*
 * Wire-order field names for PROEnvInfo, with index constants where each constant equals the
 * matching name's position in Names; extractSelf and insertSelf use these for indices 0 to 6.
 */
package com.ixvovex.pro.armi.authentication;

public final class PROEnvInfoIds {

    public static final class Field {
            
        public static final String[] Names = {
            "id", "name", "description", "domain", "samlMetadataUrl", "authorization", "isDefault" 
        };
        
        public static final class ID {

            
            public static final int id = 0;
            
            public static final int name = 1;
            
            public static final int description = 2;
            
            public static final int domain = 3;
            
            public static final int samlMetadataUrl = 4;
            
            /**
             * authorization sits at index 5 and is carried as a sequence of records.
             */
            public static final int authorization = 5;
            
            public static final int isDefault = 6;

        }
    }
}
