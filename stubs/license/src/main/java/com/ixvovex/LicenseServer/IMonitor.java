// Stand-in for the licence-server client library com.ixvovex.LicenseServer, written from its callers.
package com.ixvovex.LicenseServer;

import com.ixvovex.armi.UserException;

public interface IMonitor {
    ServerStatistics GetServerStatistics(boolean licenses, boolean profiles, boolean sessions, boolean users) throws UserException;
}
