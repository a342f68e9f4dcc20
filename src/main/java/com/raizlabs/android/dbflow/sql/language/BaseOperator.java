/*
 * Holds what every SQL condition shares (a column alias, an operation string, a value and a
 * conjunction), plus the static code that renders values as SQL text. Every rendering ends in I0,
 * which applies a registered type converter and then picks the output by the converted value's
 * type. H0 and G0 are single-value entry points, and K0, J0 and L0 join many values. Subclasses or
 * callers fill core2 and a and may override G0 to change how K0 renders list elements, while
 * separator and hasSeparator let a group decide what joins conditions.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Description: The base implementation for a {@link SQLOperator}.
 */
public abstract class BaseOperator implements SQLOperator {

    /**
     * The value of this condition.
     */
    public Object a;

    /**
     * Returned by M0; no method here assigns it, so it stays null unless a subclass or caller sets
     * it.
     */
    public String c;

    /**
     * The conjunction such as AND / OR
     */
    public String d;

    public boolean e;

    /**
     * The operation of this condition.
     */
    public String core2 = "";

    /**
     * Set by the constructor and read by both F0 and columnName; being public and non-final, it
     * can be replaced, which changes both.
     */
    @NonNull
    public NameAlias b;

    /**
     * Constructs a condition given the columnName.
     *
     * @param nameAlias The column name
     */
    public BaseOperator(@NonNull NameAlias nameAlias) {
        this.b = nameAlias;
    }

    public NameAlias F0() {
        return b;
    }

    public String M0() {
        return c;
    }

    @NonNull
    @Override
    public SQLOperator separator(@NonNull String conjunction) {
        this.d = conjunction;
        // Returns this so that the conjunction can be set inline while the condition is built
        // inside a group.
        return this;
    }

    @Nullable
    @Override
    public String separator() {
        return d;
    }

    @Override
    public boolean hasSeparator() {
        // A null or empty conjunction counts as none. In that case OperatorGroup separates with ", ".
        return d != null && d.length() > 0;
    }

    /**
     * Returns the unique column name for this object.
     */
    @NonNull
    @Override
    public String columnName() {
        // Returns NameAlias.getQuery unchanged; any quoting comes from the alias, not from this
        // class.
        return b.getQuery();
    }

    @NonNull
    @Override
    public String operation() {
        return core2;
    }

    /**
     * Converts a value to SQL; subclasses may override the conversion.
     */
    public String G0(Object object, boolean appendNull) {
        // This is the overridable conversion hook. K0 calls it, so a subclass can change how the
        // elements of a list are rendered.
        return H0(object, appendNull);
    }

    @Override
    public Object value() {
        // The raw value as stored; conversion happens only when it is rendered through I0.
        return a;
    }

    /**
     * Converts the specified object to its SQL string, using its type converter if one is registered.
     */
    @Nullable
    public static String H0(Object object, boolean appendNull) {
        // Always looks up the type converter; to render the raw object, call I0 with false.
        return I0(object, appendNull, true);
    }

    /**
     * Joins the elements, converting each one with the given condition.
     */
    @NonNull
    public static String K0(@NonNull CharSequence delimiter, @NonNull Iterable elements, @NonNull BaseOperator conditionalOperator) {
        // The delimiter goes only between elements, and an empty iterable gives "". For example,
        // [1, "a"] with ", " gives 1, 'a'.
        StringBuilder joiner = new StringBuilder();
        boolean first = true;
        for (Object obj : elements) {
            if (first) {
                first = false;
            } else {
                joiner.append(delimiter);
            }
            // appendNull is false here, so BaseModelQueriable values skip the parenthesized branch.
            joiner.append(conditionalOperator.G0(obj, false));
        }
        return joiner.toString();
    }

    /**
     * Joins the elements, converting each one to SQL.
     */
    @NonNull
    public static String J0(@NonNull CharSequence delimiter, @NonNull Iterable elements) {
        // Same joining as K0, so an empty iterable gives "" and the delimiter appears only between
        // elements.
        StringBuilder joiner = new StringBuilder();
        boolean first = true;
        for (Object obj : elements) {
            if (first) {
                first = false;
            } else {
                joiner.append(delimiter);
            }
            // This calls the static converter directly, so unlike K0 it ignores any subclass
            // override of G0.
            joiner.append(I0(obj, false, true));
        }
        return joiner.toString();
    }

