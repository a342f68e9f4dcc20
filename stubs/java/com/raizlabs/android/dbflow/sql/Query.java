// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here).
package com.raizlabs.android.dbflow.sql;

/** Anything that renders to SQL text. */
public interface Query {
    String getQuery();
}
