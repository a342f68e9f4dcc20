// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

import java.util.List;

/** A query whose rows load into models of one table. */
public interface ModelQueriable<TModel> extends Query {
    Class<TModel> getTable();

    List<TModel> queryList();

    TModel querySingle();
}
