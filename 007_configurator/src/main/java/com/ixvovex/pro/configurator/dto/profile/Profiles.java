/*
 * Two platform profiles; isWindows is true only for WINDOWS.
 */
package com.ixvovex.pro.configurator.dto.profile;

/**
 * Available profiles.
 */
public enum Profiles {

    WINDOWS,

    LINUX;

    public boolean isWindows() {
        return this.equals(WINDOWS);
    }
}
