/*
 * Sentinel size values; GenericDao selects versions whose size equals SIZE_NOT_SET.
 */
package com.ixvovex.pro.data.db.config;

public class StorageConstants {

    public static final long SIZE_NOT_SET = -1;
    public static final long SIZE_COULD_NOT_BE_SET = -2000;

    private StorageConstants() {
    }

}
