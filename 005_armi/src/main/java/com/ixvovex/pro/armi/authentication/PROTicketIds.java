/*
 * Wire-order field names for PROTicket plus index constants; each constant equals its name's
 * position in Names, and extractSelf and insertSelf rely on this for indices 0 to 8.
 */
package com.ixvovex.pro.armi.authentication;

public final class PROTicketIds {

    public static final class Field {
            
        public static final String[] Names = {
            "user", "dnsName", "groups", "sequenceNumber", "expiration", "useAD", "ticketHash", "apiKey", "mfa_required" 
        };
        
        public static final class ID {

            
            public static final int user = 0;
            
            public static final int dnsName = 1;
            
            public static final int groups = 2;
            
            public static final int sequenceNumber = 3;
            
            /**
             * The only field here carried as a long.
             */
            public static final int expiration = 4;
            
            public static final int useAD = 5;
            
            public static final int ticketHash = 6;
            
            public static final int apiKey = 7;
            
            public static final int mfa_required = 8;

        }
    }
}
