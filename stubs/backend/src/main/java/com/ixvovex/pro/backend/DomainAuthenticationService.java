// Stand-in for the back-end server's Active Directory sign-in (PRODomainAuthenticationService): it signs in with passwords only.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.DomainNegotationData;
import com.ixvovex.pro.armi.authentication.PRODomainAuthenticationServiceSkeleton;

public class DomainAuthenticationService extends PRODomainAuthenticationServiceSkeleton {
    public int NegotiateDomainTicket(String dnsName, DomainNegotationData data) throws UserException {
        throw State.error(State.ACCESS_DENIED, "The back-end stand-in signs in with passwords only, not through a domain");
    }
}
