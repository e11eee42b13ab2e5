/*
 * Field names for PROSessionStatisticsEntry and their position constants; each ID value is the
 * index of the same name in Names, so ID.runTime is 5 and Names[5] is "runTime".
 */
package com.ixvovex.pro.armi.session;

public final class PROSessionStatisticsEntryIds
{
    public static final class Field
    {
        public static final String[] Names = { "user", "project", "period", "submitted", "queueTime", "runTime", "status" };

        public static final class ID {
            public static final int user=0;
            public static final int project=1;
            public static final int period=2;
            public static final int submitted=3;
            public static final int queueTime=4;
            public static final int runTime=5;
            public static final int status=6;
        }
    }

}
