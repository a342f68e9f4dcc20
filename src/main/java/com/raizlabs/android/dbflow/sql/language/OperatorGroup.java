/*
 * Holds SQL conditions in f and renders them as one clause, in parentheses by default. Each add
 * goes through operator, which stores the conjunction on the condition added before it. When
 * rendering, each condition is followed by its own separator, except the last. getQuery keeps the
 * rendered text in g, and every mutator sets h so the text is built again. A group nested inside
 * another group renders through appendConditionToQuery like any single condition.
 */
package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Description: Represents a list of {@link SQLOperator}, which is in parentheses
 * mainly for complex query support.
 */
public class OperatorGroup extends BaseOperator implements Query, Iterable<SQLOperator> {

    /**
     * The last built output of this group.
     */
    public QueryBuilder g;

    /**
     * Set once the group has been modified.
     */
    public boolean h;

    /**
     * Whether the conditions are separated by ", " instead of their conjunctions.
     */
    public boolean i;

    /**
     * Conditions in the order they were added. Each one carries the conjunction that follows it in
     * the output.
     */
    @NonNull
    public final List<SQLOperator> f = new ArrayList<>();

    /**
     * Whether the group is surrounded by parentheses.
     */
    public boolean j = true;

    /**
     * The alias is passed on to BaseOperator unchanged.
     */
    public OperatorGroup(NameAlias nameAlias) {
        super(nameAlias);
        // The group's own conjunction defaults to AND. This is what joins it to the next condition
        // when it is nested inside another group.
        d = "AND";
    }

    public OperatorGroup() {
        // Builds a group with no alias.
        this(null);
    }

    /**
     * Create instance of the group.
     *
     * @return new instances of the group
     */
    @NonNull
    public static OperatorGroup clause() {
        // A new group is empty and h is false, so getQuery returns "" until something is added.
        return new OperatorGroup();
    }

    /**
     * Create instance of the group.
     *
     * @return new instances of the group
     */
    @NonNull
    public static OperatorGroup clause(SQLOperator... conditions) {
        // Each condition is joined with AND; null entries are skipped by operator.
        return new OperatorGroup().andAll(conditions);
    }

    /**
     * Create group without parenthesis around it.
     *
     * @return new instance.
     */
    public static OperatorGroup nonGroupingClause() {
        // The group starts with h already set because setUseParenthesis marks it modified.
        return new OperatorGroup().setUseParenthesis(false);
    }

    /**
     * Create group without parenthesis around it.
     * <p>
     * Concatenates all conditions with and
     *
     * @return new instance.
     */
    public static OperatorGroup nonGroupingClause(SQLOperator... conditions) {
        // Parentheses are turned off before any condition is added.
        return new OperatorGroup().setUseParenthesis(false).andAll(conditions);
    }

    /**
     * Add a new condition to the group with "AND" the previous condition.
     *
     * @param condition The condition.
     */
    @NonNull
    public OperatorGroup and(SQLOperator condition) {
        return operator("AND", condition);
    }

    /**
     * Concatenates all conditions with and
     *
     * @param conditions The list of conditions to join with "AND"
     */
    @NonNull
    public OperatorGroup andAll(Collection<SQLOperator> conditions) {
        // Null elements are skipped and an empty collection leaves the group unchanged. A null
        // collection throws NullPointerException in the for-each.
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }

    /**
     * Concatenates all conditions with and
     *
     * @param conditions The list of conditions to join with "AND"
     */
    @NonNull
    public OperatorGroup andAll(SQLOperator... conditions) {
        // Called with no arguments, this changes nothing. A null element is skipped, as in the
        // collection form.
        for (SQLOperator condition : conditions) {
            and(condition);
        }
        return this;
    }

    /**
     * Appends the condition, joining it to the previous one with the given conjunction.
     * A null condition is ignored.
     */
    @NonNull
    public final OperatorGroup operator(String conjunction, @Nullable SQLOperator condition) {
        if (condition != null) {
            // The conjunction is stored on the previous last condition before the new one is
            // added. For example, adding a then or(b) renders a OR b. If the two steps were
            // swapped, the conjunction would land on the new condition instead.
            setPreviousSeparator(conjunction);
            f.add(condition);
            // This marks the cached output in g as stale so getQuery rebuilds it.
            h = true;
        }
        return this;
    }

