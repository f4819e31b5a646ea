// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): DELETE FROM a table.
package com.raizlabs.android.dbflow.sql.language;

public class Delete extends Select {
    Delete() {
        super(DELETE);
    }
}
