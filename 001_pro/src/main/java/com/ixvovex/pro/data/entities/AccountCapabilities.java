package com.ixvovex.pro.data.entities;

/**
 * The AccountCapabilities determine the capabilities a certain account has.
 */
public class AccountCapabilities {
	/** Mask: Return True when the account is allowed to aggregate metrics. */
  private static final int AGGREGATE_METRICS = 0b1;
  
  /** Mask: Determines whether saml is enabled for a customizationProfile. */
  private static final int SAML_SUPPORT = 0b10000;
  
  /** Mask: Determines whether upgrades should go to the latest IXVOVEX version or the latest hotfix; set means latest version. */
  private static final int UPGRADE_TO_LATEST_IXVOVEX_HOTFIX = 0b100000;
  
  /** Mask: Determines whether the user is SCNavigator admin account */
  private static final int SC_NAVIGATOR_ADMIN = 0b1000000;
  
  /** Mask: Determines the multiplier for the speed of the fetching of SessionUsages for Recorded sessions. */
  private static final int SESSION_USAGE_QUERY_BATCH_MULTIPLIER_MASK = 0b1110;
  /** Bit-shift: The number is shifted to number of bits. */
  private static final int SESSION_USAGE_QUERY_BATCH_MULTIPLIER_SHIFT = 1; 
  
  
	/** Bitmask of capabilities; see the masks above. */
	private int bitmask;
	
	
	/**
	 * Bit layout: bit 0 metrics aggregation, bits 1 to 3 the batch multiplier exponent, bit 4
	 * SAML, bit 5 upgrade choice, bit 6 SC Navigator admin. New masks must not overlap these bits.
	 */
	public AccountCapabilities() {
	  bitmask = 0;
	}

  public AccountCapabilities(int bmask) {
    this.bitmask = bmask;
  }

  public boolean canAggregateMetrics() {
    return (AGGREGATE_METRICS & bitmask) == AGGREGATE_METRICS;
  }
  
  public boolean samlSchemaSupportEnabled() {
    return (SAML_SUPPORT & bitmask) == SAML_SUPPORT;
  }
  
  public boolean upgradeToLatestIxvovexHotfix() {
    return (UPGRADE_TO_LATEST_IXVOVEX_HOTFIX & bitmask) != UPGRADE_TO_LATEST_IXVOVEX_HOTFIX;
  }
  
  public boolean isSCNavigatorAdminAccount() {
    return (SC_NAVIGATOR_ADMIN & bitmask) == SC_NAVIGATOR_ADMIN;
  }
  
  /**
   * Reads bits 1 to 3 as an exponent x in 0..7 and returns 2^x, so 1 to 128. A bitmask of 0b0110
   * gives x = 3 and a multiplier of 8; a bitmask of 0 gives 1.
   */
  public int getSessionUsageQueryBatchMultiplier() {
    int result;
    
    result = bitmask;
    result &= SESSION_USAGE_QUERY_BATCH_MULTIPLIER_MASK;
    result >>>= SESSION_USAGE_QUERY_BATCH_MULTIPLIER_SHIFT;
    result = 1 << result; // calculate 2^x
    return result;
  }
}
