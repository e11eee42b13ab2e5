// Stand-in for the licence-server client library com.ixvovex.LicenseServer, written from its callers.
package com.ixvovex.LicenseServer;

public class LicenseStatistics {
    public String name;
    /** yyyy-MM-dd, or empty for no expiry. */
    public String expirationDate;
}
