// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): a condition of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends the condition's SQL to the query and its values, as bound parameters, to args. */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
