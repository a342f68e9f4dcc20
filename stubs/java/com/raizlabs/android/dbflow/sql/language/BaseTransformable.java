// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** A FROM part that a WHERE, ORDER BY, LIMIT or OFFSET can follow. */
public abstract class BaseTransformable<TModel> extends BaseModelQueriable<TModel> {

    protected BaseTransformable(Class<TModel> table) {
        super(table);
    }

    /** The statement this part belongs to (SELECT, DELETE ...). */
    public abstract Query getQueryBuilderBase();

    @Override
    protected boolean isCountQuery() {
        return getQueryBuilderBase() instanceof Select && ((Select) getQueryBuilderBase()).isCount();
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<TModel> limit(int count) {
        return where().limit(count);
    }

    public Where<TModel> offset(int offset) {
        return where().offset(offset);
    }
}
