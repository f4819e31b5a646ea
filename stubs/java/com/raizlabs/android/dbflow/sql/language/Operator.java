// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): `column = ?` with its value bound, or
// `column IS NULL` for a null value.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final T value;

    public Operator(String column, T value) {
        this.column = column;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column);
        if (value == null) {
            query.append(" IS NULL");
        } else {
            query.append("=?");
            args.add(String.valueOf(value));
        }
    }
}
