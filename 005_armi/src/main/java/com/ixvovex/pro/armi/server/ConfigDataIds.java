/*
 * Field names and slot indexes for ConfigData; each ID constant is the position of its name in
 * Names.
 */
package com.ixvovex.pro.armi.server;

public final class ConfigDataIds
{
  public static final class Field
  {
    public static final String Names[] =
    {
      "key",
      "value",
      "sequence"
    };
    public static final class ID
    {
      public static final int key = 0;
      public static final int value = 1;
      public static final int sequence = 2;
    }
  }
}
