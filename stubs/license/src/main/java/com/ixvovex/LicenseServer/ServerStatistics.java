// Stand-in for the licence-server client library com.ixvovex.LicenseServer, written from its callers.
package com.ixvovex.LicenseServer;

import java.util.ArrayList;
import java.util.List;

public class ServerStatistics {
    public List<LicenseStatistics> licenses = new ArrayList<>();
    public List<ProfileStatistics> profiles = new ArrayList<>();
}
