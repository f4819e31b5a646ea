// Stand-in for DBFlow 4.2 (com.raizlabs.android.dbflow): SQL name quoting.
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {
    /** Puts a bare name in backticks; a name already in backticks is returned as it is. */
    public static String quoteIfNeeded(String name) {
        return name.startsWith("`") ? name : "`" + name + "`";
    }
}
