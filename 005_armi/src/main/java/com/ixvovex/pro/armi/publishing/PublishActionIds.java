/*
 * Holds the field names and numeric field ids used to serialize a publish action record.
 */
package com.ixvovex.pro.armi.publishing;

public final class PublishActionIds {


  // -----------------------------------------------------------------
  // Field
  // -----------------------------------------------------------------

  public static final class Field {
    public static final String[] Names = new String[] {
      "behavior",
      "updateProject"};
    /**
     * Each id is the index of its name in Names. For example, updateProject is 1, which picks
     * "updateProject".
     */
    public static final class ID {
      public static final int behavior = 0;
      public static final int updateProject = 1;
    };
  }
}
