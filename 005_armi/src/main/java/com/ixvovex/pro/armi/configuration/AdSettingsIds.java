/*
 * Numbers the three AdSettings fields so that each ID equals that field's index in Names, which
 * AdSettings passes as its scope.
 */
package com.ixvovex.pro.armi.configuration;

public final class AdSettingsIds
{
  public static final class Field
  {
    public static final class ID
    {
      public static final int domain = 0;
      public static final int username = 1;
      public static final int password = 2;
    }

    public static final String[] Names = new String[]
    {
      "domain",
      "username",
      "password"

    };
  }
}
