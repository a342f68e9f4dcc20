/*
 * Builds the FROM part of a statement around a wrapped query c, a table name from J() and a list
 * of joins e. getQuery writes c's own text, then "FROM " (left out for Update), then the table
 * name. For a Select it then writes each join. Every join helper fixes a JoinType and hands off to
 * Y (for a class) or Z (for a query), which append to e and return the new Join. The table name is
 * built lazily in d, so o must run before getQuery for an alias to show.
 */
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;


/**
 * Description: Represents an SQLiteQuery FROM clause with multiple tables and JOINs.
 */
public class From<TModel> extends BaseTransformable<TModel> {

    /**
     * Null until J() or o() runs. getQuery reads it only through J(), so it is never rendered
     * while null.
     */
    @Nullable
    public NameAlias d;

    /**
     * Only Y and Z add to this list, and nothing here removes from it. The reference is final but
     * the list itself changes.
     */
    @NonNull
    public final List<Join> e = new ArrayList<>();

    /**
     * The wrapped statement. Its text opens getQuery, and its type decides three things: the FROM
     * keyword, whether joins are rendered, and the primary action.
     */
    @NonNull
    public Query c;

    /**
     * Nothing is built here. The table class goes to the superclass and is read back through
     * getTable().
     */
    public From(@NonNull Query query, @NonNull Class<TModel> table) {
        super(table);
        this.c = query;
    }

    /**
     * The table-name alias is built lazily on first use, and o() builds on top of it.
     */
    public final NameAlias J() {
        if (d == null) {
            // The name comes from FlowManager's table name for getTable(), with no alias attached
            // yet.
            d = new NameAlias.Builder(FlowManager.getTableName(getTable())).build();
        }
        return d;
    }

    /**
     * @return the queried table followed by all joined tables.
     */
    @NonNull
    public Set<Class<?>> D() {
        // Insertion order keeps the queried table first, then joined tables in the order they were
        // added. A table joined twice is listed only once.
        Set<Class<?>> tables = new LinkedHashSet<>();
        tables.add(getTable());
        for (Join join : e) {
            tables.add(join.getTable());
        }
        return tables;
    }

    /**
     * Set the aliased name of this table in the database.
     *
     * @param alias The alias of table in the db.
     */
    @NonNull
    public From<TModel> o(String alias) {
        // J() runs first so the alias is layered onto the table name rather than replacing it. A
        // second call rebuilds from the current d.
        d = J().newBuilder().as(alias).build();
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * Adds a JOIN of the given type.
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> Y(Class<TJoin> table, @NonNull Join.JoinType joinType) {
        // Joins are kept in call order and rendered in that same order.
        Join<TJoin, TModel> join = new Join<>(this, table, joinType);
        // The Join receives this From and is already in e when it is returned. It is therefore
        // rendered even if the caller configures nothing more on it.
        e.add(join);
        return join;
    }

    /**
     * Adds a JOIN of the given type.
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> Z(ModelQueriable<TJoin> table, @NonNull Join.JoinType joinType) {
        // Same as Y, but for a ModelQueriable source, which uses the Join constructor that takes
        // the join type before the table.
        Join<TJoin, TModel> join = new Join<>(this, joinType, table);
        e.add(join);
        return join;
    }

    @NonNull
    public IndexedBy<TModel> P(com.raizlabs.android.dbflow.sql.language.property.IndexProperty<TModel> whereCondition) {
        // Wraps this From and the index property in an IndexedBy. Neither e nor d is changed.
        return new IndexedBy<>(whereCondition, this);
    }

    /**
     * Adds a INNER JOIN statement
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> S(Class<TJoin> table) {
        // This and the other seven join shortcuts below differ only in the JoinType they pass and
        // in whether they go through Y or Z.
        return Y(table, Join.JoinType.INNER);
    }

    /**
     * Adds a INNER JOIN statement
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> T(ModelQueriable<TJoin> table) {
        return Z(table, Join.JoinType.INNER);
    }


    /**
     * Adds a CROSS JOIN statement
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> w(Class<TJoin> table) {
        return Y(table, Join.JoinType.CROSS);
    }

    /**
     * Adds a CROSS JOIN statement
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> B(ModelQueriable<TJoin> table) {
        return Z(table, Join.JoinType.CROSS);
    }

    /**
     * Adds a LEFT OUTER JOIN statement
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> f0(Class<TJoin> table) {
        return Y(table, Join.JoinType.LEFT_OUTER);
    }

    /**
     * Adds a LEFT OUTER JOIN statement
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> F0(ModelQueriable<TJoin> table) {
        return Z(table, Join.JoinType.LEFT_OUTER);
    }

    /**
     * Adds a NATURAL JOIN statement
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> G0(Class<TJoin> table) {
        return Y(table, Join.JoinType.NATURAL);
    }

    /**
     * Adds a NATURAL JOIN statement
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> H0(ModelQueriable<TJoin> table) {
        return Z(table, Join.JoinType.NATURAL);
    }

    /**
     * @return the default action for the model this represents
     */
    @Override
    @NonNull
    public BaseModel.Action getPrimaryAction() {
        // Queries of type Delete report DELETE, and all others report CHANGE.
        return c instanceof Delete ? BaseModel.Action.DELETE
                : BaseModel.Action.CHANGE;
    }

    /**
     * @return The wrapped query support statement
     */
    @Override
    @NonNull
    public Query getQueryBuilderBase() {
        // Returns c itself, not a copy.
        return c;
    }

    @Override
    public String getQuery() {
        // Three traced outputs. A Select with one join gives c's text, "FROM ", the table name, a
        // space, then the join's text. A Delete gives c's text, "FROM ", the name, then a trailing
        // space. An Update gives c's text, the name, then a space.
        QueryBuilder queryBuilder = new QueryBuilder<>()
                .append(c.getQuery());

        // The FROM keyword is left out when the wrapped query is a Update.
        if (!(c instanceof Update)) {
            queryBuilder.append("FROM ");
        }

        // Going through J() guarantees d exists, including any alias set earlier by o.
        queryBuilder.append(J());

        // Joins are rendered only for Select queries. appendSpace is called before them only when the
        // list is not empty. For other query types appendSpace is always called and the join list is
        // not rendered.
        if (c instanceof Select) {

            if (!e.isEmpty()) {
                queryBuilder.appendSpace();
            }

            for (Join join : e) {
                queryBuilder.append(join.getQuery());
            }
        } else {
            queryBuilder.appendSpace();
        }

        return queryBuilder.getQuery();
    }
}
