/*
 * Names the two CreateNetworkRecord fields: cidr is index 0 and assignAutomatically index 1,
 * matching their positions in Names.
 */
package com.ixvovex.pro.armi.customerdb;

public final class CreateNetworkRecordIds
{
   public static final class Field
   {
      public static final class ID
      {
         public static final int cidr = 0;
         public static final int assignAutomatically = 1;
      }

      public static final String[] Names = new String[] { "cidr", "assignAutomatically"};
   }

}
