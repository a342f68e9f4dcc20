/*
 * Static helpers for arrays and lists: comma joins into a caller's StringBuilder, concatenation,
 * element removal, conversions between boxed and primitive forms, and membership tests. The
 * methods keep no state, and each call either builds new output or appends to the builder it is
 * given. removeAll calls the generic contains when there are several targets, and both compare
 * elements with Objects.equal.
 */
package util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import j3.Keep;
import com.google.android.gms.common.internal.Objects;

@Keep
@Marker
public final class ArrayUtils {

    @Keep
    public static void join(@NonNull StringBuilder buf, @NonNull double[] array) {
        // The counter only records whether an element was already written, so a comma goes before
        // every element but the first. An empty array appends nothing, and no brackets are added,
        // e.g. {1.5, 2.0} appends 1.5,2.0.
        int n = 0;
        for (double a : array) {
            if (n != 0) {
                buf.append(",");
            }

            buf.append(Double.toString(a));
            n += 1;
        }
    }

    @Keep
    public static void join(@NonNull StringBuilder buf, @NonNull float[] array) {
        int n = 0;
        for (float a : array) {
            if (n != 0) {
                buf.append(",");
            }

            buf.append(Float.toString(a));
            n += 1;
        }
    }

    @Keep
    public static void join(@NonNull StringBuilder buf, @NonNull int[] array) {
        int n = 0;
        for (int a : array) {
            if (n != 0) {
                buf.append(",");
            }

            buf.append(Integer.toString(a));
            n += 1;
        }
    }

    @Keep
    public static void join(@NonNull StringBuilder buf, @NonNull long[] array) {
        int n = 0;
        for (long a : array) {
            if (n != 0) {
                buf.append(",");
            }

            buf.append(Long.toString(a));
            n += 1;
        }
    }

    @Keep
    public static <T> void join(@NonNull StringBuilder buf, @NonNull T[] array) {
        // StringBuilder.append(Object) goes through String.valueOf, so a null element appears as
        // null and other elements use their toString.
        int n = 0;
        for (T a : array) {
            if (n != 0) {
                buf.append(",");
            }

            buf.append(a);
            n += 1;
        }
    }

    @Keep
    public static void join(@NonNull StringBuilder buf, @NonNull boolean[] array) {
        int n = 0;
        for (boolean a : array) {
            if (n != 0) {
                buf.append(",");
            }

            buf.append(Boolean.toString(a));
            n += 1;
        }
    }

    @Keep
    public static void joinQuoted(@NonNull StringBuilder buf, @NonNull String[] array) {
        // Each element is wrapped in double quotes, and quotes inside an element are appended
        // unchanged, e.g. {a, b} appends "a","b".
        int n = 0;
        for (String a : array) {
            if (n != 0) {
                buf.append(",");
            }

            buf.append("\"");
            buf.append(a);
            buf.append("\"");
            n += 1;
        }
    }

    @NonNull
    @Keep
    public static <T> T[] concat(@NonNull T[]... arrays) {
        if (arrays.length != 0) {
            // The lengths are summed once to size the result; a total above Integer.MAX_VALUE
            // wraps negative, and Arrays.copyOf then throws.
            int n = 0;

            int pos;
            for(pos = 0; pos < arrays.length; ++pos) {
                n += arrays[pos].length;
            }

            // Copying the first array fixes the result's runtime component type and fills its
            // leading slots. For example, {1,2} and {3} give {1,2,null} with pos at 2, and
            // arraycopy then writes 3 at index 2; an element that does not fit that type makes
            // arraycopy throw ArrayStoreException.
            Object[] out = (Object[])Arrays.copyOf(arrays[0], n);
            pos = arrays[0].length;

            for(int a = 1; a < arrays.length; ++a) {
                T[] array = arrays[a];
                int l = array.length;
                System.arraycopy(array, 0, out, pos, l);
                pos += l;
            }

            return (T[])out;
        } else {
            // With no arguments, the element class for the empty result comes from the varargs
            // array's runtime type, e.g. String from String[][].
            return (T[])Array.newInstance(arrays.getClass().getComponentType().getComponentType(), 0);
        }
    }

