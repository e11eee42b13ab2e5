/*
 * Pairs QueueInfo field names with positions: each ID constant is the index of its name in Names,
 * so queuedMsg = 1 selects "queuedMsg".
 */
package com.ixvovex.pro.armi.messaging;

public final class QueueInfoIds {
  public static final class Field {
    public static final String[] Names = { "queueID", "queuedMsg", "queueStatus" };

    public static final class ID {
      public static final int queueID = 0;
      public static final int queuedMsg = 1;
      public static final int queueStatus = 2;
    }
  }
}
