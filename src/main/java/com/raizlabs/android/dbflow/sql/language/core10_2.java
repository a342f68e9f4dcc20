package com.raizlabs.android.dbflow.sql.language;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ta.core15_2;

/**
 * Description: Represents a list of {@link core15_2}, which is in parentheses
 * mainly for complex query support.
 */
public class core10_2 extends core2_2 implements Query, Iterable<core15_2> {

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

    @NonNull
    public final List<core15_2> f = new ArrayList<>();

    /**
     * Whether the group is surrounded by parentheses.
     */
    public boolean j = true;

    public core10_2(NameAlias nameAlias) {
        super(nameAlias);
        // The group's own conjunction defaults to AND. This is what joins it to the next condition
        // when it is nested inside another group.
        d = "AND";
    }

    public core10_2() {
        this(null);
    }

    /**
     * Create instance of the group.
     *
     * @return new instances of the group
     */
    @NonNull
    public static core10_2 Q0() {
        return new core10_2();
    }

    /**
     * Create instance of the group.
     *
     * @return new instances of the group
     */
    @NonNull
    public static core10_2 R0(core15_2... conditions) {
        return new core10_2().P0(conditions);
    }

    /**
     * Create group without parenthesis around it.
     *
     * @return new instance.
     */
    public static core10_2 U0() {
        // The group starts with h already set because c1 marks it modified.
        return new core10_2().c1(false);
    }

    /**
     * Create group without parenthesis around it.
     * <p>
     * Concatenates all conditions with and
     *
     * @return new instance.
     */
    public static core10_2 V0(core15_2... conditions) {
        return new core10_2().c1(false).P0(conditions);
    }

    /**
     * Add a new condition to the group with "AND" the previous condition.
     *
     * @param condition The condition.
     */
    @NonNull
    public core10_2 N0(core15_2 condition) {
        return W0("AND", condition);
    }

    /**
     * Concatenates all conditions with and
     *
     * @param conditions The list of conditions to join with "AND"
     */
    @NonNull
    public core10_2 O0(Collection<core15_2> conditions) {
        for (core15_2 condition : conditions) {
            N0(condition);
        }
        return this;
    }

    /**
     * Concatenates all conditions with and
     *
     * @param conditions The list of conditions to join with "AND"
     */
    @NonNull
    public core10_2 P0(core15_2... conditions) {
        for (core15_2 condition : conditions) {
            N0(condition);
        }
        return this;
    }

    /**
     * Appends the condition, joining it to the previous one with the given conjunction.
     * A null condition is ignored.
     */
    @NonNull
    public final core10_2 W0(String conjunction, @Nullable core15_2 condition) {
        if (condition != null) {
            // The conjunction is stored on the previous last condition before the new one is
            // added. For example, adding a then X0(b) renders a OR b. If the two steps were
            // swapped, the conjunction would land on the new condition instead.
            b1(conjunction);
            f.add(condition);
            // This marks the cached output in g as stale so core19 rebuilds it.
            h = true;
        }
        return this;
    }

    /**
     * @return all conditions in this group.
     */
    @NonNull
    public List<core15_2> S0() {
        // This is the live list, not a copy. Changes made through it do not set h.
        return f;
    }

    /**
     * Add a new condition to the group with "OR" the previous condition.
     *
     * @param condition The condition.
     */
    @NonNull
    public core10_2 X0(core15_2 condition) {
        return W0("OR", condition);
    }

    /**
     * Concatenates all conditions with or
     *
     * @param conditions The list of conditions to join with "OR"
     */
    @NonNull
    public core10_2 Y0(Collection<core15_2> conditions) {
        for (core15_2 condition : conditions) {
            X0(condition);
        }
        return this;
    }

    /**
     * Concatenates all conditions with or
     *
     * @param conditions The list of conditions to join with "OR"
     */
    @NonNull
    public core10_2 Z0(core15_2... conditions) {
        for (core15_2 condition : conditions) {
            X0(condition);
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
    public core10_2 a1(boolean commaSeparated) {
        this.i = commaSeparated;
        h = true;
        return this;
    }

    /**
     * Sets the conjunction of the last condition in the group.
     */
    public final void b1(String conjunction) {
        int size = f.size();
        // On an empty group there is no previous condition, so the first condition's conjunction
        // is dropped.
        if (size > 0) {
            f.get(size - 1).S(conjunction);
        }
    }

    /**
     * Whether this will be surrounding entire set of {@link core15_2} all with
     * parentheses.
     */
    @NonNull
    public core10_2 c1(boolean parenthesized) {
        this.j = parenthesized;
        h = true;
        return this;
    }

    /**
     * Always renders fresh and ignores the cache in g. toString relies on this.
     */
    public final QueryBuilder T0() {
        QueryBuilder sb = new QueryBuilder<>();
        o(sb);
        return sb;
    }

    @Override
    public Iterator<core15_2> iterator() {
        return f.iterator();
    }

    @Override
    public String toString() {
        return T0().toString();
    }

    @Override
    public String core19() {
        // A group that was never modified leaves g null and yields an empty string.
        if (h) {
            g = T0();
        }
        return g == null ? "" : g.toString();
    }

    @Override
    public void o(@NonNull QueryBuilder queryBuilder) {
        int count = f.size();
        // Parentheses are written only when there is at least one condition, so an empty group
        // renders as nothing rather than "()".
        if (j && count > 0) {
            queryBuilder.core5("(");
        }

        // The loop index i hides the field i. The comma flag is read as this.i below.
        for (int i = 0; i < count; i++) {
            core15_2 condition = f.get(i);
            condition.o(queryBuilder);

            // Between two conditions, the earlier one's conjunction is used unless the group is
            // comma-separated. A condition with a null or empty conjunction also falls back to ",
            // ". For example, [a(OR), b] renders as (a OR b), while [a, b] with no conjunction
            // renders as (a, b).
            if (!this.i && condition.a() && i < count - 1) {
                queryBuilder.a(condition.T());
            } else if (i < count - 1) {
                queryBuilder.core5(", ");
            }
        }
        if (j && count > 0) {
            queryBuilder.core5(")");
        }
    }

    public int size() {
        return f.size();
    }
}
