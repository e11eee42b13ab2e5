// Stand-in for the licence-server client library com.ixvovex.LicenseServer, written from its callers.
package com.ixvovex.LicenseServer;

public class ProfileStatistics {
    public String name;
    public int numConnectionsMax;
    public String attachedLicense;
}