    /**
     * Joins the array, converting each element to SQL.
     */
    @NonNull
    public static String L0(@NonNull CharSequence delimiter, @NonNull Object[] array) {
        // Array form of J0: each element goes through I0 with appendNull false and converters on,
        // so a subclass G0 is never used.
        StringBuilder joiner = new StringBuilder();
        boolean first = true;
        for (Object obj : array) {
            if (first) {
                first = false;
            } else {
                joiner.append(delimiter);
            }
            joiner.append(I0(obj, false, true));
        }
        return joiner.toString();
    }

    /**
     * With useTypeConverter false the lookup is skipped, and the raw object's own type chooses the
     * branch.
     */
    @Nullable
    public static String I0(@Nullable Object object, boolean appendNull, boolean useTypeConverter) {
        String value;
        // The null check comes before conversion, so a null value never reaches a converter.
        if (object == null) {
            // Null becomes the literal NULL whatever the flags are.
            value = "NULL";
        } else {
            if (useTypeConverter) {
                // The converter runs before the type checks, so the branch is chosen by the
                // converted value. A converter returning a Number gives an unquoted value.
                pa.ValueConverter converter = FlowManager.getTypeConverterForClass(object.getClass());
                if (converter != null) {
                    // A converter that returns null matches none of the type checks and falls to
                    // the last branch. There String.valueOf gives the text null, which is then
                    // quoted as 'null' rather than written as the keyword.
                    object = converter.toDataValue(object);
                }
            }

            // Branch order decides the output. Numbers are checked first, and an object that is
            // both a SQLOperator and a Query takes the SQLOperator path.
            if (object instanceof Number) {
                // don't escape numbers
                value = String.valueOf(object);
            } else if (object instanceof Enum) {
                // Enums are stored by name(), quoted, so renaming a constant changes the SQL value
                // it matches.
                value = DatabaseUtils.sqlEscapeString(((Enum) object).name());
            } else if (appendNull && object instanceof BaseModelQueriable) {
                // In this method appendNull only controls whether a BaseModelQueriable is wrapped in
                // parentheses with its text trimmed. %1s sets a minimum width of one, so the text
                // is not padded.
                value = String.format("(%1s)", ((BaseModelQueriable) object).getQuery().trim());
            } else if (object instanceof NameAlias) {
                // Rendered unquoted, so comparing against a NameAlias yields a column reference
                // instead of a string literal.
                value = ((NameAlias) object).getQuery();
            } else if (object instanceof SQLOperator) {
                // The nested operator writes itself into a fresh builder, so its text is inlined
                // as it is, without parentheses.
                QueryBuilder builder = new QueryBuilder<>();
                ((SQLOperator) object).appendConditionToQuery(builder);
                value = builder.toString();
            } else if (object instanceof Query) {
                // Reached by a Query that is not a SQLOperator and was not wrapped by the
                // BaseModelQueriable branch; its text is inlined without quoting or parentheses.
                value = ((Query) object).getQuery();
            } else {
                // allow use of binding by ? or blob
                boolean isQualifier = object instanceof com.raizlabs.android.dbflow.data.Blob;
                // A Blob is unwrapped through getBlob and a byte[] is used directly; both then go
                // through the same hex conversion.
                if (isQualifier || object instanceof byte[]) {
                    // Byte arrays and Blob values become an X-prefixed quoted literal, which
                    // is SQLite's blob literal form.
                    value = "X" + DatabaseUtils.sqlEscapeString(com.raizlabs.android.dbflow.sql.SqlUtils.byteArrayToHexString(isQualifier
                            ? ((com.raizlabs.android.dbflow.data.Blob) object).getBlob() : (byte[]) object));
                } else {
                    value = String.valueOf(object);
                    // A bare "?" stays unquoted so it remains a bind placeholder. Any other string
                    // is quoted with embedded quotes doubled, so O'Brien becomes 'O''Brien'.
                    if (!value.equals("?")) {
                        // Any string value is quoted here, including numeric text such as "5",
                        // which becomes '5'; only Number instances stay unquoted.
                        value = DatabaseUtils.sqlEscapeString(value);
                    }
                }
            }
        }
        return value;
    }
}
