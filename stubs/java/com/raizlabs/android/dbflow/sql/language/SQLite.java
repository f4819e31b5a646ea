// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): entry points of the query builders.
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {
    public static Select select() {
        return new Select();
    }

    public static Select selectCountOf() {
        return new Select(Select.COUNT);
    }

    public static Delete delete() {
        return new Delete();
    }
}
