// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/** A table or column name with an optional alias, rendered with backticks. */
public class NameAlias implements Query {
    private final String name;
    private final String aliasName;

    private NameAlias(Builder builder) {
        this.name = QueryBuilder.stripQuotes(builder.name);
        this.aliasName = QueryBuilder.stripQuotes(builder.aliasName);
    }

    public static NameAlias of(String name) {
        return new Builder(name).build();
    }

    /** The quoted name, without the alias. */
    public String getNameAsKey() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    public String getAliasName() {
        return aliasName;
    }

    public Builder newBuilder() {
        return new Builder(name).as(aliasName);
    }

    @Override
    public String getQuery() {
        String query = QueryBuilder.quoteIfNeeded(name);
        if (aliasName != null && aliasName.length() > 0) {
            query += " AS " + QueryBuilder.quoteIfNeeded(aliasName);
        }
        return query;
    }

    @Override
    public String toString() {
        return getQuery();
    }

    public static class Builder {
        private final String name;
        private String aliasName;

        public Builder(String name) {
            this.name = name;
        }

        public Builder as(String aliasName) {
            this.aliasName = aliasName;
            return this;
        }

        public NameAlias build() {
            return new NameAlias(this);
        }
    }
}
