// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here).
package com.raizlabs.android.dbflow.sql;

/** Builds SQL text; also quotes names with backticks. */
public class QueryBuilder<T extends QueryBuilder> implements Query {
    private static final char QUOTE = '`';

    protected final StringBuilder query = new StringBuilder();

    public QueryBuilder() {
    }

    public QueryBuilder(Object object) {
        append(object);
    }

    @SuppressWarnings("unchecked")
    public T append(Object object) {
        query.append(object);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T appendSpace() {
        query.append(" ");
        return (T) this;
    }

    /** Appends " text ". */
    @SuppressWarnings("unchecked")
    public T appendSpaceSeparated(Object object) {
        query.append(" ").append(object).append(" ");
        return (T) this;
    }

    public T appendQuotedIfNeeded(String name) {
        return append(quoteIfNeeded(name));
    }

    /** Wraps the name in backticks; a dotted name has each part quoted. */
    public static String quote(String name) {
        return QUOTE + name.replace(".", "`.`") + QUOTE;
    }

    public static boolean isQuoted(String name) {
        return name.length() > 1 && name.charAt(0) == QUOTE && name.charAt(name.length() - 1) == QUOTE;
    }

    /** Quotes the name unless it is quoted already or is "*". */
    public static String quoteIfNeeded(String name) {
        if (name != null && !name.equals("*") && !isQuoted(name)) {
            return quote(name);
        }
        return name;
    }

    public static String stripQuotes(String name) {
        if (name != null && isQuoted(name)) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }

    @Override
    public String getQuery() {
        return query.toString();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
