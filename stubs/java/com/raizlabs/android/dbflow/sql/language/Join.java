// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;

/** A JOIN of a table or of a sub-query, rendered after the FROM table. */
public class Join<TModel, TFromModel> implements Query {

    public enum JoinType {
        LEFT_OUTER("LEFT OUTER"), INNER("INNER"), CROSS("CROSS"), NATURAL("NATURAL");

        private final String sql;

        JoinType(String sql) {
            this.sql = sql;
        }
    }

    private final From<TFromModel> from;
    private final JoinType type;
    private final Class<TModel> table;
    private final ModelQueriable<TModel> modelQueriable;

    public Join(From<TFromModel> from, Class<TModel> table, JoinType type) {
        this.from = from;
        this.table = table;
        this.type = type;
        this.modelQueriable = null;
    }

    public Join(From<TFromModel> from, JoinType type, ModelQueriable<TModel> modelQueriable) {
        this.from = from;
        this.type = type;
        this.modelQueriable = modelQueriable;
        this.table = modelQueriable.getTable();
    }

    public Class<TModel> getTable() {
        return table;
    }

    public From<TFromModel> end() {
        return from;
    }

    @Override
    public String getQuery() {
        String joined = modelQueriable != null
                ? "(" + modelQueriable.getQuery().trim() + ")"
                : FlowManager.getTableName(table);
        // No ON or USING clause is ever written, because this stub has no on() or using();
        // DBFlow's Join adds the condition or column list after the joined table.
        return type.sql + " JOIN " + joined + " ";
    }
}
