package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import ta.core15_2;

/**
 * Description: The base implementation for a {@link core15_2}.
 */
public abstract class core2_2 implements core15_2 {

    /**
     * The value of this condition.
     */
    public Object a;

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

    @NonNull
    public NameAlias b;

    /**
     * Constructs a condition given the columnName.
     *
     * @param nameAlias The column name
     */
    public core2_2(@NonNull NameAlias nameAlias) {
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
    public core15_2 S(@NonNull String conjunction) {
        this.d = conjunction;
        return this;
    }

    @Nullable
    @Override
    public String T() {
        return d;
    }

    @Override
    public boolean a() {
        // A null or empty conjunction counts as none. In that case core10_2 separates with ", ".
        return d != null && d.length() > 0;
    }

    /**
     * Returns the unique column name for this object.
     */
    @NonNull
    @Override
    public String columnName() {
        return b.core19();
    }

    @NonNull
    @Override
    public String core33() {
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
        return a;
    }

    /**
     * Converts the specified object to its SQL string, using its type converter if one is registered.
     */
    @Nullable
    public static String H0(Object object, boolean appendNull) {
        return I0(object, appendNull, true);
    }

    /**
     * Joins the elements, converting each one with the given condition.
     */
    @NonNull
    public static String K0(@NonNull CharSequence delimiter, @NonNull Iterable elements, @NonNull core2_2 conditionalOperator) {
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
            // appendNull is false here, so core3_2 values skip the parenthesized branch.
            joiner.append(conditionalOperator.G0(obj, false));
        }
        return joiner.toString();
    }

    /**
     * Joins the elements, converting each one to SQL.
     */
    @NonNull
    public static String J0(@NonNull CharSequence delimiter, @NonNull Iterable elements) {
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

    @Nullable
    public static String I0(@Nullable Object object, boolean appendNull, boolean useTypeConverter) {
        String value;
        if (object == null) {
            // Null becomes the literal NULL whatever the flags are.
            value = "NULL";
        } else {
            if (useTypeConverter) {
                // The converter runs before the type checks, so the branch is chosen by the
                // converted value. A converter returning a Number gives an unquoted value.
                pa.core9_2 converter = FlowManager.core24(object.getClass());
                if (converter != null) {
                    object = converter.core2(object);
                }
            }

            // Branch order decides the output. Numbers are checked first, and an object that is
            // both a core15_2 and a Query takes the core15_2 path.
            if (object instanceof Number) {
                // don't escape numbers
                value = String.valueOf(object);
            } else if (object instanceof Enum) {
                // Enums are stored by name(), quoted, so renaming a constant changes the SQL value
                // it matches.
                value = DatabaseUtils.sqlEscapeString(((Enum) object).name());
            } else if (appendNull && object instanceof ta.core3_2) {
                // In this method appendNull only controls whether a core3_2 is wrapped in
                // parentheses with its text trimmed. %1s sets a minimum width of one, so the text
                // is not padded.
                value = String.format("(%1s)", ((ta.core3_2) object).core19().trim());
            } else if (object instanceof NameAlias) {
                value = ((NameAlias) object).core19();
            } else if (object instanceof core15_2) {
                QueryBuilder builder = new QueryBuilder<>();
                ((core15_2) object).o(builder);
                value = builder.toString();
            } else if (object instanceof Query) {
                value = ((Query) object).core19();
            } else {
                // allow use of binding by ? or blob
                boolean isQualifier = object instanceof qa.core2_2;
                if (isQualifier || object instanceof byte[]) {
                    // Byte arrays and qa.core2_2 values become an X-prefixed quoted literal, which
                    // is SQLite's blob literal form.
                    value = "X" + DatabaseUtils.sqlEscapeString(com.raizlabs.android.dbflow.sql.core5_2.core3(isQualifier
                            ? ((qa.core2_2) object).core2() : (byte[]) object));
                } else {
                    value = String.valueOf(object);
                    // A bare "?" stays unquoted so it remains a bind placeholder. Any other string
                    // is quoted with embedded quotes doubled, so O'Brien becomes 'O''Brien'.
                    if (!value.equals("?")) {
                        value = DatabaseUtils.sqlEscapeString(value);
                    }
                }
            }
        }
        return value;
    }
}
