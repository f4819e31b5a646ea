// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): an insert that writes the new row id back
// into the model's auto-increment key.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class AutoIncrementModelSaver<T> extends ModelSaver<T> {
    @Override
    public long insert(T model, DatabaseWrapper wrapper) {
        long id = super.insert(model, wrapper);
        if (id > 0) adapter.updateAutoIncrement(model, id);
        return id;
    }
}
