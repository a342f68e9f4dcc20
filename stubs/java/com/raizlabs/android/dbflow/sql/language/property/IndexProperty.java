// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.sql.language.property;

/** A named index of a table. */
public class IndexProperty<T> {
    private final String indexName;
    private final Class<T> table;

    /**
     * This stub keeps only the name and table; DBFlow's IndexProperty also holds the indexed
     * columns and whether the index is unique, and can create or drop the index.
     */
    public IndexProperty(String indexName, Class<T> table) {
        this.indexName = indexName;
        this.table = table;
    }

    public String getIndexName() {
        return indexName;
    }

    public Class<T> getTable() {
        return table;
    }
}
