// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's databases and type converters. The app's subclass
 * com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder is what FlowManager.init loads.
 */
public abstract class DatabaseHolder {
    protected final List<DatabaseDefinition> databaseDefinitions = new ArrayList<>();
    protected final Map<Class<?>, pa.ValueConverter> typeConverters = new HashMap<>();

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return databaseDefinitions;
    }

    public Map<Class<?>, pa.ValueConverter> getTypeConverters() {
        return typeConverters;
    }
}
