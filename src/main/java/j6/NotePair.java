package j6;

/**
 * Two parts plus an extra. Equality and hash ignore flag, so pairs differing only in flag are
 * equal.
 */
public final class NotePair {

    public final i6.core3_2 first;
    public final i6.core3_2 second;
    public final i6.core4_2 extra;
    public final boolean flag;

    /**
     * @param second null when the pair has only its first part
     */
    public NotePair(i6.core3_2 first, i6.core3_2 second, i6.core4_2 extra, boolean flag) {
        this.first = first;
        this.second = second;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NotePair)) {
            return false;
        }
        NotePair other = (NotePair) object;
        return equalsNullSafe(this.first, other.first)
                && equalsNullSafe(this.second, other.second)
                && equalsNullSafe(this.extra, other.extra);
    }

    @Override
    public String toString() {
        return "[ "
                + this.first
                + " , "
                + this.second
                + " : "
                + ((this.extra == null) ? "null" : this.extra.core4())
                + " ]";
    }

    /**
     * Two nulls are equal, and a null never equals a non-null.
     */
    public static boolean equalsNullSafe(Object object1, Object object2) {
        if (object1 == null) {
            return object2 == null;
        } else {
            return object1.equals(object2);
        }
    }

    public static int hashNullSafe(Object object) {
        return (object == null) ? 0 : object.hashCode();
    }

    public i6.core4_2 getExtra() {
        return this.extra;
    }

    public i6.core3_2 getFirst() {
        return this.first;
    }

    public i6.core3_2 getSecond() {
        return this.second;
    }

    public boolean isFlag() {
        return this.flag;
    }

    public boolean isSecondNull() {
        return second == null;
    }

    @Override
    public int hashCode() {
        // XOR over the same three fields equals uses, so equal pairs always hash alike; swapping
        // first and second keeps the hash.
        return hashNullSafe(this.first) ^ hashNullSafe(this.second) ^ hashNullSafe(this.extra);
    }
}
