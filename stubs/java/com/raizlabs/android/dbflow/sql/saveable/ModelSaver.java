// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): save (exists ? update : insert), insert,
// update and delete of one model with its adapter's statements.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {
    protected ModelAdapter<T> adapter;

    public void setModelAdapter(ModelAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        // An update that changes no row returns false here, while DBFlow's saver then falls back
        // to an insert.
        return adapter.exists(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) > 0;
    }

    /** Returns the new row id. */
    public long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement s = wrapper.compileStatement(adapter.getInsertStatementQuery());
        adapter.bindToInsertStatement(s, model, 0);
        return s.executeInsert();
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        DatabaseStatement s = wrapper.compileStatement(adapter.getUpdateStatementQuery());
        adapter.bindToUpdateStatement(s, model);
        return s.executeUpdateDelete() > 0;
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        DatabaseStatement s = wrapper.compileStatement(adapter.getDeleteStatementQuery());
        adapter.bindToDeleteStatement(s, model);
        return s.executeUpdateDelete() > 0;
    }
}
