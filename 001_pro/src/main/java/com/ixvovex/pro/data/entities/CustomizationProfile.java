/*
 * Account customization profiles, each with a lowercase name string and a login image edit flag,
 * set true for both.
 */
package com.ixvovex.pro.data.entities;

public enum CustomizationProfile {
  DEFAULT("default", true), 
  SC_NAVIGATOR("sc_navigator", true);

  public final String profileName;
  public final boolean canEditLoginImage;

  private CustomizationProfile(String profileName, boolean canEditLoginImage) {
    this.profileName = profileName;
    this.canEditLoginImage = canEditLoginImage;
  }
}
