/*
 * Field names and slot indexes for KeyValuePair; key is slot 0 and value slot 1 in Names.
 */
package com.ixvovex.pro.armi.server;

public final class KeyValuePairIds
{
  public static final class Field
  {
    public static final String Names[] =
    {
      "key",
      "value"
    };
    public static final class ID
    {
      public static final int key = 0;
      public static final int value = 1;
    }
  }
}
