// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): collects the databases and table adapters a
// generated holder creates.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public class DatabaseHolder {
    final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();
    final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
}
