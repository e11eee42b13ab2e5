// Stand-in for the back-end server's licence service (PROLicenseService): it names the licence server (backend.clientProfile), which decides; none runs here.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.license.PROLicenseServiceSkeleton;

public class LicenseService extends PROLicenseServiceSkeleton {
    private final State s;

    public LicenseService(State state) {
        this.s = state;
    }

    public String PROLicenseInfo(String dnsName) {
        return s.setting("clientProfile");
    }
}
