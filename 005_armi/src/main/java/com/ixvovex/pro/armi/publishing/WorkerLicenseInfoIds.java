/*
 * Holds the field names and numeric field ids used to serialize worker license info.
 */
package com.ixvovex.pro.armi.publishing;

public final class WorkerLicenseInfoIds {


  // -----------------------------------------------------------------
  // Field
  // -----------------------------------------------------------------

  public static final class Field {
    public static final String[] Names = new String[] {
      "name",
      "profile",
      "capacity"};
    /**
     * Each id is the index of its name in Names. For example, capacity is 2, which picks
     * "capacity".
     */
    public static final class ID {
      public static final int name = 0;
      public static final int profile = 1;
      public static final int capacity = 2;
    };
  }
}
