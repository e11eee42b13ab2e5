/*
 * Gives each Timeouts field an integer id that is also its index in Names, so Names[ID.maxIdle] is
 * "maxIdle".
 */
package com.ixvovex.pro.armi.service;

public final class TimeoutsIds 
{
  public static final class Field 
  {
    public static final class ID 
    {
      public static final int maxRuntime = 0;
      public static final int maxIdle = 1;
    }

    public static final String[] Names =
    {
      "maxRuntime",
      "maxIdle"
    };
  }

}
