// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A column compared with a value. The value is never written into the SQL: it stands as "?" and
 * is bound as a parameter (see {@link #collectArgs}). A null value renders as NULL.
 */
public class Operator<T> implements SQLOperator {
    private final NameAlias nameAlias;
    private final String operation;
    private final Object value;
    private final Collection<?> inValues;
    private String separator;

    private Operator(NameAlias nameAlias, String operation, Object value, Collection<?> inValues) {
        this.nameAlias = nameAlias;
        this.operation = operation;
        this.value = value;
        this.inValues = inValues;
    }

    public static <T> Operator<T> compare(NameAlias nameAlias, String operation, Object value) {
        return new Operator<>(nameAlias, operation, value, null);
    }

    public static <T> Operator<T> in(NameAlias nameAlias, String operation, Collection<?> values) {
        return new Operator<>(nameAlias, operation, null, new ArrayList<Object>(values));
    }

    @Override
    public void appendConditionToQuery(QueryBuilder queryBuilder) {
        queryBuilder.append(columnName()).append(operation);
        if (inValues != null) {
            queryBuilder.append("(");
            int i = 0;
            for (Object element : inValues) {
                if (i++ > 0) {
                    queryBuilder.append(",");
                }
                queryBuilder.append(FlowManager.toDatabaseValue(element) == null ? "NULL" : "?");
            }
            queryBuilder.append(")");
        } else {
            // DBFlow's Operator writes the value into the SQL text, quoted and escaped; this stub
            // writes "?" and binds the value through getArgs() in BaseModelQueriable, so the
            // rendered query text shows no values.
            queryBuilder.append(FlowManager.toDatabaseValue(value) == null ? "NULL" : "?");
        }
    }

    /** Adds this condition's bind values, in the order of its "?" marks. */
    void addArgs(List<Object> args) {
        if (inValues != null) {
            for (Object element : inValues) {
                Object dbValue = FlowManager.toDatabaseValue(element);
                if (dbValue != null) {
                    args.add(dbValue);
                }
            }
        } else {
            Object dbValue = FlowManager.toDatabaseValue(value);
            if (dbValue != null) {
                args.add(dbValue);
            }
        }
    }

    /** Walks a condition (and the groups in it) in render order and gathers its bind values. */
    public static void collectArgs(SQLOperator operator, List<Object> args) {
        if (operator instanceof Operator) {
            ((Operator<?>) operator).addArgs(args);
        } else if (operator instanceof Iterable) {
            for (Object child : (Iterable<?>) operator) {
                if (child instanceof SQLOperator) {
                    collectArgs((SQLOperator) child, args);
                }
            }
        }
    }

    @Override
    public String columnName() {
        return nameAlias.getQuery();
    }

    @Override
    public String separator() {
        return separator;
    }

    @Override
    public SQLOperator separator(String separator) {
        this.separator = separator;
        return this;
    }

    @Override
    public boolean hasSeparator() {
        return separator != null && separator.length() > 0;
    }

    @Override
    public String operation() {
        return operation;
    }

    @Override
    public Object value() {
        return inValues != null ? inValues : value;
    }
}
