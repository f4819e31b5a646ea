// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): loads GeneratedDatabaseHolder by name (if
// present) and the config's holders, and looks up databases and table adapters.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public final class FlowManager {
    static Context context;
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    public static synchronized void init(FlowConfig config) {
        context = config.context;
        for (DatabaseDefinition d : databases.values()) d.close();
        adapters.clear();
        databases.clear();
        try {
            load(Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder"));
        } catch (ClassNotFoundException ignored) {
            // no database in the app module
        }
        for (Class<?> holder : config.holders) load(holder);
    }

    private static void load(Class<?> holderClass) {
        try {
            DatabaseHolder holder = (DatabaseHolder) holderClass.newInstance();
            adapters.putAll(holder.adapters);
            databases.putAll(holder.databases);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + holderClass, e);
        }
    }

    /**
     * An unregistered database here, and an unregistered table in getModelAdapter, throw
     * IllegalArgumentException, where DBFlow throws its InvalidDBConfiguration.
     */
    public static synchronized DatabaseDefinition getDatabase(Class<?> database) {
        DatabaseDefinition d = databases.get(database);
        if (d == null) throw new IllegalArgumentException("Database " + database + " is not registered");
        return d;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> a = (ModelAdapter<T>) adapters.get(table);
        if (a == null) throw new IllegalArgumentException("Table " + table + " is not registered");
        return a;
    }
}
