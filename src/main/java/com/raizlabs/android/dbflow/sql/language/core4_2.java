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

import ta.core12_2;
import ta.core17_2;
import ta.core23_2;

/**
 * Description: Represents an SQLiteQuery FROM clause with multiple tables and JOINs.
 */
public class core4_2<TModel> extends ta.core5_2<TModel> {

    @Nullable
    public NameAlias d;

    @NonNull
    public final List<Join> e = new ArrayList<>();

    @NonNull
    public Query c;

    public core4_2(@NonNull Query query, @NonNull Class<TModel> table) {
        super(table);
        this.c = query;
    }

    /**
     * The table-name alias is built lazily on first use, and o() builds on top of it.
     */
    public final NameAlias J() {
        if (d == null) {
            d = new NameAlias.Builder(FlowManager.core23(core2())).core11();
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
        tables.add(core2());
        for (Join join : e) {
            tables.add(join.core2());
        }
        return tables;
    }

    /**
     * Set the aliased name of this table in the database.
     *
     * @param alias The alias of table in the db.
     */
    @NonNull
    public core4_2<TModel> o(String alias) {
        // J() runs first so the alias is layered onto the table name rather than replacing it. A
        // second call rebuilds from the current d.
        d = J().core32().core10(alias).core11();
        return this;
    }

    /**
     * Adds a JOIN of the given type.
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> Y(Class<TJoin> table, @NonNull Join.JoinType joinType) {
        // Joins are kept in call order and rendered in that same order.
        Join<TJoin, TModel> join = new Join<>(this, table, joinType);
        e.add(join);
        return join;
    }

    /**
     * Adds a JOIN of the given type.
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> Z(wa.core7_2<TJoin> table, @NonNull Join.JoinType joinType) {
        Join<TJoin, TModel> join = new Join<>(this, joinType, table);
        e.add(join);
        return join;
    }

    @NonNull
    public core12_2<TModel> P(ua.core3_2<TModel> whereCondition) {
        return new core12_2<>(whereCondition, this);
    }

    /**
     * Adds a INNER JOIN statement
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> S(Class<TJoin> table) {
        return Y(table, Join.JoinType.INNER);
    }

    /**
     * Adds a INNER JOIN statement
     */
    @NonNull
    public <TJoin> Join<TJoin, TModel> T(wa.core7_2<TJoin> table) {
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
    public <TJoin> Join<TJoin, TModel> B(wa.core7_2<TJoin> table) {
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
    public <TJoin> Join<TJoin, TModel> F0(wa.core7_2<TJoin> table) {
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
    public <TJoin> Join<TJoin, TModel> H0(wa.core7_2<TJoin> table) {
        return Z(table, Join.JoinType.NATURAL);
    }

    /**
     * @return the default action for the model this represents
     */
    @Override
    @NonNull
    public BaseModel.Action core3() {
        // Queries of type ta.core9_2 report DELETE, and all others report CHANGE.
        return c instanceof ta.core9_2 ? BaseModel.Action.DELETE
                : BaseModel.Action.CHANGE;
    }

    /**
     * @return The wrapped query support statement
     */
    @Override
    @NonNull
    public Query i() {
        return c;
    }

    @Override
    public String core19() {
        QueryBuilder queryBuilder = new QueryBuilder<>()
                .core5(c.core19());

        // The FROM keyword is left out when the wrapped query is a core23_2.
        if (!(c instanceof core23_2)) {
            queryBuilder.core5("FROM ");
        }

        queryBuilder.core5(J());

        // Joins are rendered only for core17_2 queries. core40 is called before them only when the
        // list is not empty. For other query types core40 is always called and the join list is
        // not rendered.
        if (c instanceof core17_2) {

            if (!e.isEmpty()) {
                queryBuilder.core40();
            }

            for (Join join : e) {
                queryBuilder.core5(join.core19());
            }
        } else {
            queryBuilder.core40();
        }

        return queryBuilder.core19();
    }
}
