/*
 * Callback for code that must react when the database connection settings change. Implementations
 * may throw.
 */
package com.ixvovex.pro.configurator.db;

import com.ixvovex.pro.configurator.dto.connection.ConnectionConfig;

public interface DbConnectionChangedListener {
    void onDbConnectionChanged(ConnectionConfig connectionConfig) throws Exception;
}
