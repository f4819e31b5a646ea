// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): SELECT * (or SELECT COUNT(*)) FROM a table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    static final int ROWS = 0, COUNT = 1, DELETE = 2;
    private final int kind;

    public Select() {
        this(ROWS);
    }

    Select(int kind) {
        this.kind = kind;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(table, kind);
    }
}
