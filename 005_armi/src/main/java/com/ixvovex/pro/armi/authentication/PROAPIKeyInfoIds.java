/*
 * Names and matching index constants for the API key record's five fields, used as its packet
 * scope.
 */
package com.ixvovex.pro.armi.authentication;

public final class PROAPIKeyInfoIds {
  public static final class Field {
    /**
     * Position matters: Names[i] names the field with index i, e.g. Names[3] is "permissions" and
     * ID.permissions is 3.
     */
    public static final String[] Names = {
      "id",
      "api_key",
      "name",
      "permissions",
      "expiration_date",
    };
    public static final class ID {
      public static final int id = 0;
      public static final int api_key = 1;
      public static final int name = 2;
      public static final int permissions = 3;
      public static final int expiration_date = 4;
    };
  };
};
