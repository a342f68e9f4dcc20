// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** One condition of a WHERE clause, joined to the next one by its separator (AND / OR). */
public interface SQLOperator {
    void appendConditionToQuery(QueryBuilder queryBuilder);

    String columnName();

    String separator();

    SQLOperator separator(String separator);

    boolean hasSeparator();

    String operation();

    Object value();
}
