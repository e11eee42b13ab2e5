/*
 * Callback with no arguments for code that reacts after a database connection has been refreshed.
 */
package com.ixvovex.pro.configurator.db;

public interface DbConnectionRefreshedListener {
    void onDbConnectionRefreshed();
}
