// Stand-in for DBFlow (com.raizlabs.android.dbflow, JitPack only, not served here): a small
// replacement on Android's own SQLite with only the members the app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/** WHERE, ORDER BY, LIMIT and OFFSET after a FROM part. Condition values are bound as "?". */
public class Where<TModel> extends BaseModelQueriable<TModel> {
    private final BaseTransformable<TModel> whereBase;
    private final OperatorGroup operatorGroup;
    private final List<String> orderBys = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(BaseTransformable<TModel> whereBase, SQLOperator... conditions) {
        super(whereBase.getTable());
        this.whereBase = whereBase;
        this.operatorGroup = OperatorGroup.nonGroupingClause();
        operatorGroup.andAll(conditions);
    }

    public Where<TModel> and(SQLOperator condition) {
        operatorGroup.and(condition);
        return this;
    }

    public Where<TModel> or(SQLOperator condition) {
        operatorGroup.or(condition);
        return this;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        orderBys.add(property.getNameAlias().getNameAsKey() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<TModel> limit(int count) {
        this.limit = count;
        return this;
    }

    public Where<TModel> offset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    public List<Object> getArgs() {
        // DBFlow writes condition values into the SQL text itself, but this stub returns them here
        // for binding to the "?" marks: the FROM part's values first, then the conditions' values
        // in the order they were added.
        List<Object> args = new ArrayList<>(whereBase.getArgs());
        Operator.collectArgs(operatorGroup, args);
        return args;
    }

    @Override
    protected boolean isCountQuery() {
        return whereBase.isCountQuery();
    }

    @Override
    public BaseModel.Action getPrimaryAction() {
        return whereBase.getPrimaryAction();
    }

    @Override
    public String getQuery() {
        StringBuilder query = new StringBuilder(whereBase.getQuery().trim());
        if (operatorGroup.size() > 0) {
            query.append(" WHERE ").append(operatorGroup.getQuery());
        }
        if (!orderBys.isEmpty()) {
            query.append(" ORDER BY ").append(String.join(", ", orderBys));
        }
        if (limit > -1) {
            query.append(" LIMIT ").append(limit);
        }
        if (offset > -1) {
            query.append(" OFFSET ").append(offset);
        }
        return query.toString();
    }
}
