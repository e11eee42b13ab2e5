// Stand-in for the licence-server client library com.ixvovex.LicenseServer, written from its callers.
// There is no licence server to ask, so every connection is refused.
package com.ixvovex.LicenseServer.connect;

import com.ixvovex.LicenseServer.IMonitor;
import com.ixvovex.armi.UserException;

public class LicenseServerMonitor {

    public void Connect(String host, int port, int timeout) throws UserException {
        throw new UserException(1, "License server " + host + ":" + port + " refused the connection");
    }

    public IMonitor get_Monitor() {
        throw new IllegalStateException("Not connected to a license server");
    }

    public void Disconnect() {
    }
}
