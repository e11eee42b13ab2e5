// Stand-in for the back-end server's SAML sign-in (PROSamlAuthenticationService): it signs in with passwords only.
package com.ixvovex.pro.backend;

import com.ixvovex.armi.UserException;
import com.ixvovex.pro.armi.authentication.PROTicket;
import com.ixvovex.pro.armi.authentication.SamlAuthenticationServiceSkeleton;

public class SamlAuthenticationService extends SamlAuthenticationServiceSkeleton {
    public String GenerateRequest(String dnsName, String environment) throws UserException {
        throw refusal();
    }

    public PROTicket HandleResponse(String dnsName, String environment, String samlResponse) throws UserException {
        throw refusal();
    }

    public String SpMetadata(String dnsName) throws UserException {
        throw refusal();
    }

    private static UserException refusal() {
        return State.error(State.ACCESS_DENIED, "The back-end stand-in signs in with passwords only, not through SAML");
    }
}
