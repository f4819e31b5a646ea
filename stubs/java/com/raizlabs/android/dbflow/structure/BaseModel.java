// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): a table row that saves and deletes itself
// through its registered ModelAdapter.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

@SuppressWarnings("unchecked")
public class BaseModel {
    /** Updates the row when it exists, else inserts it. */
    public boolean save() {
        ModelAdapter a = FlowManager.getModelAdapter(getClass());
        return a.getModelSaver().save(this, a.getWritableDatabase());
    }

    public boolean delete() {
        ModelAdapter a = FlowManager.getModelAdapter(getClass());
        return a.getModelSaver().delete(this, a.getWritableDatabase());
    }
}
