// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): builds the query's SQL with every value as a
// bound parameter and runs it on the table's database.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers no ORDER BY, GROUP BY, LIMIT or OR, unlike DBFlow's Where.
 */
public class Where<T> {
    private final Class<T> table;
    private final int kind;
    private final OperatorGroup conditions = OperatorGroup.clause();
    private final List<String> args = new ArrayList<>();

    Where(Class<T> table, int kind) {
        this.table = table;
        this.kind = kind;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    private ModelAdapter<T> adapter() {
        return FlowManager.getModelAdapter(table);
    }

    private String sql() {
        StringBuilder q = new StringBuilder(kind == Select.DELETE ? "DELETE"
                : kind == Select.COUNT ? "SELECT COUNT(*)" : "SELECT *");
        q.append(" FROM ").append(adapter().getTableName());
        args.clear();
        if (!conditions.isEmpty()) {
            q.append(" WHERE ");
            conditions.appendConditionToQuery(q, args);
        }
        return q.toString();
    }

    private String[] argArray() {
        return args.toArray(new String[0]);
    }

    public List<T> queryList() {
        return query(sql());
    }

    public T querySingle() {
        List<T> list = query(sql() + " LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    private List<T> query(String sql) {
        ModelAdapter<T> a = adapter();
        List<T> list = new ArrayList<>();
        FlowCursor c = new FlowCursor(a.getWritableDatabase().database.rawQuery(sql, argArray()));
        try {
            while (c.moveToNext()) {
                T model = a.newInstance();
                a.loadFromCursor(c, model);
                list.add(model);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** True when the count is above 0 (a selectCountOf) or any row matches. */
    public boolean hasData(DatabaseWrapper wrapper) {
        String q = sql();
        if (kind != Select.COUNT) q = "SELECT COUNT(*) FROM (" + q + ")";
        return DatabaseUtils.longForQuery(wrapper.database, q, argArray()) > 0;
    }

    /** Runs the statement (a delete). */
    public void execute() {
        String q = sql();
        adapter().getWritableDatabase().database.execSQL(q, args.toArray());
    }
}
