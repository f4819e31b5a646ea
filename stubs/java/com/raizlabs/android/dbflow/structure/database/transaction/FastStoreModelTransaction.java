// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): saves every model of a list (update or insert)
// in the transaction it is executed in.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Only the save builder exists here, while DBFlow also offers insertBuilder, updateBuilder and
 * deleteBuilder.
 */
public final class FastStoreModelTransaction<T> implements ITransaction {
    private final ModelAdapter<T> adapter;
    private final List<T> models;

    private FastStoreModelTransaction(Builder<T> builder) {
        adapter = builder.adapter;
        models = builder.models;
    }

    public static <T> Builder<T> saveBuilder(ModelAdapter<T> adapter) {
        return new Builder<>(adapter);
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        for (T model : models) adapter.getModelSaver().save(model, databaseWrapper);
    }

    public static final class Builder<T> {
        final ModelAdapter<T> adapter;
        final List<T> models = new ArrayList<>();

        Builder(ModelAdapter<T> adapter) {
            this.adapter = adapter;
        }

        public Builder<T> addAll(Collection<? extends T> list) {
            models.addAll(list);
            return this;
        }

        public FastStoreModelTransaction<T> build() {
            return new FastStoreModelTransaction<>(this);
        }
    }
}
