// Stand-in for the back-end server's licence service (PROLicenseService): it always refuses.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.license.PROLicenseServiceSkeleton;

public class LicenseService extends PROLicenseServiceSkeleton {
    public String PROLicenseInfo(String dnsName) throws UserException {
        throw State.error(State.ACCESS_DENIED, "No licence: the back-end stand-in holds none");
    }
}
