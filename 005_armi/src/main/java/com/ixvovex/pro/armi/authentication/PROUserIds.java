/*
 * Defines the wire layout of a PROUser record: each ID constant is the index of its field's name
 * in Names, the array PROUser passes when it enters a scope.
 */
package com.ixvovex.pro.armi.authentication;

public final class PROUserIds
{
  /*
    {
      entity : <Int>,
      environment : <String>,
      username : <String>
    }
   */

  public static final class Field
  {
    public static final class ID
    {
      public static final int entity = 0;
      public static final int environment = 1;
      public static final int username = 2;
    }

    public static final String[] Names =
    {
        "entity", "environment", "username"
    };
  }
}
