// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): the context and extra database holders for FlowManager.init.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the context and holder classes, while DBFlow's config also carries per-database
 * settings.
 */
public final class FlowConfig {
    final Context context;
    final List<Class<? extends DatabaseHolder>> holders;

    FlowConfig(Builder b) {
        context = b.context;
        holders = b.holders;
    }

    public static class Builder {
        final Context context;
        final List<Class<? extends DatabaseHolder>> holders = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> holder) {
            holders.add(holder);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
