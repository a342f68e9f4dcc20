/*
 * Growable list of primitive longs, where array a holds the values and b counts the leading slots
 * in use. Long values are unboxed on insert and boxed on read. Every mutator calls the inherited
 * core2() check before touching a or b. Single-element growth goes to b*3/2+1 slots, while addAll
 * from another g2_2 grows to exactly the combined size.
 */
package com.google.android.gms.internal.auth;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class g2_2 extends r0_2 implements RandomAccess, v1_2, x2_2 {
    public static final g2_2 c = new g2_2(new long[0], 0);
    static {
        c.core5();
    }

    // 长整型数组
    public long[] a;

    // 当前数组中的有效元素个数
    public int b;

    // 创建一个默认大小为10的长整型数组列表
    public g2_2(){
        this(new long[10], 0);
    }

    // 使用给定的长整型数组和大小创建一个长整型数组列表
    public g2_2(long[] array, int size) {
        // The array is kept, not copied, and size must not exceed its length, because every access
        // trusts b to index within a.
        this.a = array;
        this.b = size;
    }

    // 在指定位置添加一个元素
    @Override
    public final void add(int index, Object value) {
        // Unboxing comes before the mutability check, so null or a non-Long fails with
        // NullPointerException or ClassCastException either way.
        long longValue = (Long) value;
        // 检查是否可变
        core2();
        // 参数校验
        if (index < 0 || index > b) {
            throw new IndexOutOfBoundsException(core4(index));
        }

        // Spare room means an in-place shift: with 4 values in 10 slots, inserting at 1 moves the
        // values at 1 to 3 into slots 2 to 4.
        if (b < a.length) {
            // Shift everything over to make room
            // 如果数组容量足够，则将index位置及其后面的元素向后移动一个位置
            System.arraycopy(a, index, a, index + 1, b - index);
        } else {
            // Resize to 1.5x the size
            // 否则，将数组扩容为原来的1.5倍，并复制前一部分元素到新数组中
            long[] newArray = new long[b * 3 / 2 + 1];
            // A full array grows to b*3/2+1, e.g. 10 to 16 and 0 to 1, so the empty instance can
            // grow too. The copy is split around index so that slot is left free.
            System.arraycopy(a, 0, newArray, 0, index);
            System.arraycopy(a, index, newArray, index + 1, b - index);
            a = newArray;
        }

        a[index] = longValue; // 在index位置添加新元素值
        b++;    // 更新当前数组的有效元素个数
        modCount++; // 修改次数加1
    }

    // 将另一个集合添加到当前集合末尾
    @Override
    public final boolean addAll(Collection collection) {
        core2();
        w1_2.core6(collection);
        if (!(collection instanceof g2_2)) { // 如果集合不是g2_2类型，则调用父类方法
            return super.addAll(collection);
        } else {
            g2_2 list = (g2_2) collection; // 转换为g2_2类型
            int otherSize = list.b; // 获取另一个集合的大小
            if (otherSize == 0) {
                return false;
            } else {
                int newSize = b + otherSize; // 计算新数组的大小
                // Testing MAX_VALUE - b avoids the sum b + otherSize, which could wrap negative;
                // newSize is only used after this passes.
                if (Integer.MAX_VALUE - b < otherSize) {
                    throw new OutOfMemoryError();
                } else if (newSize > a.length) {
                    // Growth here is exact: 8 values in 10 slots plus 5 more gives an array of 13.
                    a = Arrays.copyOf(a, newSize); // 扩大数组容量
                }
                System.arraycopy(list.a, 0, a, b, list.b); // 将另一个集合中的元素复制到当前数组中
                b = newSize; // 更新当前数组大小
                modCount++;
                return true;
            }
        }
    }

    // 返回一个指定初始容量的可变副本
    @Override
    public final v1_2 core20(int newSize) {
        // The copy must hold every element: with b = 3, newSize 5 yields a separate g2_2 over a
        // 5-slot array with size 3 and zeros in the spare slots.
        if (newSize < b) {
            throw new IllegalArgumentException();
        }
        return new g2_2(Arrays.copyOf(a, newSize), b);
    }

    public final void core3(long value) {
        core2(); // 确保集合可变
        if (b == a.length) { // 当前数组已满
            long[] newArray = new long[b * 3/2 + 1]; // 创建新的数组，容量为原来的1.5倍+1
            System.arraycopy(a, 0, newArray, 0, b); // 将旧数组中的元素复制到新数组中
            a = newArray; // 将数组引用指向新数组
        }
        a[b++] = value; // 将新元素添加到新数组中，并将size加1
    }

    @Override
    public final boolean equals(Object o) {
        // 表示如果两个对象的引用相等，则它们必然也相等，直接返回true。
        if (this == o) {
            return true;
        }
        // 如果要比较的对象不是g2_2类型，则调用父类的equals()方法进行比较，并返回比较结果。
        if (!(o instanceof g2_2)) {
            return super.equals(o);
        }

        g2_2 other = (g2_2) o;
        // Sizes must match first, and only the first b slots are compared, so spare capacity never
        // affects equality.
        if (b != other.b) {
            return false;
        } else {
            long[] arr = other.a;
            // 对于每个元素，比较当前对象的a[i]和要比较的对象的arr[i]的值是否相等，如果不相等，则返回false。
            for (int i = 0; i < b; i++) {
                if (a[i] != arr[i]) {
                    return false;
                }
            }
            // 如果以上条件都满足，即当前对象与要比较的对象相等，则返回true。
            return true;
        }
    }

    // 根据指定的索引 index 获取对应位置的元素，并将其返回。
    @Override
    public final Object get(int index) {
        core7(index);
        return a[index];
    }

    // 在集合中查找目标元素，如果找到则返回其在集合中的位置，否则返回-1。
    @Override
    public final int indexOf(Object o) {
        // Only Long arguments can match, so an Integer 5 gives -1 even when 5L is stored. The scan
        // starts at 0, so the first match wins.
        if (!(o instanceof Long)) {
            return -1;
        }
        long target = (Long) o;
        // 获取集合中元素的数量。
        int n = b;
        // 遍历集合中的每个元素，并将每个元素与目标元素进行比较。
        for (int i = 0; i < n; i++) {
            if (a[i] == target) {
                return i;
            }
        }
        return -1;
    }

    // 用于从集合中移除指定位置的元素。
    @Override
    public final Object remove(int index) {
        core2();
        core7(index);
        long value = a[index];
        // 如果要移除的位置不是最后一个元素，则需要将后面的所有元素向前移动一个位置
        if (index < b - 1) {
            System.arraycopy(a, index + 1, a, index, b - index - 1);
        }
        b--;
        modCount++;
        return value;
    }

    // 用于删除集合中指定范围内的元素。
    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        core2();
        // 判断 toIndex 是否小于 fromIndex，如果是，则抛出IndexOutOfBoundsException 异常。
        if (toIndex < fromIndex) {
            // Equal indices remove nothing but still bump modCount. With b = 6, removing 1 to 3
            // moves the three values from index 3 down to 1 and leaves b = 4.
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        // 将 a 数组中的元素向前移动，覆盖掉要删除的元素。
        System.arraycopy(a, toIndex, a, fromIndex, b - toIndex);
        // 用新的 b 来表示这个数组的大小。
        b -= (toIndex - fromIndex);
        modCount++;
    }

    // 用于设置集合中指定索引的位置的元素为新值 o，并返回该位置的原始元素。
    @Override
    public final Object set(int index, Object o) {
        long newValue = (Long) o;
        // 检查当前List是否可变
        core2();
        // 检查索引是否在范围内
        core7(index);
        // 获取指定索引处的原始值
        long original = a[index];
        // 设置新的值
        a[index] = newValue;
        // 返回原始值
        return original;
    }

    @Override
    public final boolean add(Object o) {
        core3((Long) o);
        return true;
    }

    @Override
    public final boolean contains(Object target) {
        return indexOf(target) != -1;
    }

    public final String core4(int index) {

        // 获取集合的当前大小
        int b = this.b;

        // 使用 StringBuilder 和 append() 方法拼接异常消息
        return new StringBuilder(35).append("Index:").append(index).append(", Size:").append(b).toString();
    }

    public final void core7(int index) {
        if (index < 0 || index >= b) {
            throw new IndexOutOfBoundsException(core4(index));
        }
    }

    // 计算一个集合的哈希码，并返回该哈希码。
    @Override
    public final int hashCode() {
        // Starts at 1 and multiplies by 31 per element, folding each long to an int with
        // w1_2.core4. Only the first b values count, which matches equals.
        int result = 1;
        for (int i = 0; i < b; i++) {
            result = result * 31 + w1_2.core4(a[i]);
        }
        return result;
    }
    // 返回集合中元素的数量。
    @Override
    public final int size() {
        return b;
    }
}
