// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): a query on one table, before its WHERE.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> extends Where<T> {
    From(Class<T> table, int kind) {
        super(table, kind);
    }

    public Where<T> where(SQLOperator... conditions) {
        for (SQLOperator c : conditions) and(c);
        return this;
    }
}
