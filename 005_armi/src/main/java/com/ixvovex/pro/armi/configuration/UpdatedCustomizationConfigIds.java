/*
 * Lists the six UpdatedCustomizationConfig field names in index order. Each ID constant matches
 * its position in Names: loginImage is 2 and Names[2] is "loginImage", so the two must stay
 * aligned.
 */
package com.ixvovex.pro.armi.configuration;

public final class UpdatedCustomizationConfigIds
{
   public static final class Field
   {
      public static final class ID
      {
         public static final int contactDetails = 0;
         public static final int contactTitle = 1;
         public static final int loginImage = 2;
         public static final int rightLogo = 3;
         public static final int deleteLoginImage = 4;
         public static final int deleteRightLogo = 5;
      }

      public static final String[] Names = new String[] { "contactDetails", "contactTitle", "loginImage", "rightLogo", "deleteLoginImage", "deleteRightLogo"};
   }

}
