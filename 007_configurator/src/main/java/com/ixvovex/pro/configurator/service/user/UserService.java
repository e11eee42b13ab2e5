package com.ixvovex.pro.configurator.service.user;

import com.ixvovex.pro.data.entities.PROAuthenticationUser;

/**
 * Root admin and database connection checks for the configurator.
 */
public interface UserService {

    /**
     * Returns true if the database connection configuration is available and valid
     *
     * @return boolean
     */
    boolean isConnectionConfigAvailableAndValid();

    /**
     * Returns the root admin user
     *
     * @return the root admin user
     */
    PROAuthenticationUser getRootAdmin();

    /**
     * Returns the uppercased HMAC SHA 256 digest of the password.
     * @param password the external (readable) password
     * @return the uppercased digest of the password.
     */
    String createRootAdminPasswordDigest(String password);
}
