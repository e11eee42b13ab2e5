/*
 * Gives each SessionUsage field a fixed numeric id, and in Names the matching field name at that
 * same index, so ID.duration = 9 pairs with Names[9] = "duration". The record's packet code uses
 * both, so adding or reordering a field means changing the id, its Names slot and SessionUsage
 * together.
 */
package com.ixvovex.pro.armi.session;

//! Ids for structure SessionUsage
final public class SessionUsageIds
{
    // Ids for the fields of SessionUsage
    public static final class Field
    {
        public static final class ID
        {
            public final static int sessionId    = 0;
            public final static int sessionType    = 1;
            public final static int accountName    = 2;
            public final static int environment    = 3;
            public final static int username    = 4;
            public final static int appName    = 5;
            public final static int appVersion    = 6;
            public final static int startedAt    = 7;
            public final static int peakMemory    = 8;
            public final static int duration    = 9;
        }

        public final static String[] Names =
        {
            "sessionId",
            "sessionType",
            "accountName",
            "environment",
            "username",
            "appName",
            "appVersion",
            "startedAt",
            "peakMemory",
            "duration"
        };
    }
}
