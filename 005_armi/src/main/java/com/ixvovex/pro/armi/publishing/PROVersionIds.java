/*
 * Slot numbers and scope names for PROVersion fields.
 */
package com.ixvovex.pro.armi.publishing;

public final class PROVersionIds {
  public static final class Field {
    public static final class ID {
            /**
             * Each value is the index of the matching name in Names, 0 to 4; changing one list
             * without the other breaks the mapping.
             */
            public static final int majorVersion = 0;
      public static final int minorVersion = 1;
      public static final int patch = 2;
      public static final int revision = 3;
      public static final int clientLibraryVersion = 4;
    }        public static final String[] Names = {
            "majorVersion",
      "minorVersion",
      "patch",
      "revision",
      "clientLibraryVersion"
    };
  }
}