    @NonNull
    @Keep
    public static byte[] concat(@NonNull byte[]... arrays) {
        if (arrays.length != 0) {
            int n = 0;

            int pos;
            for(pos = 0; pos < arrays.length; ++pos) {
                n += arrays[pos].length;
            }

            // Same steps as the generic version, but an empty argument list yields a new
            // zero-length byte array.
            byte[] out = Arrays.copyOf(arrays[0], n);
            pos = arrays[0].length;

            for(int a = 1; a < arrays.length; ++a) {
                byte[] array = arrays[a];
                int l = array.length;
                System.arraycopy(array, 0, out, pos, l);
                pos += l;
            }

            return out;
        } else {
            return new byte[0];
        }
    }

    /**
     * Keeps source order and drops every element matching any target, comparing with
     * Objects.equal, e.g. {a, b, a} minus {a} -> {b}. Null source gives null; no targets gives a
     * copy.
     */
    @Nullable
    @Keep
    public static <T> T[] removeAll(@NonNull T[] source, @NonNull T... targets) {
        if (source == null) {
            return null;
        } else if (targets != null && targets.length != 0) {
            // The result keeps the source's runtime component type. It is sized to the full source
            // length and trimmed below once the kept count is known.
            Class<?> componentType = source.getClass().getComponentType();
            T[] dest = (T[]) Array.newInstance(componentType, source.length);
            int count = 0;
            int i;
            // A lone target is compared directly instead of calling contains for each element;
            // both branches keep the source order.
            if (targets.length == 1) {
                i = 0;
                T[] values = source;
                int length = source.length;

                int kept = 0;
                for(; i < length; ++i) {
                    T value = values[i];
                    if (!Objects.equal(targets[0], value)) {
                        dest[kept] = value;
                        ++kept;
                    }
                }

                count = kept;
            } else {
                i = 0;

                for(int length2 = source.length; i < length2; ++i) {
                    T value = source[i];
                    if (!contains(targets, value)) {
                        dest[count] = value;
                        ++count;
                    }
                }
            }

            // Trim the result to the number of kept elements
            if (dest != null && count != dest.length) {
                dest = Arrays.copyOf(dest, count);
            }

            return dest;
        } else {
            // With no targets the method still returns a new array, not the source itself.
            return (T[])Arrays.copyOf(source, source.length);
        }
    }

    @NonNull
    @Keep
    public static <T> ArrayList<T> toArrayList(@NonNull T[] array) {
        // The list is presized to the array length and keeps order and null elements.
        int s = array.length;
        ArrayList<T> al = new ArrayList<>(s);

        for(int a = 0; a < s; ++a) {
            al.add(array[a]);
        }

        return al;
    }

    @NonNull
    @Keep
    public static int[] toIntArray(@NonNull Collection<Integer> collection) {
        // A null or empty collection gives a new empty array; otherwise elements follow the
        // iterator's order.
        if (collection != null && collection.size() != 0) {
            int pos = 0;
            int[] out = new int[collection.size()];

            int a;
            for(Iterator<Integer> iterator = collection.iterator(); iterator.hasNext(); ++pos) {
                // Unboxing throws NullPointerException if the collection holds a null.
                a = iterator.next();
                out[pos] = a;
            }

            return out;
        } else {
            return new int[0];
        }
    }

    @Nullable
    @Keep
    public static Integer[] toIntegerArray(@NonNull int[] array) {
        if (array == null) {
            return null;
        } else {
            int l = array.length;
            Integer[] out = new Integer[l];

            for(int a = 0; a < l; ++a) {
                out[a] = array[a];
            }

            return out;
        }
    }

    @Keep
    public static boolean contains(@NonNull int[] array, int v) {
        // A linear scan that stops at the first equal value; a null array gives false.
        if (array == null) {
            return false;
        } else {
            int[] values = array;
            int length = array.length;

            for(int i = 0; i < length; ++i) {
                int x = values[i];
                if (x == v) {
                    return true;
                }
            }

            return false;
        }
    }

    @Keep
    public static <T> boolean contains(@NonNull T[] array, @NonNull T v) {
        // A null array counts as length zero, so the loop is skipped and the result is false.
        int b = array != null ? array.length : 0;

        for(int a = 0; a < b; ++a) {
            // Returns true at the first element that Objects.equal matches to v.
            if (Objects.equal(array[a], v)) {
                return a >= 0;
            }
        }

        return false;
    }

    @NonNull
    @Keep
    public static <T> ArrayList<T> newArrayList() {
        // Each call returns a new, empty, mutable list.
        return new ArrayList<>();
    }
}
