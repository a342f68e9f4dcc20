// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** SELECT of all columns, of the given ones, or of COUNT(*). */
public class Select implements Query {
    private final IProperty[] properties;
    private final boolean count;

    Select(boolean count, IProperty... properties) {
        this.count = count;
        this.properties = properties;
    }

    public boolean isCount() {
        return count;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(this, table);
    }

    @Override
    public String getQuery() {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            if (columns.length() > 0) {
                columns.append(", ");
            }
            columns.append(property.getQuery());
        }
        String what = columns.length() == 0 ? "*" : columns.toString();
        return "SELECT " + (count ? "COUNT(" + what + ")" : what) + " ";
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
