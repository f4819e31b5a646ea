// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): a cursor read by column name.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public final class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    /** The column's text, or null when the column is absent or NULL. */
    public String getStringOrDefault(String column) {
        int i = getColumnIndex(column);
        return i < 0 || isNull(i) ? null : getString(i);
    }

    /** The column's int, or 0 when the column is absent or NULL. */
    public int getIntOrDefault(String column) {
        int i = getColumnIndex(column);
        return i < 0 || isNull(i) ? 0 : getInt(i);
    }
}