    /**
     * @return all conditions in this group.
     */
    @NonNull
    public List<SQLOperator> getConditions() {
        // This is the live list, not a copy. Changes made through it do not set h.
        return f;
    }

    /**
     * Add a new condition to the group with "OR" the previous condition.
     *
     * @param condition The condition.
     */
    @NonNull
    public OperatorGroup or(SQLOperator condition) {
        return operator("OR", condition);
    }

    /**
     * Concatenates all conditions with or
     *
     * @param conditions The list of conditions to join with "OR"
     */
    @NonNull
    public OperatorGroup orAll(Collection<SQLOperator> conditions) {
        // Same rules as andAll: null elements are skipped and an empty input changes nothing.
        for (SQLOperator condition : conditions) {
            or(condition);
        }
        return this;
    }

    /**
     * Concatenates all conditions with or
     *
     * @param conditions The list of conditions to join with "OR"
     */
    @NonNull
    public OperatorGroup orAll(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            or(condition);
        }
        return this;
    }

    /**
     * Will separate the entire group by ', ' between it instead of the
     * conjunctions.
     *
     * @param commaSeparated whether the group is commaseparated
     */
    @NonNull
    public OperatorGroup setAllCommaSeparated(boolean commaSeparated) {
        this.i = commaSeparated;
        // The group is marked stale even when the flag value does not change.
        h = true;
        return this;
    }

    /**
     * Sets the conjunction of the last condition in the group.
     */
    public final void setPreviousSeparator(String conjunction) {
        int size = f.size();
        // On an empty group there is no previous condition, so the first condition's conjunction
        // is dropped.
        if (size > 0) {
            // The conjunction is set on the condition object itself. A condition shared with
            // another group therefore changes its separator there too.
            f.get(size - 1).separator(conjunction);
        }
    }

    /**
     * Whether this will be surrounding entire set of {@link SQLOperator} all with
     * parentheses.
     */
    @NonNull
    public OperatorGroup setUseParenthesis(boolean parenthesized) {
        this.j = parenthesized;
        // As with setAllCommaSeparated, h is set whether or not the value changed.
        h = true;
        return this;
    }

    /**
     * Always renders fresh and ignores the cache in g. toString relies on this.
     */
    public final QueryBuilder getQuerySafe() {
        // Writes into a new builder, so g and h stay untouched.
        QueryBuilder sb = new QueryBuilder<>();
        appendConditionToQuery(sb);
        return sb;
    }

    @Override
    public Iterator<SQLOperator> iterator() {
        // Iterates the live list. A remove through this iterator does not set h.
        return f.iterator();
    }

    @Override
    public String toString() {
        return getQuerySafe().toString();
    }

    @Override
    public String getQuery() {
        // A group that was never modified leaves g null and yields an empty string.
        if (h) {
            // h is never cleared here. After the first change, every call renders again, and g
            // always holds the latest output.
            g = getQuerySafe();
        }
        return g == null ? "" : g.toString();
    }

    @Override
    public void appendConditionToQuery(@NonNull QueryBuilder queryBuilder) {
        // Traced example: [a(AND), b(OR), c] with parentheses renders as (a AND b OR c). With i
        // set, it renders as (a, b, c). The last condition's own separator is never printed.
        int count = f.size();
        // Parentheses are written only when there is at least one condition, so an empty group
        // renders as nothing rather than "()".
        if (j && count > 0) {
            queryBuilder.append("(");
        }

        // The loop index i hides the field i. The comma flag is read as this.i below.
        for (int i = 0; i < count; i++) {
            SQLOperator condition = f.get(i);
            condition.appendConditionToQuery(queryBuilder);

            // Between two conditions, the earlier one's conjunction is used unless the group is
            // comma-separated. A condition with a null or empty conjunction also falls back to ",
            // ". For example, [a(OR), b] renders as (a OR b), while [a, b] with no conjunction
            // renders as (a, b).
            if (!this.i && condition.hasSeparator() && i < count - 1) {
                queryBuilder.appendSpaceSeparated(condition.separator());
            } else if (i < count - 1) {
                // Reached only between two conditions, when the group is comma-separated or the
                // current condition has no usable separator.
                queryBuilder.append(", ");
            }
        }
        if (j && count > 0) {
            queryBuilder.append(")");
        }
    }

    public int size() {
        return f.size();
    }
}
