/*
 * Names the four TunnelConfig fields for packet scopes; each ID constant equals its name's
 * position in Names, so both change together.
 */
package com.ixvovex.pro.armi.configuration;

public final class TunnelConfigIds
{
   public static final class Field
   {
      public static final class ID
      {
         public static final int id = 0;
         public static final int context = 1;
         public static final int socketAddress = 2;
         public static final int userGroups = 3;
      }

      public static final String[] Names = new String[] { "id", "context", "socketAddress", "userGroups"};
   }

}
