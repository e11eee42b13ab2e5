/*
 * Slot numbers and scope names for PROSessionLimits; each ID must equal the index of its name in
 * Names.
 */
package com.ixvovex.pro.armi.publishing;

public final class PROSessionLimitsIds {
  public static final class Field {
    public static final class ID {
            public static final int memory = 0;
      public static final int cpu = 1;
    }        public static final String[] Names = {
            "memory",
      "cpu"
    };
  }
}
